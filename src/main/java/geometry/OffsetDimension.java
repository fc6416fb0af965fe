/*
 * A Dimension that adds a fixed offset to another dimension's measure and never yields less than
 * zero.
 */
package geometry;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetDimension implements Dimension {

    public final Dimension inner;
    public final float offset;

    public OffsetDimension(float offset, Dimension inner) {
        // Fold nested offsets into a single one
        while (inner instanceof OffsetDimension) {
            OffsetDimension other = (OffsetDimension) inner;
            inner = other.inner;
            offset += other.offset;
        }
        this.inner = inner;
        this.offset = offset;
    }

    @Override
    public float measure(RectF bounds) {
        // An inner measure of 4 with offset -10 yields 0, not -6.
        return Math.max(0f, inner.measure(bounds) + offset);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OffsetDimension)) {
            return false;
        }

        OffsetDimension other = (OffsetDimension) obj;
        return inner.equals(other.inner) && offset == other.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { inner, offset });
    }
}
