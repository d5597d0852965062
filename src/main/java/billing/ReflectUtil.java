package billing;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import safety.CrashGuard;

public final class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * Returns null when the class is not found.
     */
    public static final Class<?> loadClass(String className) {
        // Once CrashGuard reports ReflectUtil as crashing, every helper returns null without
        // trying.
        if (CrashGuard.isCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }

    public static final Method findMethod(Class<?> clazz, String methodName, Class<?>... args) {
        if (CrashGuard.isCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            try {
                return clazz.getMethod(methodName, (Class[]) Arrays.copyOf(args, args.length));
            } catch (NoSuchMethodException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }

    public static final Object invokeMethod(Class<?> clazz, Method method, Object obj, Object... args) {
        if (CrashGuard.isCrashing(ReflectUtil.class)) {
            return null;
        }
        try {
            if (obj != null) {
                // A null obj skips the cast, as for static methods. A non-instance throws
                // ClassCastException, which the outer catch sends to CrashGuard.
                obj = clazz.cast(obj);
            }
            try {
                return method.invoke(obj, Arrays.copyOf(args, args.length));
            } catch (IllegalAccessException | InvocationTargetException ignored) {
                return null;
            }
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, ReflectUtil.class);
            return null;
        }
    }

    static {
        new ReflectUtil();
    }
}
