// Stand-in for the Android support library's ViewPager: shows the current page's fragment, and a
// horizontal swipe turns to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private float downX;

    /**
     * Only onPageSelected reaches listeners in this stub, while the support ViewPager also calls
     * the other two methods as pages scroll.
     */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset);

        void onPageSelected(int position);
    }

    public ViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                show(currentItem);
            }
        });
        show(currentItem);
    }

    /** Only the current page is kept, so there is no other page to keep alive. */
    public void setOffscreenPageLimit(final int limit) {
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * smoothScroll is ignored here, while the support ViewPager animates the change when it is
     * true.
     */
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        show(item);
    }

    private void show(final int item) {
        final int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(item, count - 1));
        adapter.showPage(getId(), count > 0 ? currentItem : -1);
        if (listener != null && count > 0) {
            listener.onPageSelected(currentItem);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            final float distance = event.getX() - downX;
            if (Math.abs(distance) > getWidth() / 4f) {
                show(currentItem + (distance < 0 ? 1 : -1));
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
