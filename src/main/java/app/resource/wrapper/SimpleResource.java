/*
 * Wraps one non-null object as a Glide resource: get returns that same object, its runtime class
 * is reported as the resource class, its size always counts as 1, and recycle frees nothing.
 */
package app.resource.wrapper;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
   public final T data;

   public SimpleResource(T data) {
      this.data = Preconditions.checkNotNull(data);
   }

   @NonNull
   @Override
   public Class<T> getResourceClass() {
      return (Class<T>)this.data.getClass();
   }

   @NonNull
   @Override
   public final T get() {
      return this.data;
   }

   @Override
   public final int getSize() {
      return 1;
   }

   @Override
   public void recycle() {
   }
}
