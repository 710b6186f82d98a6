/*
 * Converts between JSON text and objects, using a new Gson instance for each call. It returns null
 * instead of throwing on any Exception or OutOfMemoryError.
 */
package unnamed;

import com.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson2(String json, Class<T> clazz) {
        T t = null;
        try {
            t = new Gson().fromJson(json, clazz);
        } catch (Exception e){
        } catch (OutOfMemoryError e) {
        }
        return t;
    }

    public static String toJson2(Object src) {
        String str = null;
        try {
            str = new Gson().toJson(src);
        } catch (Exception e){
        } catch (OutOfMemoryError e) {
        }
        return str;
    }
}
