package app.ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.l_2;

/**
 * Adapts {@link f_2} for use with {@link RecyclerView}.
 *
 * @see f_2
 * @see RecyclerScrollListener
 */
public final class PreloadingScrollListener<T> extends RecyclerView.OnScrollListener {

    /**
     * Only onScrolled is overridden, so scroll state changes never reach the delegate through this
     * class.
     */
    public final RecyclerScrollListener delegate;

    public PreloadingScrollListener(l_2 requestManager,
                                    f_2.a_2<T> preloadSizeProvider,
                                    f_2.b_2<T> preloadModelProvider,
                                    int maxPreload) {
        // The four arguments are passed through unchanged and in the same order.
        f_2<T> scrollListener = new f_2<>(requestManager, preloadSizeProvider, preloadModelProvider, maxPreload);
        delegate = new RecyclerScrollListener(scrollListener);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        delegate.onScrolled(recyclerView, dx, dy);
    }
}
