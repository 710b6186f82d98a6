/*
 * Null-tolerant string helpers for formatting counts, resource lookup, truncation, joining,
 * emptiness and equality checks, prefix and substring search, whitespace flattening and email
 * validation. Most methods accept a null main argument without throwing; the join overloads taking
 * a Collection or an Iterator do not.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Matches a single tab, carriage return or newline, so replaceWhitespace turns "a\r\nb" into
     * "a  b" with two spaces.
     */
    static final Pattern WHITESPACE_PATTERN = Pattern.compile("\t|\r|\n");
    private static final String[] SPACES = {
            "",
            " ",
            "  ",
            "   ",
            "    ",
            "     ",
            "      ",
            "       ",
            "        ",
            "         ",
            "          ",
    };

    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final Pattern STRICT_EMAIL_PATTERN = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

    /**
     * Caps at 99 and shows only counts above 1, in parentheses: 1 gives "", 5 gives "(5)" and 150
     * gives "(99)".
     */
    public static String formatCount(int count){
        if(count > 99){
            count = 99;
        }
        return count > 1 ? ("(" + count + ")") : "";
    }

    /**
     * Any failure, such as a missing resource or a null context, yields an empty string.
     */
    public static String resolveString(Context ctx, int resId){
        String result;
        try{
            result = ctx.getString(resId);
        }catch(Exception e){
            result = "";
        }
        return result;
    }

    public static String toText(Object val){
        String result;
        // Strings are returned as they are and null becomes empty; any other object uses its
        // toString.
        result = val == null ? "" : (val instanceof String ? (String) val : val.toString());
        return result;
    }

    public static String nullToEmpty(String val){
        return val == null ? "" : val;
    }

    /**
     * Keeps at most length characters, so ("hello", 3) gives "hel". A negative length yields an
     * empty string through Math.max, and null stays null.
     */
    public static String truncate(String input, int length){
        if(input == null){
            return null;
        }
        if(input.length() >= length){
            input = input.substring(0, Math.max(0, length));
        }
        return input;
    }

    public static String join(final Collection<?> input, final String separator){
        return StringUtils.join(input.iterator(), separator);
    }

    /**
     * Puts separator between each pair of elements; a single element is returned without building
     * a buffer. The first element's toString is called directly, so a null first element throws,
     * while later nulls are appended as "null".
     */
    public static String join(final Iterator<?> iterator, final String separator){
        if(!iterator.hasNext()){
            return "";
        }
        final String first = iterator.next().toString();
        if(!iterator.hasNext()){
            return first;
        }
        final StringBuilder buf = new StringBuilder(64).append(first);
        while(iterator.hasNext()){
            buf.append(separator);
            buf.append(iterator.next());
        }
        return buf.toString();
    }

    /**
     * A null or empty array gives an empty string; null elements appear as "null".
     */
    public static String join(String[] stringArray, String separator){
        if(stringArray == null || stringArray.length <= 0){
            return "";
        }

        final StringBuilder buf = new StringBuilder(64).append(stringArray[0]);
        for(int i = 1; i < stringArray.length; i++){
            buf.append(separator);
            buf.append(stringArray[i]);
        }
        return buf.toString();
    }

    public static boolean isEmpty(String value){
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value){
        return !isEmpty(value);
    }

    public static boolean isBlank(String value){
        return value == null || value.trim().length() == 0;
    }

    /**
     * Null equals only null.
     */
    public static boolean isSame(String a, String b){
        return a == null ? a == b : a.equals(b);
    }

    /**
     * Case-insensitive; null matches only null.
     */
    public static boolean isSameText(String a, String b){
        return a == null ? a == b : a.equalsIgnoreCase(b);
    }

    /**
     * Stops at the first matching prefix; a null input or a null array gives false.
     */
    public static boolean startsWithAny(String input, String[] prefixes){
        boolean start = false;
        if(input != null && prefixes != null){
            for(String prefix : prefixes){
                if(input.startsWith(prefix)){
                    start = true;
                    break;
                }
            }
        }
        return start;
    }

    /**
     * Stops at the first contained value; a null input or a null array gives false.
     */
    public static boolean containsAny(String input,String[] values){
        boolean contains = false;
        if(input != null && values != null){
            for(String value:values){
                if(input.contains(value)){
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    public static String replaceWhitespace(String input){
        return input != null ? WHITESPACE_PATTERN.matcher(input).replaceAll(" ") : "";
    }

    /**
     * Caps the text at 200 characters before flattening tabs and line breaks; null gives an empty
     * string.
     */
    public static String toDisplayString(String val){
        return replaceWhitespace(truncate(val, 200));
    }

    /**
     * Null or empty gives false. Character.isDigit also accepts digits from other scripts.
     */
    public static boolean isDigitsOnly(String str){
        final int len = str != null ? str.length() : 0;
        if(len == 0){
            return false;
        }
        for(int i = 0; i < len; i++){
            if(!Character.isDigit(str.codePointAt(i))){
                return false;
            }
        }
        return true;
    }

    public static String normalize(String val){
        // Lower-cases with a fixed US locale, so the result does not change with the device
        // locale.
        return val == null ? null : val.toLowerCase(Locale.US);
    }

    public static boolean isValidEmail(String email){
        // Trims before matching, so surrounding spaces are accepted.
        return email != null && email.trim().length() != 0 && STRICT_EMAIL_PATTERN.matcher(email.trim()).matches();
    }
}
