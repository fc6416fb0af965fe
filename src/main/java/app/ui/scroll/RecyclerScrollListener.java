/*
 * Translates RecyclerView scroll callbacks into the AbsListView listener form. Positions are read
 * from a LinearLayoutManager and the adapter, then cached, so onScroll fires only when the first
 * visible position, the visible count or the item count changes. State changes are mapped to the
 * matching AbsListView constants.
 */
package app.ui.scroll;

import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards {@link RecyclerView} scroll events to an {@link AbsListView.OnScrollListener}.
 */
public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final AbsListView.OnScrollListener scrollListener;
    /**
     * All three start at -1, so the first onScrolled always forwards; even an empty list gives a
     * visible count of 0, which differs from -1.
     */
    public int lastFirstVisible = -1;
    public int lastVisibleCount = -1;
    public int lastItemCount = -1;

    public RecyclerScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Requires a LinearLayoutManager and an attached adapter; any other layout manager fails
        // the cast.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = manager.findFirstVisibleItemPosition();
        // This is the distance between the first and last visible positions: first 3 and last 7
        // give 4.
        int visibleCount = Math.abs(firstVisible - manager.findLastVisibleItemPosition());
        int totalCount = recyclerView.getAdapter().getItemCount();

        if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount || totalCount != lastItemCount) {
            // The view argument is null, so the receiving listener must not use it.
            scrollListener.onScroll(null, firstVisible, visibleCount, totalCount);

            lastFirstVisible = firstVisible;
            lastVisibleCount = visibleCount;
            lastItemCount = totalCount;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int state;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            default:
                // Unknown RecyclerView states still reach the listener, as Integer.MIN_VALUE,
                // because the call below is unconditional.
                state = Integer.MIN_VALUE;
        }

        scrollListener.onScrollStateChanged(null, state);
    }

}
