package app.base3

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import screen.mirroring.screenmirroring.cast.R

/**
 * A dialog made of an optional base frame (getBaseLayoutId, 0 for none) holding the content
 * layout. Both are inflated inside onCreate, and onViewCreated(View) gets the content view there,
 * so a subclass may use the views it looks up as soon as super.onCreate returns. The content goes
 * into the base frame's view with id dialog_content_layout.
 */
abstract class BaseDialog : DialogFragment() {

    /**
     * The base frame, or the content view itself when there is no base frame.
     */
    @JvmField
    var dialogView: View? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    abstract fun getBaseLayoutId(): Int

    abstract fun getContentLayoutId(): Int

    /**
     * A full-screen dialog's window fills the screen; otherwise it wraps its content.
     */
    open fun isFullScreen(): Boolean = false

    /**
     * Called once the dialog's window exists; subclasses style the system bars here.
     */
    open fun initImmersionBar() {}

    open fun onViewCreated(view: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(requireContext())
        val contentView: View
        if (getBaseLayoutId() != 0) {
            val baseView = inflater.inflate(getBaseLayoutId(), null)
            val container = baseView.findViewById<ViewGroup>(R.id.dialog_content_layout)
            contentView = inflater.inflate(getContentLayoutId(), container, false)
            container.addView(contentView)
            dialogView = baseView
        } else {
            contentView = inflater.inflate(getContentLayoutId(), null)
            dialogView = contentView
        }
        onViewCreated(contentView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    override fun onStart() {
        super.onStart()
        if (isFullScreen()) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): BaseDialog {
        onDismissListener = listener
        return this
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }
}
