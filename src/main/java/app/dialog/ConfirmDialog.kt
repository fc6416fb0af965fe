/*
 * Builds a two-button confirm dialog whose view is inflated once, in the constructor, with a light
 * or dark theme picked from the night-mode setting. Title and content start hidden and appear only
 * once setTitle or setContentText is called. Cancel only cancels; confirm runs onConfirm, which
 * subclasses may override, and then cancels. Subclasses swap the layout through getLayoutId, and
 * that layout must contain the title, content, confirm and cancel ids.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.listener.ConfirmListener
import app.res.IdRes
import app.res.LayoutRes
import app.res.ThemeRes
import app.ui.NightModeManager

open class ConfirmDialog @JvmOverloads constructor(
    context: Context, themeId: Int = 0
) : BaseDialog(context, themeId) {

    val titleView: TextView
    val contentView: TextView
    val confirmView: TextView
    var listener: ConfirmListener? = null

    init {
        val theme = if (NightModeManager.getInstance(context).isDarkMode)
            ThemeRes.DARK
        else
            ThemeRes.LIGHT
        val themeContext = ContextThemeWrapper(context, theme)
        val inflater = LayoutInflater.from(context)
                .cloneInContext(themeContext)
        // getLayoutId runs while this constructor runs, before a subclass's own fields are
        // initialized, so an override must return a value that needs no subclass state.
        val view = inflater.inflate(getLayoutId(), null)
        titleView = view.findViewById(IdRes.TITLE)
        contentView = view.findViewById(IdRes.CONTENT)
        confirmView = view.findViewById(IdRes.CONFIRM)
        titleView.visibility = View.GONE
        contentView.visibility = View.GONE
        setContentView(view)
        view.findViewById<View>(IdRes.CANCEL).setOnClickListener { v ->
            onCancelClicked(v)
        }
        confirmView.setOnClickListener { v -> onConfirmClicked(v) }

    }

    open fun getLayoutId(): Int {
        return LayoutRes.CONFIRM_DIALOG
    }

    override fun setTitle(resId: Int) {
        titleView.setText(resId)
        if (titleView.visibility != View.VISIBLE) {
            titleView.visibility = View.VISIBLE
        }
    }

    fun setContentText(resId: Int) {
        contentView.setText(resId)
        if (contentView.visibility != View.VISIBLE) {
            contentView.visibility = View.VISIBLE
        }
    }

    fun setConfirmText(resId: Int) {
        confirmView.setText(resId)
    }

    protected open fun onCancelClicked(v: View) {
        cancel()
    }

    protected open fun onConfirmClicked(v: View) {
        onConfirm()
        cancel()
    }

    open fun onConfirm() {
        listener?.onConfirm()
    }
}
