/*
 * Value type with a minimum and a maximum int plus inherited fieldData, compared field by field
 * and hashed in the same order.
 */
package unnamed;

public final class ProtoCounter extends ProtoMessage {

    public static final ProtoCounter[] EMPTY = new ProtoCounter[0];

    public int minValue = 0;

    public int maxValue = 0;

    public ProtoCounter() {
    }

    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ProtoCounter))
            return false;
        ProtoCounter t = (ProtoCounter) o;
        return true
                && this.minValue == t.minValue
                && this.maxValue == t.maxValue
                && (fieldData == null ? t.fieldData == null : fieldData.equals(t.fieldData));
    }

    public int hashCode() {
        // Example: minValue 1, maxValue 2 and null fieldData give 17*31+1 = 528, then 528*31+2 =
        // 16370, then 16370*31 = 507470; sums past the int range wrap.
        int code = 17;
        code = code * 31 + this.minValue;
        code = code * 31 + this.maxValue;
        code = code * 31 + (fieldData == null ? 0 : fieldData.hashCode());
        return code;
    }

}
