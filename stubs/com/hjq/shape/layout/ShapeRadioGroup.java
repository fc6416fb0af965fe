// Stand-in for com.hjq.shape.layout.ShapeRadioGroup of hjq ShapeView (not served here):
// the project only names it as a view type and sets no shape on it, so it is a plain RadioGroup.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class ShapeRadioGroup extends RadioGroup {

    public ShapeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
