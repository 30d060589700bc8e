// Stand-in for the Android support library's SwipeRefreshLayout: a downward pull from the top of
// its content asks its listener to refresh, and setRefreshing shows or hides the spinner.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private final ProgressBar spinner;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(View.GONE);
    }

    /** The spinner goes above the content, which stays the first child. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(final boolean refreshing) {
        spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public boolean isRefreshing() {
        return spinner.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getY() - downY > getHeight() / 4f
                && !getChildAt(0).canScrollVertically(-1)) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
