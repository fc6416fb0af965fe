/*
 * A single-line text input dialog with a title, an edit field, and confirm, cancel and delete
 * buttons. Its layout is inflated with a light or dark theme chosen from NightModeManager. A text
 * watcher keeps the delete button visible and confirm enabled only while the field is non-empty.
 * On confirm, the dialog closes and then hands the text to the listener, but only if the
 * listener's isValid accepts it.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.listener.InputListener
import app.listener.SimpleTextWatcher
import app.res.R
import app.ui.NightModeManager
import app.util.KeyboardUtils

/**
 * The layout is inflated with a null parent because the dialog has no container until
 * setContentView.
 */
@SuppressLint("InflateParams")
class InputDialog(context: Context, themeResId: Int = 0) : BaseDialog(context, themeResId)
    , View.OnClickListener {

    private val titleView : TextView
    private val inputView : EditText
    private val confirmButton : View
    private val deleteButton : View

    /**
     * When null, confirm simply closes the dialog.
     */
    var listener : InputListener? = null

    init {
        // The layout theme follows the night mode setting only
        val isDark = NightModeManager.getInstance(context).isDarkMode
        val theme = if (isDark) R.style.ThemeDark else R.style.ThemeLight

        val contextThemeWrapper = ContextThemeWrapper(context, theme)
        // Cloning the inflater with the wrapper makes the inflated views resolve their attributes
        // from the chosen theme.
        val inflater = LayoutInflater.from(context).cloneInContext(contextThemeWrapper)
        val root = inflater.inflate(R.layout.dialog_input, null)

        titleView = root.findViewById(R.id.dialog_input_title)
        inputView = root.findViewById(R.id.dialog_input_edit)
        confirmButton = root.findViewById(R.id.dialog_input_confirm)
        confirmButton.setOnClickListener(this)
        setContentView(root)

        root.findViewById<View>(R.id.dialog_input_cancel).setOnClickListener {
            cancel()
        }
        deleteButton = root.findViewById(R.id.dialog_input_delete)
        deleteButton.setOnClickListener(this)
        inputView.addTextChangedListener(object : SimpleTextWatcher() {

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s == null) return
                if (s.isNotEmpty()) {
                    deleteButton.visibility = View.VISIBLE
                    confirmButton.isEnabled = true
                } else {
                    deleteButton.visibility = View.GONE
                    confirmButton.isEnabled = false
                }
            }
        })
    }

    /**
     * setText fires the watcher, which enables confirm; the next line then disables it again. So
     * prefilled "abc" cannot be confirmed until the user edits it.
     */
    fun fillText(text: String) {
        inputView.setText(text)
        inputView.setSelection(text.length)
        deleteButton.visibility = View.VISIBLE
        confirmButton.isEnabled = false
    }

    /**
     * Focus is requested only after the window is shown, and the keyboard call is posted with a
     * 300 ms delay after that.
     */
    override fun show() {
        super.show()
        inputView.isFocusable = true
        inputView.isFocusableInTouchMode = true
        inputView.requestFocus()
        inputView.postDelayed({ KeyboardUtils.showKeyboardNow(inputView, inputView.text.length, context) }, 300)
    }

    /**
     * Writes to the layout's own title view instead of the window title.
     */
    override fun setTitle(titleId: Int) {
        titleView.setText(titleId)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.dialog_input_delete -> {
                // Clearing the text triggers the watcher, which hides this button and disables
                // confirm.
                inputView.setText("")
            }
            R.id.dialog_input_confirm -> {
                // The dialog closes before validation, so invalid text is dropped without
                // feedback. The return exits onClick when the text is null.
                cancel()
                listener?.also {
                    val s = inputView.text?.toString() ?: return
                    if (it.isValid(s)) {
                        listener?.onConfirm(s)
                    }
                }
            }
        }
    }
}
