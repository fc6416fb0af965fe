/*
 * Fills a ViewGroup with a banner ad, trying the high, common and low quality ad units in turn.
 * Each tier's getter receives the view returned by the tier before it and returns an id plus the
 * view to use, so a subclass may swap the ad view per tier. An empty id, or a call to loadAdUnit's
 * onFailure, moves on to the next tier with that view. addBannerToViewGroup and
 * createBannerContainer place a banner into its container, with an optional close icon above it.
 * bannerViews and addedGroups track the containers in use, and clear tears them down.
 */
package ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import app.ads.data.Task
import app.listener.AdsAppConfig
import app.listener.BannerListener
import java.lang.ref.WeakReference

abstract class AbsBannerAdsRule : BannerAdHolder {

    open val tag: String = AbsBannerAdsRule::class.java.simpleName

    /**
     * Maps each host container to a Task; clear runs every Task and then empties that container.
     */
    open val bannerViews: MutableMap<ViewGroup, Task> = mutableMapOf()
    /**
     * Containers in use by this rule; one leaves the set when its low-quality tier ends in failure
     * or an empty id, and all leave on clear.
     */
    open val addedGroups: MutableSet<ViewGroup> = mutableSetOf()

    abstract fun getHighQualityAdUnitAndView(
        context: Context,
        adView: View,
        type: Int,
    ): Pair<String, View>

    abstract fun getCommonAdUnitAndView(
        context: Context,
        adView: View,
        type: Int,
    ): Pair<String, View>

    abstract fun getLowQualityAdUnitAndView(
        context: Context,
        adView: View,
        type: Int,
    ): Pair<String, View>

    /**
     * Calling onFailure with an error text hands the same container and view on to the next tier.
     */
    abstract fun loadAdUnit(
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        iconCloseRes: Int,
        padding: Int,
        bannerListener: BannerListener?,
        onFailure: (String) -> Unit,
    )

    /**
     * A null viewGroup makes this a no-op; otherwise the container's old children are always
     * removed, so afterwards it holds only the banner.
     */
    open fun addBannerToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        bgColor: Int,
        iconCloseRes: Int,
        padding: Int,
        listener: BannerListener? = null,
    ) {
        viewGroup?.run {
            setBackgroundColor(bgColor)
            // An icon resource of 0 means no close button, and the ad view goes straight into the
            // container.
            if (iconCloseRes != 0) {
                val parentView = createBannerContainer(
                    adView.context,
                    iconCloseRes,
                    padding,
                    listener,
                ).get()
                // The container comes back through a WeakReference, so if get() returns null the
                // banner is added without a close icon.
                if (parentView != null) {
                    (adView.parent as? ViewGroup)?.removeAllViews()
                    // A view can have only one parent, so adView is first taken off its current
                    // one, which clears every child of that parent. The banner fills the width
                    // below the close icon.
                    parentView.addView(adView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    removeAllViews()
                    addView(parentView)
                } else {
                    removeAllViews()
                    addView(adView)
                }
            } else {
                removeAllViews()
                addView(adView)
            }
        }
    }

    /**
     * Builds a vertical LinearLayout holding only the right-aligned close icon; the caller adds
     * the banner below it. For padding 12 the icon gets 12 px on every side, which widens the area
     * that takes the click.
     */
    open fun createBannerContainer(
        context: Context,
        iconCloseRes: Int,
        padding: Int,
        bannerListener: BannerListener?,
    ): WeakReference<ViewGroup> {
        // 关闭容器
        val parentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

        val iconClose = ImageView(context).apply {
            setImageResource(iconCloseRes)
            setPadding(padding, padding, padding, padding)
        }

        parentView.removeAllViews()
        parentView.addView(iconClose, LinearLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
        ).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        })

        // A click only reports onClose to the listener; this code does not remove the banner
        // itself.
        iconClose.setOnClickListener { bannerListener?.onClose() }
        return WeakReference(parentView)
    }

    /**
     * Ads count as enabled when the Application does not implement AdsAppConfig.
     */
    open fun isAdEnabled(application: Application): Boolean {
        return if (application is AdsAppConfig) {
            application.isAdEnabled()
        } else true
    }

    open fun isTestMode(application: Application): Boolean {
        return if (application is AdsAppConfig) {
            application.isTestMode()
        } else false
    }

    fun isLogEnabled(context: Context): Boolean {
        val application = context.applicationContext
        if (application is Application) {
            return isTestMode(application)
        }
        return false
    }

    /**
     * Each Task runs before its container is emptied. The map is cleared only after the loop,
     * because removing entries while iterating over them would throw.
     */
    override fun clear() {
        addedGroups.clear()
        bannerViews.entries.forEach { entry ->
            entry.value.run()
            entry.key.removeAllViews()
        }
        bannerViews.clear()
    }

    /**
     * Starts the chain. Example: if the high id is empty and the common unit then fails,
     * loadLowBanner runs with the view returned by getCommonAdUnitAndView, not the original
     * adView.
     */
    open fun loadHighBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        iconCloseRes: Int,
        padding: Int,
        listener: BannerListener?,
    ) {
        val (adUnitId, adUnitView) = getHighQualityAdUnitAndView(context, adView, type)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "High quality AdUnitId is empty")
            }
            loadCommonBanner(
                context,
                type,
                viewGroup,
                adUnitView,
                bgColor,
                iconCloseRes,
                padding,
                listener,
            )
            return
        }

        loadAdUnit(
            viewGroup,
            adUnitView,
            bgColor,
            iconCloseRes,
            padding,
            listener,
        ) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load high quality failed")
                Log.i(tag, error)
            }
            loadCommonBanner(
                context,
                type,
                viewGroup,
                adUnitView,
                bgColor,
                iconCloseRes,
                padding,
                listener,
            )
        }
    }

    open fun loadCommonBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        iconCloseRes: Int,
        padding: Int,
        listener: BannerListener?,
    ) {
        val (adUnitId, adUnitView) = getCommonAdUnitAndView(context, adView, type)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "Common quality AdUnitId is empty")
            }
            // The view handed on is the one the common getter returned, so every tier sees the
            // previous tier's choice.
            loadLowBanner(
                context,
                type,
                viewGroup,
                adUnitView,
                bgColor,
                iconCloseRes,
                padding,
                listener,
            )
            return
        }

        loadAdUnit(
            viewGroup,
            adUnitView,
            bgColor,
            iconCloseRes,
            padding,
            listener,
        ) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load common quality failed")
                Log.i(tag, error)
            }
            loadLowBanner(
                context,
                type,
                viewGroup,
                adUnitView,
                bgColor,
                iconCloseRes,
                padding,
                listener,
            )
        }
    }

    open fun loadLowBanner(
        context: Context,
        type: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        iconCloseRes: Int,
        padding: Int,
        listener: BannerListener?,
    ) {
        val (adUnitId, adUnitView) = getLowQualityAdUnitAndView(context, adView, type)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isLogEnabled(context)) {
                Log.i(tag, "Low quality AdUnitId is empty")
            }
            // No tier is left, so the container is released from addedGroups before the error is
            // reported.
            if (addedGroups.contains(viewGroup)) {
                addedGroups.remove(viewGroup)
            }
            listener?.onError("AdUnitId is empty")
            return
        }

        loadAdUnit(
            viewGroup,
            adUnitView,
            bgColor,
            iconCloseRes,
            padding,
            listener,
        ) { error ->
            if (isLogEnabled(context)) {
                Log.i(tag, "Load low quality failed")
                Log.i(tag, error)
            }
            if (addedGroups.contains(viewGroup)) {
                addedGroups.remove(viewGroup)
            }
            listener?.onError(error)
        }
    }
}
