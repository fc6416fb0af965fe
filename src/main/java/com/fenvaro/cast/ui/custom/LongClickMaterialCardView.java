package com.fenvaro.cast.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

public class LongClickMaterialCardView extends MaterialCardView {

    /**
     * A value of true means the repeat loop is stopped. onLongPress sets it false to start the
     * loop, and ACTION_UP or ACTION_CANCEL sets it back to true.
     */
    public long delayMillis = 100L;
    public boolean repeatStopped = true;

    // Repeats the click every delayMillis while the long press is held.
    public Handler repeatHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each tick reposts itself. The loop therefore ends at the first message after
            // repeatStopped turns true or the view is disabled.
            if (!repeatStopped) {
                if (isEnabled()) {
                    performClick();
                    repeatHandler.sendEmptyMessageDelayed(0, delayMillis);
                }
            }
        }
    };

    public LongClickMaterialCardView(Context context) {
        this(context, null);
    }

    public LongClickMaterialCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickMaterialCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindListeners();
    }

    private boolean onLongPress(View view) {
        repeatStopped = false;
        repeatHandler.sendEmptyMessage(0);
        // Returning true consumes the long click, so the release that ends it is not a tap too.
        return true;
    }

    private boolean onTouchRelease(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            repeatStopped = true;
        }
        // Returning false passes the touch on to normal handling, so the long click can still be
        // detected.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        setOnLongClickListener(this::onLongPress);
        setOnTouchListener(this::onTouchRelease);
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public boolean isRepeatStopped() {
        return repeatStopped;
    }
}
