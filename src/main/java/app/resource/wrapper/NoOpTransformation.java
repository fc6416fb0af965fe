package app.resource.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A transformation that simply returns the resource without performing any transformation.
 *
 * @param <T> The type of {@link Resource} used in this transformation.
 */
public final class NoOpTransformation<T> implements Transformation<T> {
  /**
   * One shared instance serves every type, since transform never reads or changes the resource.
   */
  public static final Transformation<?> INSTANCE = new NoOpTransformation<>();

  public static <T> NoOpTransformation<T> getInstance() {
    // The unchecked cast holds because transform returns its input as is.
    return (NoOpTransformation<T>) INSTANCE;
  }

  @NonNull
  @Override
  public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
      int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }
}
