/*
 * Base activity that builds its screen from a data-binding layout and reacts to network changes.
 * onCreate styles the status and navigation bars, inflates the layout into binding, wires an
 * optional toolbar, calls the subclass's initView and then registers with NetworkMonitor, in that
 * order. onResume re-reads the current network type and routes it through onNetworkChanged to the
 * subclass hooks. onDestroy runs onPreDestroy, unregisters, releases the gift view and unbinds.
 * updateGiftMenu shows or hides a gift menu item based on GiftMenuHelper.
 */
package app.base3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cast.CastManager
import com.google.android.material.appbar.MaterialToolbar
import com.gyf.immersionbar.ImmersionBar
import layout.LayoutUtil
import monitor.Monitor
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import nettype.NetworkType
import dlna.NetworkUtils
import observer.NetworkMonitor
import promotion.GiftMenuHelper
import selector.ColorIds
import selector.LayoutIds
import app.selector.LayoutViewIds

abstract class BaseActivity<V : ViewDataBinding> : AppCompatActivity() {

    lateinit var binding: V
    /**
     * Null when the layout has no view with LayoutViewIds.toolbar; set only by initToolbar.
     */
    var toolbar: MaterialToolbar? = null
        private set
    /**
     * Created on the first updateGiftMenu call that shows the item, reused after that, and
     * released in onDestroy.
     */
    private var giftSwitchView: GiftSwitchView? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Defaults to dark mode; initImmersionBar passes the inverse of this to statusBarDarkFont and
     * navigationBarDarkIcon.
     */
    open fun isTransparentStatus(): Boolean {
        return LayoutUtil.isDarkMode(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImmersionBar()
        // Must come before initToolbar and initView, which read the content view and binding.
        initBinding()
        initToolbar()
        initView(savedInstanceState)
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Subclass cleanup hook; it runs after super.onDestroy but before unregistering and
        // unbinding, so binding is still usable here.
        onPreDestroy()
        NetworkMonitor.getInstance().unregister(this)

        giftSwitchView?.let{
            it.release()
            this.giftSwitchView = null
        }
        // Needs binding to have been set in onCreate, or the lateinit access throws.
        binding.unbind()
    }

    override fun onResume() {
        super.onResume()
        // Hooks fire each time the activity returns to the foreground, in addition to any
        // NetworkMonitor callbacks.
        onNetworkChanged(NetworkUtils.getNetworkType(this@BaseActivity))
    }

    private fun initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutResId())
        // With this activity as lifecycle owner, LiveData bound in the layout updates only while
        // the activity is active.
        binding.setLifecycleOwner(this)
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(!isTransparentStatus())
            .statusBarColor(ColorIds.statusBarColor)
            .navigationBarDarkIcon(!isTransparentStatus())
            .navigationBarColor(ColorIds.navigationBarColor)
            .init()
    }

    private fun initToolbar() {
        this.toolbar = findViewById(LayoutViewIds.toolbar)
        // The toolbar becomes the action bar only when found; its navigation icon then acts as
        // back.
        toolbar?.let(::setSupportActionBar)
        this.toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    open fun onPreDestroy() {}

    open fun onViewClick(id: Int) {}

    open fun onNetworkUnavailable() {}

    open fun onWifiConnected() {}

    open fun showToast(msg: String) {
        // Posted to the UI thread so any thread may call this.
        runOnUiThread { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }

    @Monitor
    fun onNetworkChanged(networkState: NetworkType) {
        // NONE and CELLULAR both call onNetworkUnavailable, but only NONE also shuts down the
        // CastManager core; WIFI calls onWifiConnected and every other type is ignored.
        when (networkState) {
            NetworkType.NONE -> {
                onNetworkUnavailable()
                CastManager.getInstance().shutdownCore()
            }

            NetworkType.CELLULAR -> onNetworkUnavailable()
            NetworkType.WIFI -> onWifiConnected()
            else -> {}
        }
    }

    /**
     * Runs last in onCreate, after initView.
     */
    open fun registerEventBus() {
     NetworkMonitor.getInstance().register(this)
    }

    open fun updateGiftMenu(menu: Menu) {
        // The menu must contain an item with LayoutViewIds.menuGift.
        val itemGifts = menu.findItem(LayoutViewIds.menuGift)
        if (GiftMenuHelper.isGiftHidden()) {
            itemGifts.isVisible = false
        } else {
            itemGifts.isVisible = true
            itemGifts.icon = GiftMenuHelper.getGiftIcon()
            if (giftSwitchView == null) {
                // The layout is inflated with no parent, and only its inner switch view is kept.
                this.giftSwitchView = LayoutInflater.from(this).inflate(LayoutIds.giftSwitchLayout, null).findViewById(LayoutViewIds.giftSwitchView)
            }
            GiftMenuHelper.setupGiftMenu(this, itemGifts, giftSwitchView)
        }
    }

    /**
     * Any view given this listener reports its id to onViewClick.
     */
    open val clickListener = View.OnClickListener { view ->
        onViewClick(view.id)
    }
}
