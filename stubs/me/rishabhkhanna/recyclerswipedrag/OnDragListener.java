// Stand-in for RecyclerSwipeDrag's drag listener (not served here).
package me.rishabhkhanna.recyclerswipedrag;

public interface OnDragListener {
    void onDragItemListener(int fromPosition, int toPosition);
}
