package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window

/**
 * The gallery's dialogs: their layouts carry their own title, so the window has none.
 */
open class BaseDialog(context: Context, themeId: Int) : Dialog(context, themeId) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
