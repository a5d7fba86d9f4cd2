// Stand-in for the card stack library's layout manager (not served here): lays the adapter's items
// out as a stack, the top card whole and up to visibleCount - 1 cards under it, each a little
// smaller and shifted towards stackFrom. Cards leave only through CardStackView.swipe(): dragging
// by hand is left out, as the app swipes automatically, so the drag settings (threshold, scroll
// axes, directions, swipeable method) are kept but not acted on.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final float density;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20.0f;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private StackFrom stackFrom = StackFrom.None;
    private List<Direction> directions = Direction.FREEDOM;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition = 0;

    public CardStackLayoutManager(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
    }

    /** The shift between stacked cards, in dp. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    /** How far a card leaving left or right turns, in degrees. */
    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Drags are left to the swipe buttons: the stack never scrolls by touch. */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + visibleCount, state.getItemCount()) - 1;
        // Added bottom card first, so the top card is drawn last, over the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop();
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            int depth = position - topPosition;
            float scale = (float) Math.pow(scaleInterval, depth);
            float shift = depth * translationInterval * density;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(0);
            view.setRotation(0);
            view.setAlpha(1);
            if (stackFrom == StackFrom.Bottom) {
                view.setTranslationY(shift);
            } else if (stackFrom == StackFrom.Top) {
                view.setTranslationY(-shift);
            } else {
                view.setTranslationY(0);
            }
        }
    }

    /**
     * Moves the top card off in the set direction, then lays the stack out again from the next
     * card. Nothing happens when no card is left.
     */
    void swipeTopCard(RecyclerView recyclerView) {
        if (topPosition >= getItemCount()) {
            return;
        }
        View top = findViewByPosition(topPosition);
        SwipeAnimationSetting setting = swipeAnimationSetting;
        final int swiped = topPosition;
        Runnable next = () -> {
            if (topPosition == swiped) {
                topPosition++;
                requestLayout();
            }
        };
        if (top == null) {
            next.run();
            return;
        }
        float distanceX = recyclerView.getWidth() * 1.5f;
        float distanceY = recyclerView.getHeight() * 1.5f;
        float toX = 0, toY = 0, rotation = 0;
        switch (setting.getDirection()) {
            case Left:
                toX = -distanceX;
                rotation = -maxDegree;
                break;
            case Right:
                toX = distanceX;
                rotation = maxDegree;
                break;
            case Top:
                toY = -distanceY;
                break;
            case Bottom:
                toY = distanceY;
                break;
        }
        top.animate()
                .translationX(toX)
                .translationY(toY)
                .rotation(rotation)
                .setDuration(setting.getDuration())
                .setInterpolator(setting.getInterpolator())
                .withEndAction(next)
                .start();
    }
}
