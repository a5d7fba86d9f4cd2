// Stand-in for RecyclerSwipeDrag's RecyclerHelper (not served here): an ItemTouchHelper callback
// that moves a dragged row within the list and the adapter and tells a listener of each move.
package me.rishabhkhanna.recyclerswipedrag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Collections;

public class RecyclerHelper<T> extends ItemTouchHelper.Callback {
    private final List<T> list;
    private final RecyclerView.Adapter adapter;
    private boolean dragEnabled;
    private OnDragListener onDragListener;

    public RecyclerHelper(List<T> list, RecyclerView.Adapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    public List<T> getList() {
        return list;
    }

    public RecyclerHelper setRecyclerItemDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        return this;
    }

    public RecyclerHelper setOnDragItemListener(OnDragListener listener) {
        onDragListener = listener;
        return this;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    /**
     * This stub always turns swiping rows away off, and its onSwiped does nothing. The library's
     * helper can be set to let rows be swiped.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition(), toPosition = to.getAdapterPosition();
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= list.size() || toPosition >= list.size()) {
            return false;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) Collections.swap(list, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--) Collections.swap(list, i, i - 1);
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (onDragListener != null) {
            onDragListener.onDragItemListener(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
