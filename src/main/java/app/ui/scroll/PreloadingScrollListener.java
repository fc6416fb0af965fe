/*
 * Connects Glide's ListPreloader to a RecyclerView by wrapping the preloader in
 * RecyclerScrollListener and forwarding scroll offsets to that wrapper.
 */
package app.ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

/**
 * Adapts {@link ListPreloader} for use with {@link RecyclerView}.
 *
 * @see ListPreloader
 * @see RecyclerScrollListener
 */
public final class PreloadingScrollListener<T> extends RecyclerView.OnScrollListener {

    public final RecyclerScrollListener delegate;

    public PreloadingScrollListener(RequestManager requestManager,
                                    ListPreloader.PreloadModelProvider<T> preloadModelProvider,
                                    ListPreloader.PreloadSizeProvider<T> preloadSizeProvider,
                                    int maxPreload) {
        // The preloader is built once here and kept for the listener's lifetime; maxPreload bounds
        // how many items it loads ahead.
        ListPreloader<T> listPreloader = new ListPreloader<>(requestManager, preloadModelProvider, preloadSizeProvider, maxPreload);
        delegate = new RecyclerScrollListener(listPreloader);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only offset changes are forwarded; scroll-state changes use the base class's empty
        // handler and never reach the delegate.
        delegate.onScrolled(recyclerView, dx, dy);
    }
}
