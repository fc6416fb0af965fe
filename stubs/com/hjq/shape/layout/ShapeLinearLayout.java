// Stand-in for com.hjq.shape.layout.ShapeLinearLayout of hjq ShapeView (not served here):
// the project only names it as a view type and sets no shape on it, so it is a plain LinearLayout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
