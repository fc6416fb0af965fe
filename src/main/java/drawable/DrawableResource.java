package drawable;

import a3.r_2;
import a3.v_2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import u3.k_2;

/**
 * A base {@link v_2} class for a certain drawable resource type that handles
 * general drawable resource management.
 *
 * @param <T> the drawable resource type that this class will wrap.
 */
public abstract class DrawableResource<T extends Drawable> implements v_2<T>, r_2 {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = (T)k_2.d(drawable);
    }

    @Override
    public void b() {
        // Prepare the backing bitmap for drawing where one is available.
        if(drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable).getBitmap().prepareToDraw();
        } else if(drawable instanceof l3.c_2) {
            ((l3.c_2)drawable).e().prepareToDraw();
        }
    }

    // Hands out a new drawable from the constant state where there is one.
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // Without a constant state every caller shares one instance, so bounds or alpha set by one
        // show in all; otherwise each call returns a separate drawable.
        final Drawable.ConstantState constantState = drawable.getConstantState();
        if(constantState == null) {
            return drawable;
        } else {
            return (T)constantState.newDrawable();
        }
    }
}
