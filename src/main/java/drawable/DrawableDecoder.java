package drawable;

import a3.v_2;

import android.graphics.drawable.Drawable;

import y2.i_2;
import y2.k_2;

public class DrawableDecoder implements k_2<Drawable, Drawable> {
    @Override
    public v_2<Drawable> b(Drawable source, int width, int height, i_2 options) {
        // Width, height and options are ignored.
        return SimpleDrawableResource.create(source);
    }

    @Override
    public boolean a(Drawable source, i_2 options) {
        // Accepts every source.
        return true;
    }
}
