/*
 * Hides or shows the soft keyboard through InputMethodManager. The show path can be posted 100 ms
 * later on the EditText, then clamps the cursor, focuses the field and asks for input.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class KeyboardUtils {
    companion object KeyboardHelper {
        fun hideKeyboard(activity: Activity) {
            val inputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // peekDecorView returns null before the window's decor exists, so the hide is skipped.
            val focusedView = activity.window.peekDecorView()
            focusedView?.let {
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        fun showKeyboardDelayed(context: Context, editText: EditText, position: Int) {
            editText.postDelayed({ showKeyboardNow(editText, position, context) }, 100L)
        }

        fun showKeyboardNow(editText: EditText, position: Int, context: Context) {
            var position = position
            // Clamps the cursor, so position 10 on "abc" becomes 3.
            if (position > editText.text.length) {
                position = editText.text.length
            }
            editText.setSelection(position)
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val inputMethodManager =
                context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Toggles the input and then requests it explicitly for this EditText.
            inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            inputMethodManager.showSoftInput(editText, 0)
        }
    }
}
