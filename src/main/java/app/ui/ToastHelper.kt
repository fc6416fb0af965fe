/*
 * Shows a short toast stating the maximum number of items that can be selected.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.res.StringRes

/**
 * 统一的Toast逻辑
 *
 */
object ToastHelper {

    /**
     * 提示最多可选择的数量
     */
    fun showMaxSelectToast(context: Context?, maxSelectCount: Int) {
        // A null context shows nothing and throws nothing.
        context?.let {
            Toast.makeText(context, context.getString(StringRes.maxSelectToast, maxSelectCount), Toast.LENGTH_SHORT).show()
        }
    }

}
