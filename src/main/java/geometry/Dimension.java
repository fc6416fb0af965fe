package geometry;

import android.graphics.RectF;

/**
 * A length worked out from the bounds it is measured in.
 */
public interface Dimension {

    float measure(RectF bounds);
}
