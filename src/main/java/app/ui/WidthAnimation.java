/*
 * Animates a view's layout width, writing an interpolated value into its LayoutParams on each
 * frame and requesting layout so the change shows.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WidthAnimation extends Animation {
    private View targetView;
    private int startWidth;
    private int widthDelta;

    public WidthAnimation(View view) {
        this.targetView = view;
    }

    /**
     * Call before the animation starts, otherwise both fields stay 0 and the width is pinned at 0;
     * e.g. 100 to 40 stores delta -60, giving 100 + (-60 × 0.5) = 70 at time 0.5.
     */
    public void setRange(int fromWidth, int toWidth) {
        this.startWidth = fromWidth;
        this.widthDelta = toWidth - fromWidth;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.width = (int) (startWidth + (widthDelta * interpolatedTime));
        targetView.requestLayout();
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(durationMillis);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
