/*
 * Glide resource wrapping any Drawable; it reports the drawable's runtime class and an estimated
 * byte size, and has nothing to free on recycle.
 */
package drawable;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;

/**
 * A {@link Resource} that wraps a drawable of any type.
 *
 */
public final class SimpleDrawableResource extends DrawableResource<Drawable> {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>)drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimates 4 bytes per intrinsic pixel, e.g. 10×20 gives 800. Any result below 1, such as
        // from an intrinsic size of -1, becomes 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    public static Resource<Drawable> create(Drawable drawable) {
        // A null drawable yields a null resource.
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }
}
