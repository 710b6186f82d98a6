/*
 * Value type with an int array, two ints and two booleans plus inherited fieldData; equals and
 * hashCode cover the same six parts in the same order. The array starts as
 * ProtoConstants.DEFAULT_INTS rather than null.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoFlags extends ProtoMessage {

    public static final ProtoFlags[] EMPTY = new ProtoFlags[0];

    public int[] values = ProtoConstants.DEFAULT_INTS;

    public int count = 0;

    public int offset = 0;

    public boolean enabled = false;

    public boolean flagged = false;

    public ProtoFlags() {
    }

    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ProtoFlags))
            return false;
        ProtoFlags t = (ProtoFlags) o;
        return true
                && Arrays.equals(this.values, t.values)
                && this.count == t.count
                && this.offset == t.offset
                && this.enabled == t.enabled
                && this.flagged == t.flagged
                && (fieldData == null ? t.fieldData == null : fieldData.equals(t.fieldData));
    }

    public int hashCode() {
        int code = 17;
        // A null array multiplies the code by 31 once, while an empty array adds nothing. Each
        // element is folded in as code*31+value, so {1,2} gives (17*31+1)*31+2 = 16370.
        if (this.values == null) {
            code = code * 31;
        } else {
            for (int i = 0; i < this.values.length; ++i) {
                int value = this.values[i];
                code = code * 31 + value;
            }
        }
        code = code * 31 + this.count;
        code = code * 31 + this.offset;
        // Booleans add 1 for true and 2 for false, so a false flag still changes the hash.
        code = code * 31 + (this.enabled ? 1 : 2);
        code = code * 31 + (this.flagged ? 1 : 2);
        code = code * 31 + (fieldData == null ? 0 : fieldData.hashCode());
        return code;
    }

}
