/*
 * Holds one set of reflected SkuDetailsParams classes and builder methods in final fields. The set
 * is published through a static instance slot beside an atomic flag.
 */
package billing;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SkuDetailsParams classes and builder methods that SkuDetailsLoader found.
 */
public final class BillingMethodCache {
    /**
     * Starts false. A caller can use compareAndSet on it so that only one caller runs the lookup.
     */
    private static final AtomicBoolean CACHE_FLAG = new AtomicBoolean(false);
    private static BillingMethodCache instance;

    public final Class<?> paramsClass;
    public final Class<?> builderClass;
    public final Method newBuilder;
    public final Method setType;
    public final Method setSkusList;
    public final Method build;

    public BillingMethodCache(Class<?> paramsClass, Class<?> builderClass, Method newBuilder, Method setType,
                              Method setSkusList, Method build) {
        this.paramsClass = paramsClass;
        this.builderClass = builderClass;
        this.newBuilder = newBuilder;
        this.setType = setType;
        this.setSkusList = setSkusList;
        this.build = build;
    }

    /**
     * Null until setInstance is called, or after it has been given null.
     */
    public static BillingMethodCache getInstance() {
        return instance;
    }

    public static void setInstance(BillingMethodCache cache) {
        instance = cache;
    }

    /**
     * Set once the lookup has run, found or not.
     */
    public static AtomicBoolean cacheFlag() {
        return CACHE_FLAG;
    }
}
