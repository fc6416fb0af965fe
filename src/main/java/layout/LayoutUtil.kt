package layout

import android.content.Context
import android.content.res.Configuration

object LayoutUtil {

    /**
     * True when the context's configuration is in night mode, whether set by the system or by
     * AppCompatDelegate.
     */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The versionName of the installed package; empty when the manifest gives none.
     */
    @JvmStatic
    fun getVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
