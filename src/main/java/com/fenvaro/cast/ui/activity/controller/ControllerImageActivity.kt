/*
 * Casting controller for images, in which the page selected in a ViewPager2 becomes the item cast
 * by ControllerImageViewModel. initView takes a path from the intent, or falls back to
 * App.castPath with auto-play off, and then asks the view model for the list. That list arrives
 * through selectListData in selectMediaItem, which fills the pager, jumps to the matching page
 * and, when autoPlay is set, records the item in App and starts casting. selectStatus feeds
 * handlePlaybackState, which saves or clears the shared App cast fields. The play-list and
 * device-manager menu actions return through onActivityResult, which either reloads the list or
 * casts the current page again.
 */
package com.fenvaro.cast.ui.activity.controller

import adapter.MediaPagerAdapter
import app.util3.AdUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import app.base3.BaseBindingActivity
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.gyf.immersionbar.ImmersionBar
import app.ui.binding.ImageListBinding
import fragment.MediaFragment
import app.res.GalleryManager
import screen.mirroring.screenmirroring.cast.R
import app.util.PathUtils
import app.cast.controller.ControllerImageViewModel

class ControllerImageActivity :
    BaseBindingActivity<ImageListBinding, ControllerImageViewModel>() {
    /**
     * mediaPath and currentTitle follow the page in view, and they are what casting and recasting
     * use.
     */
    private var pagerAdapter: MediaPagerAdapter? = null
    private var mediaPath: String? = null
    private var currentTitle: String? = null
    /**
     * When true, the next list delivered to selectMediaItem starts casting the matched item;
     * initView clears it when no path was passed.
     */
    private var autoPlay = true
    /**
     * Created in initView and set to null in onPreDestroy, so the null-safe calls on it do nothing
     * after teardown.
     */
    private var handler: Handler? = null

    /**
     * Recasts whichever page is current when it runs, reading mediaPath and currentTitle at that
     * moment.
     */
    private val playbackUpdater = Runnable { updatePlayback() }

    override fun getLayoutResId(): Int
        = R.layout.activity_controller_image

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Drops any pending delayed recast so that it cannot reach the view model after teardown.
        handler?.removeCallbacks(playbackUpdater)
        handler = null
        AdsHelper.getInstance(this).removeBanner(binding.googleBottomAdFrame)
    }

    override fun createViewModelInit(): BaseBindingActivity.ViewModelInit<ControllerImageViewModel> {
        return BaseBindingActivity.ViewModelInit(1, ControllerImageViewModel::class.java)
    }

    override fun onViewClick(id: Int) {
        when (id) {
            R.id.stop_iv -> viewModel.stopCasting()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // When the device manager returns OK, the current page is cast again.
            requestCode == REQUEST_CODE_DEVICE_MANAGER && resultCode == Activity.RESULT_OK -> {
                viewModel.startCasting(mediaPath, currentTitle)
            }

            requestCode == REQUEST_CODE_PLAY_LIST && resultCode == Activity.RESULT_OK -> {
                // Only the first selected path is used, and an empty selection or missing data
                // changes nothing. Setting mediaPath before the reload lets selectMediaItem find
                // that file and cast it automatically.
                data?.let {
                    val paths = GalleryManager.getSelectedPaths(it)
                    if (paths.isNotEmpty()) {
                        autoPlay = true
                        currentTitle = PathUtils.getFileName(paths[0])
                        mediaPath = paths[0]
                        viewModel.loadSelectList(1)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.meun_controller, menu)
        if (menu != null) {
            menu.findItem(R.id.menu_controller_play_list).setIcon(R.drawable.ic_list_white)
            menu.findItem(R.id.menu_controller_device_manager).setIcon(R.drawable.ic_controller_projection_white)
            updateGiftMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_controller_play_list -> {
                openPlayList()
            }

            R.id.menu_controller_device_manager -> {
                // The device manager opens only when AdUtils.showAdThen runs its callback.
                AdUtils.showAdThen(this) {
                    DeviceManagerActivity.launchForResult(
                        this@ControllerImageActivity,
                        REQUEST_CODE_DEVICE_MANAGER
                    )
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun registerEventBus() {
        super.registerEventBus()
        binding.stopIcon.setOnClickListener(clickListener)
        binding.imageListPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The !! requires the adapter set in initView to exist before any page is
                // selected.
                currentTitle = pagerAdapter!!.getTitle(position)
                mediaPath = pagerAdapter!!.getPath(position)
                currentTitle?.let { title ->
                    toolbar?.title = title
                }
                // Each newly selected page gets a listener in which resume schedules one recast
                // 500 ms later and pause cancels it, so a pause within those 500 ms prevents the
                // recast.
                pagerAdapter?.getFragment(position)?.setPlaybackListener(object :
                    MediaFragment.PlaybackListener {
                    override fun onPause() {
                        handler?.removeCallbacks(playbackUpdater)
                    }

                    override fun onResume() {
                        handler?.postDelayed(playbackUpdater, 500)
                    }
                })
            }
        })
        viewModel.selectListData.observe(this) { data ->
            selectMediaItem(data)
        }
        viewModel.selectStatus.observe(this) { status ->
            handlePlaybackState(status)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(false)
            .statusBarColor(R.color.black)
            .navigationBarDarkIcon(false)
            .navigationBarColor(R.color.bottom_navigation_controller_img)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        handler = Handler(Looper.getMainLooper())
        mediaPath = intent.getStringExtra(KEY_INTENT_MEDIA_PATH)
        // Without an extra, the screen targets the item already recorded in App.castPath and does
        // not start a new cast.
        if (mediaPath == null) {
            autoPlay = false
            mediaPath = App.castPath
        }
        pagerAdapter = MediaPagerAdapter(supportFragmentManager, lifecycle)
        binding.imageListPager.apply {
            adapter = pagerAdapter
            offscreenPageLimit = 1
        }
        viewModel.loadSelectList(1)
        AdUtils.loadBannerAd(binding.googleBottomAdFrame)
    }

    private fun selectMediaItem(data: List<MediaItem>) {
        // Looks for the item whose path equals mediaPath and skips items without a path; if none
        // matches, the pager keeps its old data and nothing is cast. For example, with data [a, b,
        // c] and mediaPath equal to b's path, indexOf gives 1 and the pager jumps to that page.
        for (mediaItem in data) {
            val path = mediaItem.path ?: continue
            if (path != mediaPath) {
                continue
            } else {
                val title = mediaItem.displayName
                toolbar?.title = title
                pagerAdapter?.setData(data)
                val index = data.indexOf(mediaItem)
                binding.imageListPager.setCurrentItem(index, false)
                // Records the item in the shared App fields before the cast starts.
                if (autoPlay) {
                    App.castType = 1
                    App.currentMedia = null
                    App.castTitle = title
                    App.castPath = path
                    viewModel.startCasting(path, title)
                }
                break
            }
        }
    }

    private fun handlePlaybackState(status: Int?) {
        // Status 1 saves the current page as the active cast, and -1 resets the shared cast fields
        // and closes the screen; null and any other value are ignored.
        when (status) {
            1 -> {
                App.castTitle = currentTitle
                App.castPath = mediaPath
            }
            -1 -> {
                App.castType = -1
                App.currentMedia = null
                App.currentIndex = 0
                App.castTitle = null
                App.castPath = null
                finish()
            }
        }
    }

    private fun updatePlayback() {
        viewModel.startCasting(mediaPath, currentTitle)
    }

    /**
     * Opens the gallery picker under REQUEST_CODE_PLAY_LIST once the ad step finishes, and
     * onActivityResult handles the selection.
     */
    fun openPlayList() {
        AdUtils.showAdThen(this) {
            GalleryManager.startSelect(
                this,
                REQUEST_CODE_PLAY_LIST,
                1,
                1,
                1,
                false,
            )
        }
    }

    companion object {
        const val KEY_INTENT_MEDIA_PATH = "key_intent_media_path"
        private const val REQUEST_CODE_DEVICE_MANAGER = 2000
        private const val REQUEST_CODE_PLAY_LIST = 3001

        @JvmField
        val LAUNCHER = ControllerImageLauncher()
    }

    /**
     * Passes mediaPath as an extra; a null path makes initView fall back to App.castPath with
     * auto-play off.
     */
    class ControllerImageLauncher {
        fun launch(activity: Activity, mediaPath: String?) {
            val intent = Intent(activity, ControllerImageActivity::class.java)
            intent.putExtra(KEY_INTENT_MEDIA_PATH, mediaPath)
            activity.startActivity(intent)
        }
    }
}
