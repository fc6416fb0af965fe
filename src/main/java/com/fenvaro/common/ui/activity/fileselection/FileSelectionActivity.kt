/*
 * Lets the user pick one audio or video file, either by browsing folders or by searching, and
 * returns it to the caller. The Launcher functions start the screen for a result with a media type
 * and an optional file path. initView reads those extras, builds the panel animations and both
 * list adapters, and then asks the view model to load a folder, the full media list or a search.
 * Observers copy the view model's media and folder lists into two RecyclerViews. Tapping a media
 * row stores the shown list in MediaSelection and finishes with RESULT_OK. Back leaves search mode
 * first, then closes the folder panel, and only then finishes.
 */
package com.fenvaro.common.ui.activity.fileselection

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseApplication
import app.base3.BaseBindingActivity
import app.base3.BindingAdapter
import com.fenvaro.data.bean.MediaBean
import com.fenvaro.data.`enum`.SelectorMediaType
import app.binding.SearchPageBinding
import app.binding.ItemCardBinding
import app.binding.ItemHeaderBinding
import app.binding.ItemInfoBinding
import app.util3.redrawItems
import app.util3.ResourceExtensions.getColor as colorOf
import app.util3.createVerticalLayoutManager
import app.util3.loadImage
import app.util3.loadImageWithScale
import app.util3.submitList
import model.FolderCount
import app.selector.BindingIds
import selector.ColorIds
import selector.DrawableIds
import selector.LayoutIds
import app.selector.LayoutViewIds
import app.selector.MediaSelection
import selector.StringIds
import app.util.AppUtils
import app.util.TimeGate
import app.util.KeyboardUtils
import app.util.PathUtils
import fileselection.FileSelectionViewModel

/**
 * 文件选择页面
 */
class FileSelectionActivity : BaseBindingActivity<SearchPageBinding, FileSelectionViewModel>() {
    /**
     * Read from the intent in initView. It decides which row adapter setupRecyclerViews installs
     * and which MediaSelection list a pick fills. AUDIO is only the default until then.
     */
    private var mediaType: SelectorMediaType = SelectorMediaType.AUDIO
    /**
     * Updated on every keystroke and saved in onSaveInstanceState. The row binders use it to
     * highlight matches; an empty value shows plain names.
     */
    private var searchKeyword: String = ""
    /**
     * The last list the view model delivered, kept so that finishWithResult can hand over exactly
     * what was on screen.
     */
    private var mediaList: List<MediaBean> = emptyList()
    /**
     * Both sets are built once in setupAnimations and reused on every toggle; the true argument
     * makes their children share one interpolator.
     */
    private val showFolderAnimation = AnimationSet(true)
    private val hideFolderAnimation = AnimationSet(true)

    override fun onViewClick(viewId: Int) {
        when (viewId) {
            LayoutViewIds.back -> {
                onBackPressed()
            }
            LayoutViewIds.folderToggle -> {
                // The tap is ignored while TimeGate reports it falls within the 400 interval, the
                // same length as the panel animations.
                if (!TimeGate.isWithinInterval(400)) {
                    // headerLayout visibility acts as the panel's open state. showFolderPanel sets
                    // it at once, but hideFolderPanel only clears it when the hide animation ends.
                    if (binding.headerLayout.isVisible) {
                        hideFolderPanel()
                    } else {
                        showFolderPanel()
                    }
                }
            }
            LayoutViewIds.folderMask -> {
                if (!TimeGate.isWithinInterval(400)) {
                    hideFolderPanel()
                }
            }
            LayoutViewIds.search -> {
                hideFolderPanel()
                setSearchVisible(true)
            }
            LayoutViewIds.clearSearch -> {
                // Clearing the text fires onTextChanged. That hides the clear button and reruns
                // the search with an empty keyword.
                binding.searchInput.setText("")
            }
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.activityFileSelection
    }

    override fun createViewModelInit(): ViewModelInit<FileSelectionViewModel> {
        return ViewModelInit(BindingIds.viewModel, FileSelectionViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both Launcher functions put this extra.
        mediaType = intent.getSerializableExtra("media_type") as SelectorMediaType
        // This must run after mediaType is read, because setupRecyclerViews chooses the adapter by
        // mediaType.
        setupAnimations()
        setupRecyclerViews()
        viewModel.setMediaType(mediaType)
        // If the view model already has search mode on, the search UI is restored and the keyword
        // saved in the bundle is searched again.
        if (viewModel.searchVisible.get()) {
            setSearchVisible(true)
            searchKeyword = savedInstanceState?.getString("search_keyword", "").toString()
            viewModel.searchMedia(searchKeyword, true)
        } else {
            val currentPath = viewModel.currentPath.get().toString()
            // Order of choice: reopen the view model's current path if it has one. Otherwise, with
            // a file path extra, open that file's parent folder and load the folder list. With no
            // extra, load the whole media list.
            if (viewModel.currentPath.get().isNullOrEmpty()) {
                if (intent.hasExtra("media_file_path")) {
                    val mediaPath = intent.getStringExtra("media_file_path")
                    if (!mediaPath.isNullOrEmpty()) {
                        val parentPath = PathUtils.getParentPath(mediaPath)
                        viewModel.openDirectory(parentPath)
                    }
                    // This runs whenever the extra is present, even if its value is empty and no
                    // folder was opened.
                    viewModel.loadListDirectory()
                } else {
                    viewModel.loadListMedia()
                }
            } else {
                viewModel.openDirectory(currentPath)
            }
        }
        val title = viewModel.title.get()
        // With no title from the view model, the default folder name is shown.
        binding.titleText.text = if (title.isNullOrEmpty()) BaseApplication.getInstance().getString(StringIds.defaultFolder) else title
    }

    override fun registerEventBus() {
        super.registerEventBus()
        binding.frameFirst.setOnClickListener(clickListener)
        binding.footerLayout.setOnClickListener(clickListener)
        binding.divider.setOnClickListener(clickListener)
        binding.frameSecond.setOnClickListener(clickListener)
        binding.clearButton.setOnClickListener(clickListener)
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the field holds text.
                binding.clearButton.isVisible = !s.isNullOrEmpty()
                searchKeyword = s.toString()
                // Every keystroke queries again, passing the current search-mode flag along.
                viewModel.searchMedia(s.toString(), viewModel.searchVisible.get())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        viewModel.mediaList.observe(this) { list ->
            mediaList = list
            binding.emptyRecyclerView.submitList(list)
            // When the screen was opened on a file, every delivered list is followed, 200 ms
            // later, by a scroll that brings that file's row to the top.
            if (intent.hasExtra("media_file_path")) {
                val mediaPath = intent.getStringExtra("media_file_path")
                binding.emptyRecyclerView.postDelayed({ scrollToMediaPath(list, mediaPath) }, 200)
            }
        }
        // Changed covers reload the whole media list.
        viewModel.coversChanged.observe(this) {
            viewModel.loadListMedia()
        }
        // Folders go to recyclerView and media to emptyRecyclerView.
        viewModel.directoryList.observe(this) {
            binding.recyclerView.submitList(it)
        }
    }

    override fun onBackPressed() {
        // topBar is visible only in search mode, because setSearchVisible toggles it. Leaving
        // search clears the text and reopens the current path, or the default folder name when
        // there is none.
        if (binding.topBar.isVisible) {
            setSearchVisible(false)
            binding.searchInput.setText("")
            val path = viewModel.currentPath.get()
            viewModel.openDirectory(if (path.isNullOrEmpty()) BaseApplication.getInstance().getString(StringIds.defaultFolder) else path)
        } else if (binding.headerLayout.isVisible) {
            hideFolderPanel()
        } else {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the keyword is saved here; the search-mode flag is read back from the view model in
        // initView.
        outState.putString("search_keyword", searchKeyword)
    }

    /**
     * 结束页面并返回选中的媒体到前一个页面
     * @param selectedMedia 选中的文件
     */
    private fun finishWithResult(selectedMedia: MediaBean) {
        // The whole current list is copied into the MediaSelection field for this type, not only
        // the picked item.
        if (mediaType == SelectorMediaType.VIDEO) {
            MediaSelection.videoList = mediaList
        }
        if (mediaType == SelectorMediaType.AUDIO) {
            MediaSelection.audioList = mediaList
        }
        val resultIntent = Intent()
        // The caller reads the picked MediaBean under this key from the result intent.
        resultIntent.putExtra("media_selector_media", selectedMedia)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object Launcher {
        /**
         * Both functions use startActivityForResult, so the pick reaches the caller's
         * onActivityResult with the given requestCode.
         */
        fun startPicker(activity: Activity, requestCode: Int, mediaType: SelectorMediaType) {
            val intent = Intent(activity, FileSelectionActivity::class.java)
            intent.putExtra("media_type", mediaType)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Adds a file path, so the screen opens on that file's folder and scrolls to the file.
         */
        fun startPickerWithPath(activity: Activity, requestCode: Int, mediaType: SelectorMediaType, filePath: String) {
            val intent = Intent(activity, FileSelectionActivity::class.java)
            intent.putExtra("media_type", mediaType)
            intent.putExtra("media_file_path", filePath)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private fun hideFolderPanel() {
        // Only the animation starts here; the header is hidden in its onAnimationEnd listener.
        binding.titleText.isSelected = false
        binding.cardView.startAnimation(hideFolderAnimation)
    }

    private fun setSearchVisible(visible: Boolean) {
        viewModel.searchVisible.set(visible)
        // Search mode hides frameSecond and contentLayout, shows topBar and swaps the icon. The
        // keyboard opens on the search field or is dismissed to match.
        binding.frameSecond.isVisible = !visible
        binding.contentLayout.isVisible = !visible
        binding.topBar.isVisible = visible
        binding.ivBack.setImageResource(if (visible) DrawableIds.iconSearching else DrawableIds.iconDefault)
        if (visible) {
            KeyboardUtils.showKeyboardDelayed(this, binding.searchInput, position = 0)
        } else {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    private fun setupAnimations() {
        // 文件夹显示动画
        val showTranslate = TranslateAnimation(0f, 0f, -500f, 0f)
        val showAlpha = AlphaAnimation(0f, 1f).apply {
            duration = 400
        }
        showFolderAnimation.apply {
            // Setting the duration on the set applies 400 ms to both children, including the
            // translate that has none of its own.
            duration = 400
            addAnimation(showTranslate)
            addAnimation(showAlpha)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The divider is made visible and fades in alongside the card.
                    binding.divider.isVisible = true
                    binding.divider.startAnimation(showAlpha)
                }

                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // 文件夹隐藏动画
        val hideTranslate = TranslateAnimation(0f, 0f, 0f, -500f)
        val hideAlpha = AlphaAnimation(1f, 0f).apply {
            duration = 400
        }
        hideFolderAnimation.apply {
            duration = 400
            addAnimation(hideTranslate)
            addAnimation(hideAlpha)
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    binding.divider.startAnimation(hideAlpha)
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Hiding waits until the end so the card stays drawn while it slides away;
                    // INVISIBLE keeps the divider's space in the layout.
                    binding.divider.visibility = View.INVISIBLE
                    binding.headerLayout.isVisible = false
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    private fun setupRecyclerViews() {
        binding.recyclerView.apply {
            layoutManager = createVerticalLayoutManager()
            adapter = BindingAdapter<ItemInfoBinding, FolderCount>(LayoutIds.itemFolder) { binding, data, position ->
                val folderName = PathUtils.getFolderName(data.path)
                binding.tvTitle.text = folderName
                // Accent colour applies when there is no title and this row is the default folder,
                // or when the row's path is the current path. Other rows get white in night mode
                // and a fixed parsed colour in day mode.
                binding.tvTitle.setTextColor(if (viewModel.title.get().isNullOrEmpty() && data.path == BaseApplication.getInstance().getString(StringIds.defaultFolder)) colorOf(ColorIds.accent) else if (viewModel.currentPath.get() == data.path) colorOf(ColorIds.accent) else if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    Color.WHITE
                } else {
                    Color.parseColor("#25262A")
                })
                binding.tvSubtitle.text = data.count.toString()
                binding.rootLayout.setOnClickListener {
                    // Tapping a folder shows its name as the title, opens it, and closes the
                    // panel.
                    this@FileSelectionActivity.binding.titleText.text = folderName
                    viewModel.openDirectory(data.path)
                    hideFolderPanel()
                    // The folder rows stay after a pick and are redrawn, so the picked one is
                    // accented.
                    this@FileSelectionActivity.binding.recyclerView.redrawItems()
                }
            }
        }

        binding.emptyRecyclerView.apply {
            layoutManager = createVerticalLayoutManager()
            setEmptyView(LayoutIds.emptyView)
            // The adapter is chosen once by mediaType. Audio rows show size in tvValue and load
            // the cover with loadImageWithScale. Video rows use actionText and loadImage.
            if (mediaType == SelectorMediaType.AUDIO) {
                adapter = BindingAdapter<ItemHeaderBinding, MediaBean>(LayoutIds.itemAudio) { binding, data, position ->
                    if (searchKeyword.isEmpty()) {
                        binding.tvSubtitle.text = data.name
                    } else {
                        binding.tvSubtitle.text = AppUtils.highlightMatches(colorOf(ColorIds.accent), data.name, searchKeyword)
                    }
                    binding.tvTitle.text = AppUtils.formatDuration(data.duration)
                    binding.tvValue.text = PathUtils.formatFileSize(data.size)
                    binding.ivIcon.loadImageWithScale(data.cover, data.path)
                    binding.rootLayout.setOnClickListener {
                        finishWithResult(data)
                    }
                }
            }
            if (mediaType == SelectorMediaType.VIDEO) {
                adapter = BindingAdapter<ItemCardBinding, MediaBean>(LayoutIds.itemVideo) { binding, data, position ->
                    if (searchKeyword.isEmpty()) {
                        binding.tvSubtitle.text = data.name
                    } else {
                        binding.tvSubtitle.text = AppUtils.highlightMatches(colorOf(ColorIds.accent), data.name, searchKeyword)
                    }
                    binding.tvTitle.text = AppUtils.formatDuration(data.duration)
                    binding.actionText.text = PathUtils.formatFileSize(data.size)
                    binding.ivIcon.loadImage(data.cover, data.path)
                    binding.rootLayout.setOnClickListener {
                        finishWithResult(data)
                    }
                }
            }
        }
    }

    private fun showFolderPanel() {
        // The header is shown before animating, so the card is drawn during the slide-in.
        // titleText selection marks the panel as open.
        binding.headerLayout.isVisible = true
        binding.titleText.isSelected = true
        binding.cardView.startAnimation(showFolderAnimation)
    }

    private fun scrollToMediaPath(list: List<MediaBean>, mediaPath: String?) {
        // Scrolls the first item whose path equals mediaPath to the top with offset 0. With no
        // match the scroll position is left unchanged.
        list.forEach {
            if (it.path == mediaPath) {
                (binding.emptyRecyclerView.layoutManager as LinearLayoutManager).apply {
                    scrollToPositionWithOffset(list.indexOf(it), 0)
                }
                return
            }
        }
    }
}
