package drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;


/**
 * A base {@link Resource} class for a certain drawable resource type that handles
 * general drawable resource management.
 *
 * @param <T> the drawable resource type that this class will wrap.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    public final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    @Override
    public void initialize() {
        // Prepare the backing bitmap for drawing where one is available.
        if(drawable instanceof BitmapDrawable) {
            ((BitmapDrawable)drawable).getBitmap().prepareToDraw();
        } else if(drawable instanceof GifDrawable) {
            ((GifDrawable)drawable).getFirstFrame().prepareToDraw();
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
