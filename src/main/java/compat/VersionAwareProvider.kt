/*
 * Chooses the Random implementation by platform level. RandomImpl is used when BuildVersion
 * reports SDK 24 or above or cannot tell; otherwise the parent's createRandom() is used.
 */
package compat

import app.random2.RandomImpl
import app.suppress.SuppressAwareThrowable
import kotlin.random.Random

open class VersionAwareProvider : SuppressAwareThrowable() {

    private fun isSdkAtLeast24(): Boolean {
        // 使用 BuildVersion 单例类获取 SDK 版本
        val currentSdk = BuildVersion.sdkInt
        return currentSdk == null || currentSdk >= 24
    }

    override fun createRandom(): Random {
        return if (isSdkAtLeast24()) {
            RandomImpl()
        } else {
            super.createRandom()
        }
    }

    // BuildVersion 单例类，持有版本信息
    object BuildVersion {
        @JvmField
        val sdkInt: Int?

        init {
            // 初始化时获取版本号，线程安全
            sdkInt = try {
                // Reflection lets a missing Build class, as off Android, end as null; zero or
                // negative values become null too.
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val field = buildClass.getField("SDK_INT")
                (field.get(null) as? Int).takeIf { it != null && it > 0 }
            } catch (t: Throwable) {
                null
            }
        }
    }
}
