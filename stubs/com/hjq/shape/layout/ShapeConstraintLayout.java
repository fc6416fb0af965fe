// Stand-in for com.hjq.shape.layout.ShapeConstraintLayout of hjq ShapeView (not served here):
// the project only names it as a view type and sets no shape on it, so it is a plain ConstraintLayout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
