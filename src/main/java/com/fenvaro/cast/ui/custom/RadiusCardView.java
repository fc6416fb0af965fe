/*
 * Draws a Material card whose four corners can each take a different radius, read from layout
 * attributes. The constructor reads the four rcv_ dimensions, each defaulting to 0, and sets the
 * card's own uniform radius to zero. onDraw then clips the canvas to a rounded rectangle built
 * from the four values over the view's drawing rect.
 */
package com.fenvaro.cast.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.resources.StyleableIds;

import screen.mirroring.screenmirroring.cast.R;

public class RadiusCardView extends MaterialCardView {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }

    public RadiusCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RadiusCardView(Context context, AttributeSet attributeSet,
                          int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readRadiusAttributes(attributeSet);
        // The built-in uniform radius is cleared so the per-corner clip alone shapes the corners.
        setRadius(0f);
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        // getDrawingRect includes the scroll offset, so the clip covers the visible area of the
        // view.
        this.getDrawingRect(rect);
        return new RectF(rect);
    }

    public final void readRadiusAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                StyleableIds.radiusCardView);
        topLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadius, 0f);
        topRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topRightRadius, 0f);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadius, 0f);
        bottomRightRadius = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadius, 0f);
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        // Path.addRoundRect takes an x and a y radius for each corner in the order top-left,
        // top-right, bottom-right, bottom-left; each corner gets equal x and y values, so every
        // corner is a circular arc.
        float[] radii = new float[8];
        RectF rectF = getRectF();
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
    }
}
