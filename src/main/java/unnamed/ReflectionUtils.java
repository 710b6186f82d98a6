/*
 * Reads and writes fields and looks up methods by name through reflection. The search starts at
 * the object's class, goes up through its superclasses, and forces access on private members.
 * Every helper swallows reflection errors, logging them through LogUtil, and returns null or a
 * default instead of throwing. Callers therefore cannot tell a missing member from a real null
 * value.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    /**
     * Only a boxed Float is unwrapped; a Double, an Integer or null all yield defValue.
     */
    public static float asFloat(Object obj, float defValue) {
        if (obj instanceof Float) {
            return ((Float) obj).floatValue();
        }
        return defValue;
    }

    public static Object setStaticField(Class<?> clazz, String field, Object value) {
        Object ret = null;
        try {
            Class<?> temp = clazz;
            while (temp != Object.class) {
                try {
                    // getDeclaredField throws rather than returning null when a class lacks the
                    // field, so each miss is logged here before the walk moves to the superclass.
                    Field f = temp.getDeclaredField(field);
                    if (f != null) {
                        f.setAccessible(true);
                        // The null receiver works only for static fields. The old value is read
                        // first so it can be returned: a field holding 1 set to 3 returns 1.
                        ret = f.get(null);
                        f.set(null, value);
                        return ret;
                    }
                } catch (Exception e) {
                    LogUtil.warn("ReflectionUtils", "" + e.getMessage());
                }
                temp = temp.getSuperclass();
            }
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return null;
    }

    public static Object getField(Object obj, String field) {
        try {
            Class<?> temp = obj.getClass();
            while (temp != Object.class) {
                try {
                    // Unlike the setters, this getter ignores a miss at each level silently.
                    Field f = temp.getDeclaredField(field);
                    if (f != null) {
                        f.setAccessible(true);
                        return f.get(obj);
                    }
                } catch (Exception e) {
                }
                temp = temp.getSuperclass();
            }
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the field's previous value, or null if no class in the chain declares it.
     */
    public static Object setField(Object obj, String field, Object value) {
        Object ret = null;
        try {
            Class<?> temp = obj.getClass();
            while (temp != Object.class) {
                try {
                    Field f = temp.getDeclaredField(field);
                    if (f != null) {
                        f.setAccessible(true);
                        ret = f.get(obj);
                        f.set(obj, value);
                        return ret;
                    }
                } catch (Exception e) {
                    LogUtil.warn("ReflectionUtils", "" + e.getMessage());
                }
                temp = temp.getSuperclass();
            }
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return null;
    }

    public static Object invokeMethod(Method method, Object... args) {
        Object ret = null;
        if (method == null) {
            return ret;
        }
        try {
            method.setAccessible(true);
            // With a null receiver only static methods can be invoked; an instance method fails,
            // is logged, and null is returned.
            ret = method.invoke(null, args);
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return ret;
    }

    /**
     * The clazz parameter itself is moved up the chain. The first class declaring a matching
     * signature wins, so a subclass method hides a superclass method with the same signature.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] args) {
        Method method = null;
        try {
            while (clazz != Object.class) {
                try {
                    method = clazz.getDeclaredMethod(methodName, args);
                    if (method != null) {
                        method.setAccessible(true);
                        return method;
                    }
                } catch (Exception e) {
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return null;
    }

    // Walks a dotted path of fields and sets the last one
    public static Object setNestedField(Object obj, String name, Object value) {
        Object ret = null;
        try {
            // For example, name a.b.c reads field a of obj, then field b of that value, then sets
            // c on the result. A null value at any step returns null without setting anything. A
            // name without dots goes straight to setField.
            String[] ranks = name.split("\\.");
            Object current = obj;
            for (int i = 0; i < (ranks.length - 1); i++) {
                current = getField(current, ranks[i]);
                if (current == null)
                    return ret;
            }
            return setField(current, ranks[ranks.length - 1], value);
        } catch (Exception e) {
            LogUtil.warn("ReflectionUtils", "" + e.getMessage());
        }
        return ret;
    }
}
