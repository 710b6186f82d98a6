/*
 * Holds three string fields that start empty rather than null.
 */
package unnamed;

public class TextHolder {
	public String label = "";
	public String value = "";
	public String extra = "";
}
