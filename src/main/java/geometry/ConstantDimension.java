/*
 * A Dimension that measures to a fixed value whatever bounds it gets, and compares by that value.
 */
package geometry;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantDimension implements Dimension {

    public final float value;

    public ConstantDimension(float value) {
        this.value = value;
    }

    @Override
    public float measure(RectF bounds) {
        return value;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ConstantDimension)) {
            return false;
        }

        ConstantDimension other = (ConstantDimension) obj;
        // Float == makes a NaN value unequal to any other instance, even one holding NaN.
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { value });
    }
}
