/*
 * Turns two-finger pinches on this RecyclerView into separate zoom-in and zoom-out callbacks, and
 * stops scrolling while the pinch lasts. onTouch is registered on the view itself: it counts
 * pointers and starts scaling when a second finger lands. onTouchEvent then feeds every event to a
 * ScaleGestureDetector, whose onScale reports threshold crossings to onScaleListener. Change
 * animations stay off except between onScaleBegin and onScaleEnd.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager

class ScaleRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    private val scaleDetector: ScaleGestureDetector
    /**
     * Number of pointers down, as counted by onTouch; two or more makes onTouchEvent swallow
     * events.
     */
    private var touchCount = 0
    /**
     * Time of the last zoom callback in either direction, so a zoom-in within 500 ms of a zoom-out
     * is also dropped.
     */
    private var lastScaleTime = 0L
    /**
     * Set by beginScaling and cleared only on up or cancel; it keeps events swallowed after the
     * second finger lifts.
     */
    private var scaling = false
    var onScaleListener: OnScaleListener? = null

    init {
        setOnTouchListener(this)
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        scaleDetector = ScaleGestureDetector(context, this)
    }

    private fun beginScaling() {
        // Keeps the parent from intercepting the rest of the gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        val layoutManager = layoutManager
        if (layoutManager is MediaLayoutManager) {
            layoutManager.setScrollEnabled(false)
        }
        scaling = true
    }

    private fun endScaling() {
        parent.requestDisallowInterceptTouchEvent(false)
        val layoutManager = layoutManager
        if (layoutManager is MediaLayoutManager) {
            layoutManager.setScrollEnabled(true)
        }
    }

    override fun onScale(detector: ScaleGestureDetector?): Boolean {
        beginScaling()
        // Zoom callbacks fire at most once every 500 ms
        if (detector != null && detector.scaleFactor >= 1.4) {
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                onScaleListener?.onZoomIn()
            }
            return true
        } else if (detector != null && detector.scaleFactor <= 0.7) {
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                onScaleListener?.onZoomOut()
            }
            return true
        }
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = true
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = true
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector?) {
        if (itemAnimator is DefaultItemAnimator) {
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val action = event?.action!! and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                touchCount = 1
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Returning true consumes the second-finger down before onTouchEvent runs for it.
                touchCount++
                beginScaling()
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                touchCount--
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchCount = 0
                scaling = false
                // Scaling is cleared at once, but scroll and parent interception come back only
                // after this event has finished dispatching.
                post {
                    endScaling()
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        scaleDetector.onTouchEvent(event)
        // A multi-finger touch, an active detector or an unfinished scaling keeps events away from
        // RecyclerView's own scrolling.
        return if (touchCount >= 2 || scaleDetector.isInProgress || scaling) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Called from onScale, at most once per 500 ms.
     */
    interface OnScaleListener {
        fun onZoomOut()
        fun onZoomIn()
    }
}
