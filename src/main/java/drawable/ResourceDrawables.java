/*
 * Turns drawable resource IDs into Drawables, trying AppCompat first and falling back to the
 * platform compat loaders. getDrawableWithTheme and getDrawable both go through resolveDrawable,
 * which chooses the loader. The two getDrawableFrom helpers do the actual loading.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Utility class that contains helper methods for resolving drawables from
 * resources.
 */

public final class ResourceDrawables {

    /**
     * Cleared for the whole process the first time AppCompat classes are missing, so later calls
     * go straight to Resources; volatile so all threads see the change.
     */
    public static volatile boolean appCompatEnabled = true;

    public static Drawable resolveDrawable(Context context, Context drawableContext, int resId, Resources.Theme theme) {
        try {
            if(appCompatEnabled) {
                return getDrawableFromAppCompat(drawableContext, resId, theme);
            }
        } catch(NoClassDefFoundError ignored) {
            // Disable trying app compat
            appCompatEnabled = false;
        } catch(IllegalStateException e) {
            // For the same package the exception is rethrown; for another package's drawable
            // ContextCompat loads it instead.
            if(context.getPackageName().equals(drawableContext.getPackageName())) {
                throw e;
            }
            // Fall back to the compat loader for drawables of another package.
            return ContextCompat.getDrawable(drawableContext, resId);
        } catch(Resources.NotFoundException e) {
            // ignore and try getting it from Resources with theme
        }
        // Reached when AppCompat is disabled or cannot find the resource; a null theme falls back
        // to the drawable context's own theme.
        return getDrawableFromResources(drawableContext, resId, theme == null ? drawableContext.getTheme() : theme);
    }

    public static Drawable getDrawableFromResources(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    public static Drawable getDrawableFromAppCompat(Context context, int resId, Resources.Theme theme) {
        // A given theme is applied by wrapping the context, since AppCompatResources takes no
        // theme argument.
        Context resourceContext = theme != null ? new ContextThemeWrapper(context, theme) : context;
        return AppCompatResources.getDrawable(resourceContext, resId);
    }

    public static Drawable getDrawableWithTheme(Context context, int resId, Resources.Theme theme) {
        return resolveDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawable(Context context, Context drawableContext, int resId) {
        return resolveDrawable(context, drawableContext, resId, null);
    }
}
