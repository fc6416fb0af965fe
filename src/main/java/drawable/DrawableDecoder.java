/*
 * Glide decoder that wraps a Drawable unchanged in a resource; it accepts every source and ignores
 * the width, height and options.
 */
package drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import android.graphics.drawable.Drawable;


public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
        return SimpleDrawableResource.create(source);
    }

    @Override
    public boolean handles(Drawable source, Options options) {
        return true;
    }
}
