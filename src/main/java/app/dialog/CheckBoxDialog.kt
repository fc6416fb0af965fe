/*
 * Shows a confirm dialog with an optional checkbox and reports its state on confirm. The
 * superclass constructor inflates the layout from getLayoutId and hands it to the overridden
 * setContentView, which finds the checkbox and mirrors its changes into checked. onCreate then
 * sets the texts and shows or hides the checkbox by checkable. Confirming sends checked to the
 * listener's onConfirmChecked instead of onConfirm.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes

class CheckBoxDialog @JvmOverloads constructor(
        val checkable: Boolean = false,
        context: Context, themeId: Int = 0
) : ConfirmDialog(context, themeId) {

    var checkBox: CheckBox? = null

    /**
     * Starts true, so confirming without touching the checkbox reports true.
     */
    var checked = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(if (checkable) StringRes.MESSAGE else StringRes.TITLE)
        setContentText(if (checkable) StringRes.CHECKABLE_MESSAGE else StringRes.MESSAGE)
        checkBox?.visibility = if (checkable) View.VISIBLE else View.GONE
    }

    override fun getLayoutId(): Int {
        return LayoutRes.CHECKBOX_DIALOG
    }

    public override fun setContentView(view: View) {
        checkBox = view.findViewById(IdRes.CHECKBOX)
        if (checkBox != null) {
            checkBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(buttonView,
                    isChecked
                )
            }
        }
        super.setContentView(view)
    }

    private fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checked = isChecked
    }

    override fun onConfirm() {
        listener?.onConfirmChecked(checked)
    }
}
