/*
 * PopupWindowBuilder writes its settings straight into one CustomPopWindow, and create() turns
 * them into a focusable PopupWindow. When dimming is on, showAtLocation first records the activity
 * window's current alpha and lowers it, then shows the popup. The dismiss listener set in build()
 * puts the recorded alpha back, whatever closes the popup. The context has to be an Activity
 * whenever dimming is enabled, because both alpha changes cast it.
 */
package com.syrovio.gallery.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Focusable PopupWindow built by {@link PopupWindowBuilder}; it can dim the activity (window
 * alpha) while it shows.
 */
public class CustomPopWindow {
    private Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean backgroundDark;
    /**
     * Window alpha while dimmed; 0.7 draws the activity at 70% opacity.
     */
    private float bgDarkAlpha = 0.7f;
    private float oldAlpha = 1f;
    /**
     * -1 is PopupWindow's value for its default animation, while 0 would mean none.
     */
    private int animationStyle = -1;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark) {
            // Reading the alpha first means a window that was at, say, 0.9 returns to 0.9 on
            // dismiss instead of 1.
            oldAlpha = ((Activity) context).getWindow().getAttributes().alpha;
            setWindowAlpha(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        // A changed alpha takes effect only once the parameters are set back on the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private CustomPopWindow build() {
        // The last argument makes the popup focusable, so it takes key input and the back key
        // closes it.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores only when dimming is on, the case in which showAtLocation saved
                // oldAlpha.
                if (backgroundDark) {
                    setWindowAlpha(oldAlpha);
                }
            }
        });
        return this;
    }

    /**
     * The builder creates its CustomPopWindow up front, and every setter writes that object's
     * fields directly. Each create() call builds a new PopupWindow on the same object.
     */
    public static class PopupWindowBuilder {
        private CustomPopWindow popWindow;

        public PopupWindowBuilder(Context context) {
            popWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            popWindow.contentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            popWindow.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            popWindow.bgDarkAlpha = alpha;
            return this;
        }

        /**
         * Takes pixel sizes or ViewGroup.LayoutParams constants; both default to WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            popWindow.width = width;
            popWindow.height = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            popWindow.animationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            return popWindow.build();
        }
    }
}
