/*
 * Value type with start, end and step ints plus inherited fieldData, compared and hashed in that
 * order. A fresh instance (1, 0, 0) with null fieldData hashes to ((17*31+1)*31+0)*31+0 = 507408.
 */
package unnamed;

public final class ProtoRange extends ProtoMessage {

    public static final ProtoRange[] EMPTY = new ProtoRange[0];

    public int start = 1;

    public int end = 0;

    public int step = 0;

    public ProtoRange() {
    }

    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ProtoRange))
            return false;
        ProtoRange t = (ProtoRange) o;
        return true && this.start == t.start && this.end == t.end
                && this.step == t.step
                && (fieldData == null ? t.fieldData == null : fieldData.equals(t.fieldData));
    }

    public int hashCode() {
        int code = 17;
        code = code * 31 + this.start;
        code = code * 31 + this.end;
        code = code * 31 + this.step;
        code = code * 31 + (fieldData == null ? 0 : fieldData.hashCode());
        return code;
    }

}
