/*
 * Resolves the SkuDetailsParams builder methods of the billing library by reflection once and
 * hands them out through BillingMethodCache. getCache runs the lookup on its first call and then
 * sets the cache flag, so later calls read the stored instance without retrying.
 */
package billing;

import java.lang.reflect.Method;
import java.util.List;

public final class SkuDetailsLoader {
    public static final SkuDetailsLoader INSTANCE = new SkuDetailsLoader();

    private SkuDetailsLoader() {
    }

    // Looks up the SkuDetailsParams builder API of the billing library by reflection
    private final void cacheBillingMethods() {
        Class<?> paramsClass = ReflectUtil.loadClass("com.android.billingclient.api.SkuDetailsParams");
        Class<?> builderClass = ReflectUtil.loadClass("com.android.billingclient.api.SkuDetailsParams$Builder");
        // Any missing class or method leaves BillingMethodCache untouched.
        if (paramsClass == null || builderClass == null) {
            return;
        }
        Method newBuilder = ReflectUtil.findMethod(paramsClass, "newBuilder");
        Method setType = ReflectUtil.findMethod(builderClass, "setType", String.class);
        Method setSkusList = ReflectUtil.findMethod(builderClass, "setSkusList", List.class);
        Method build = ReflectUtil.findMethod(builderClass, "build");
        if (newBuilder == null || setType == null || setSkusList == null || build == null) {
            return;
        }
        BillingMethodCache.setInstance(new BillingMethodCache(paramsClass, builderClass, newBuilder, setType, setSkusList, build));
    }

    public final BillingMethodCache getCache() {
        if (BillingMethodCache.cacheFlag().get()) {
            return BillingMethodCache.getInstance();
        }
        cacheBillingMethods();
        // The flag is set even after a failed lookup, so a missing billing library is probed only
        // once.
        BillingMethodCache.cacheFlag().set(true);
        return BillingMethodCache.getInstance();
    }
}
