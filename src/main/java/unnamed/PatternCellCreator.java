/*
 * Creates PatternView.Cell objects for Parcelable: createFromParcel builds a cell from the parcel
 * and newArray allocates a typed Cell array, each through its typed helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.passwd.pattern.PatternView;

public class PatternCellCreator implements Parcelable.Creator {
    public PatternView.Cell createCell(Parcel parcel) {
        return new PatternView.Cell(parcel);
    }

    public PatternView.Cell[] newCellArray(int size) {
        return new PatternView.Cell[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createCell(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newCellArray(size);
    }
}
