// Stand-in for the auto image slider library's view (not served here): a ViewPager that shows the
// adapter's slides one page each and reports the page shown to its listener.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    /** Told the position of the slide that is shown. */
    public interface OnSliderPageListener {
        void onSliderPageChanged(int position);
    }

    private final ViewPager pager;
    private OnSliderPageListener pageListener;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onSliderPageChanged(position);
                }
            }
        });
    }

    public void setCurrentPageListener(OnSliderPageListener listener) {
        pageListener = listener;
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    public void setSliderAdapter(final SliderViewAdapter<? extends SliderViewAdapter.ViewHolder> adapter) {
        final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public Object instantiateItem(ViewGroup container, int position) {
                SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(container);
                ((SliderViewAdapter) adapter).onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder.itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        adapter.setDataSetObserver(pagerAdapter::notifyDataSetChanged);
        pager.setAdapter(pagerAdapter);
        if (pageListener != null && adapter.getCount() > 0) {
            pageListener.onSliderPageChanged(pager.getCurrentItem());
        }
    }
}
