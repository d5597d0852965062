/*
 * Checks the reflective billing method cache. Resetting its flag and singleton makes the first
 * SkuDetailsLoader access build the cache. Its builder methods, called in the order newBuilder,
 * setType, setSkusList, build, yield real SkuDetailsParams.
 */
package billing

import com.android.billingclient.api.SkuDetailsParams
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkuDetailsLoaderTest {
    @Test
    fun cacheHoldsTheBuilderMethodsThatBuildParamsAndIsLookedUpOnce() {
        BillingMethodCache.cacheFlag().set(false)
        BillingMethodCache.setInstance(null)
        val c = SkuDetailsLoader.INSTANCE.cache
        // newBuilder is static, so the target is null.
        var b = ReflectUtil.invokeMethod(c.paramsClass, c.newBuilder, null)
        b = ReflectUtil.invokeMethod(c.builderClass, c.setType, b, "subs")
        b = ReflectUtil.invokeMethod(c.builderClass, c.setSkusList, b, listOf("vip"))
        assertTrue(ReflectUtil.invokeMethod(c.builderClass, c.build, b) is SkuDetailsParams)
        assertSame(c, SkuDetailsLoader.INSTANCE.cache)
        BillingMethodCache.setInstance(null)
        // The flag is not reset again, so the cleared cache is not looked up anew.
        assertNull(SkuDetailsLoader.INSTANCE.cache)
    }

    @Test
    fun reflectUtilGivesNullForAMissingClassOrMethod() {
        assertNull(ReflectUtil.loadClass("com.android.billingclient.api.NoSuchParams"))
        assertNull(ReflectUtil.findMethod(SkuDetailsParams::class.java, "setType", String::class.java))
    }
}
