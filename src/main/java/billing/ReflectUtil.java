/*
 * Wraps class loading, public method lookup and method invocation by reflection so that each call
 * returns null instead of throwing. Every helper first asks CrashShieldHandler whether this class
 * is flagged. Any unexpected throwable goes to CrashShieldHandler.handleThrowable, which can flag
 * the class so that later calls return null straight away.
 */
package billing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * Returns null for an unknown class name. Other failures, such as a null name, fall through to
     * the outer catch.
     */
    public static final Class<?> loadClass(String className) {
        // Once CrashShieldHandler reports ReflectUtil as crashing, every helper returns null without
        // trying.
        if (CrashShieldHandler.isObjectCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }

    public static final Method findMethod(Class<?> clazz, String methodName, Class<?>... args) {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            try {
                // getMethod finds only public methods, inherited ones included. A wrong name or
                // parameter list returns null, and a null class or argument array is reported
                // through the outer catch.
                return clazz.getMethod(methodName, Arrays.copyOf(args, args.length));
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }

    public static final Object invokeMethod(Class<?> clazz, Method method, Object obj, Object... args) {
        if (CrashShieldHandler.isObjectCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            if (obj != null) {
                // A null obj skips the cast, as for static methods. A non-instance throws
                // ClassCastException, which the outer catch sends to CrashShieldHandler.
                obj = clazz.cast(obj);
            }
            try {
                // Access errors and exceptions thrown by the target both return null, so a failing
                // method looks to callers the same as one that returns null.
                return method.invoke(obj, Arrays.copyOf(args, args.length));
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }
}
