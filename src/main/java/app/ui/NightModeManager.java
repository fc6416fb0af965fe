package app.ui;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells the gallery screens whether they draw dark: the night mode of the context's
 * configuration, whether the system or AppCompatDelegate set it.
 */
public class NightModeManager {
    private final Context context;

    private NightModeManager(Context context) {
        this.context = context;
    }

    public static NightModeManager getInstance(Context context) {
        return new NightModeManager(context);
    }

    public boolean isDarkMode() {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }
}
