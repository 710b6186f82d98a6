/*
 * Plain mutable holder for four edge values: left, top, right, bottom.
 */
package unnamed;

public class Offsets {

	public int left;
	public int top;
	public int right;
	public int bottom;
}
