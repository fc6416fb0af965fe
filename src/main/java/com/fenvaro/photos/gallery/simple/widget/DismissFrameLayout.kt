package com.fenvaro.photos.gallery.simple.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A detail page that a vertical drag pulls away. While dragging it follows the finger and
 * reports the progress (the drag over a third of its height, capped at 1); let go past a sixth
 * of its height it is dismissed, otherwise it slides back and the drag is cancelled.
 */
class DismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var listener: DismissListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setDismissListener(listener: DismissListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                // Only a one-finger, mostly vertical move past the slop starts a drag.
                if (ev.pointerCount == 1 && abs(dy) > touchSlop && abs(dy) > abs(dx) * 2
                    && listener?.canDismiss() == true
                ) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val dy = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                translationY = dy
                listener?.onDrag(progressOf(dy))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(dy) > height / 6f) {
                    listener?.onDismiss()
                } else {
                    animate().translationY(0f).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            animate().setListener(null)
                            listener?.onCancel()
                        }
                    }).start()
                }
            }
        }
        return true
    }

    private fun progressOf(dy: Float): Float {
        if (height == 0) return 0f
        return (dy / (height / 3f)).coerceIn(-1f, 1f)
    }

    interface DismissListener {
        fun onDrag(progress: Float)

        fun onCancel()

        fun canDismiss(): Boolean

        fun onDismiss()
    }
}
