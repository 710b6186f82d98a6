/*
 * Value type with a name, three long values and an active flag plus inherited fieldData; equals
 * and hashCode cover the same parts in the same order. name starts as an empty string and is
 * compared in a null-safe way, with a null name adding only a factor of 31 to the hash.
 */
package unnamed;

public final class ProtoTimeRange extends ProtoMessage {

    public static final ProtoTimeRange[] EMPTY = new ProtoTimeRange[0];

    public String name = "";

    public long startTime = 0L;

    public long endTime = 2147483647L;

    public boolean active = false;

    public long timestamp = 0L;

    public ProtoTimeRange() {
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProtoTimeRange)) {
            return false;
        }
        ProtoTimeRange t = (ProtoTimeRange) o;
        return true
                && (this.name == null ? t.name == null : this.name.equals(t.name))
                && this.startTime == t.startTime && this.endTime == t.endTime
                && this.active == t.active && this.timestamp == t.timestamp
                && (fieldData == null ? t.fieldData == null : fieldData.equals(t.fieldData));
    }

    public int hashCode() {
        int code = 17;
        if (this.name == null) {
            code = code * 31;
        } else {
            code = code * 31 + this.name.hashCode();
        }
        // Each long is folded into an int by xoring its high 32 bits onto its low ones, since >>>
        // binds tighter than ^. For the default endTime 2147483647 the high half is zero, so the
        // fold returns the value itself.
        code = code * 31 + (int) (this.startTime ^ this.startTime >>> 32);
        code = code * 31 + (int) (this.endTime ^ this.endTime >>> 32);
        // true adds 1 and false adds 2, so either state changes the hash.
        code = code * 31 + (this.active ? 1 : 2);
        code = code * 31 + (int) (this.timestamp ^ this.timestamp >>> 32);
        code = code * 31 + (fieldData == null ? 0 : fieldData.hashCode());
        return code;
    }

}
