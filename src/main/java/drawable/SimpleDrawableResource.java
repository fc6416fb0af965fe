package drawable;

import a3.v_2;

import android.graphics.drawable.Drawable;

/**
 * A {@link v_2} that wraps a drawable of any type.
 *
 */
public final class SimpleDrawableResource extends DrawableResource<Drawable> {
    public SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Class<Drawable> d() {
        return (Class<Drawable>)drawable.getClass();
    }

    @Override
    public int c() {
        // Estimates 4 bytes per pixel, so 100 by 50 gives 20000; a missing intrinsic size of -1
        // can make the product negative, so the floor of 1 keeps it positive.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void a() {
        // Do nothing.
    }

    public static v_2<Drawable> create(Drawable drawable) {
        // A null drawable yields null.
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }
}
