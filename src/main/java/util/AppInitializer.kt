package util

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import ads.rules.InterstitialAdsRules
import app.ads.appopen.AppOpenAdsProvider
import app.util.ThemeUtils
import cast.CastManager
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * Process start-up, run once from BaseApplication.onCreate.
 */
object AppInitializer {

    fun init(app: Application) {
        // The cast engine needs its listener list before anything binds or listens.
        CastManager.getInstance().init(app)
        CastManager.getInstance().bindUpnpService()
        AppCompatDelegate.setDefaultNightMode(ThemeUtils.getTheme())
        AdsHelper.getInstance(app).registerAdControllers(InterstitialAdsRules.create().create(), AppOpenAdsProvider.createFactory().create())
    }
}
