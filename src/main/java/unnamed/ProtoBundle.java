/*
 * Value type that holds two arrays of ProtoItem and one array of ProtoTimeRange, plus the
 * fieldData inherited from ProtoMessage. equals compares the arrays element by element and
 * fieldData by its own equals. hashCode mixes the same parts in the same order, so equal bundles
 * hash alike. Each array starts as the shared EMPTY instance rather than null.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoBundle extends ProtoMessage {

    public static final ProtoBundle[] EMPTY = new ProtoBundle[0];

    public ProtoItem[] items = ProtoItem.EMPTY;

    public ProtoItem[] extras = ProtoItem.EMPTY;

    public ProtoTimeRange[] ranges = ProtoTimeRange.EMPTY;

    public ProtoBundle() {
    }

    /**
     * Arrays.equals treats a null array and an empty one as different, which matches hashCode,
     * where null multiplies by 31 and an empty array adds nothing.
     */
    public final boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ProtoBundle))
            return false;
        ProtoBundle t = (ProtoBundle) o;
        return true
                && Arrays.equals(this.items, t.items)
                && Arrays.equals(this.extras, t.extras)
                && Arrays.equals(this.ranges, t.ranges)
                && (fieldData == null ? t.fieldData == null : fieldData.equals(t.fieldData));
    }

    public int hashCode() {
        // Worked example: with all three arrays empty and fieldData null, the loops do nothing and
        // leave 17, and the last step gives 17 * 31 + 0 = 527.
        int code = 17;
        if (this.items == null) {
            code = code * 31;
        } else {
            for (int i = 0; i < this.items.length; ++i) {
                ProtoItem item = this.items[i];
                code = code * 31 + (item == null ? 0 : item.hashCode());
            }
        }
        if (this.extras == null) {
            code = code * 31;
        } else {
            for (int i = 0; i < this.extras.length; ++i) {
                ProtoItem extra = this.extras[i];
                code = code * 31 + (extra == null ? 0 : extra.hashCode());
            }
        }
        if (this.ranges == null) {
            code = code * 31;
        } else {
            for (int i = 0; i < this.ranges.length; ++i) {
                ProtoTimeRange range = this.ranges[i];
                code = code * 31 + (range == null ? 0 : range.hashCode());
            }
        }
        code = code * 31 + (fieldData == null ? 0 : fieldData.hashCode());
        return code;
    }

}
