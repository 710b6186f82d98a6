package com.rendalia.lockscreen.passwd.pattern;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PatternCellCreator;

/**
 * Grid position. equals compares row and column, which is what makes contains and indexOf work on
 * new instances.
 */
public class PatternView$Cell implements Parcelable {
	public static final Parcelable.Creator<PatternView$Cell> CREATOR;
	int row;
	int column;

	static {
		CREATOR = new PatternCellCreator();
	}

	/**
	 * Index to position, with no range check. Index 5 gives row 1, column 2.
	 */
	public PatternView$Cell(final int index) {
		row = index / PatternView.DEFAULT_GRID;
		column = index % PatternView.DEFAULT_GRID;
	}

	public PatternView$Cell(final Parcel in) {
		this.readFromParcel(in);
	}

	/**
	 * Rejects any row or column outside 0..2.
	 */
	PatternView$Cell(final int row, final int column) {
		PatternView$Cell.checkRange(row, column);
		this.row = row;
		this.column = column;
	}

	public static void checkRange(final int n, final int n2) {
		if (n < 0 || n > PatternView.DEFAULT_GRID - 1) {
			throw new IllegalArgumentException();
		}
		if (n2 < 0 || n2 > PatternView.DEFAULT_GRID - 1) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Must read in the same order writeToParcel writes: column first, then row.
	 */
	private void readFromParcel(final Parcel in) {
		column = in.readInt();
		row = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		boolean b = false;
		if (o instanceof PatternView$Cell) {
			final PatternView$Cell patternView$Cell = (PatternView$Cell) o;
			b = (this.row == patternView$Cell.row && column == patternView$Cell.column);
		}
		return b;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Row-major index as text: (1,2) gives "5".
	 */
	public String getIndex() {
		return new StringBuilder(String.valueOf(this.row
				* PatternView.DEFAULT_GRID + column)).toString();
	}

	public int getRow() {
		return row;
	}

	@Override
	public String toString() {
		return "Cell [mRow=" + row + ", mColumn=" + column + "]";
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(column);
		dest.writeInt(row);
	}
}
