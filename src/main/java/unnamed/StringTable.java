package unnamed;

/**
 * The app's table of hidden strings. The table itself is not part of this tree and nothing here
 * decodes it: each entry stands as a neutral placeholder named after its index ("string_1").
 */
public class StringTable {

    public static String get(int index) {
        return "string_" + index;
    }
}
