package common;

import android.view.View;

/** Slides the floats half out to the side while the page scrolls, and back once it rests. */
public class FloatLayoutHelper {
    public static FloatLayoutHelper instance;

    public static synchronized FloatLayoutHelper getInstance() {
        if (instance == null) {
            instance = new FloatLayoutHelper();
        }
        return instance;
    }

    public void bind(View layoutFloat, boolean hideOnScroll) {
        if (!hideOnScroll) {
            return;
        }
        Runnable restore = () -> layoutFloat.animate().translationX(0).alpha(1f);
        layoutFloat.getViewTreeObserver().addOnScrollChangedListener(() -> {
            layoutFloat.animate().translationX(layoutFloat.getWidth() / 2f).alpha(0.5f);
            layoutFloat.removeCallbacks(restore);
            layoutFloat.postDelayed(restore, 1000);
        });
    }
}
