/*
 * Stand-in for FloatWindow (com.yhao.floatwindow, served only from JitPack): a view floating over
 * other apps, kept by tag, in a window of the system's overlay type.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();
    private static final String DEFAULT_TAG = "default_float_window_tag";

    public static B with(Context context) {
        return new B(context);
    }

    /** The window built without a tag. */
    public static IFloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    /** Destroys the window built without a tag. */
    public static void destroy() {
        destroy(DEFAULT_TAG);
    }

    public static void destroy(String tag) {
        IFloatWindow window = WINDOWS.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    /** A floating window: shown or hidden. */
    public static class IFloatWindow {
        private final WindowManager windowManager;
        private final View view;
        private boolean shown;

        IFloatWindow(Context context, View view) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.view = view;
        }

        public void show() {
            if (!shown) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.END;
                windowManager.addView(view, params);
                shown = true;
            }
        }

        public void hide() {
            if (shown) {
                windowManager.removeView(view);
                shown = false;
            }
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private String tag = DEFAULT_TAG;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            return this;
        }

        public void build() {
            WINDOWS.put(tag, new IFloatWindow(context, view));
        }
    }
}
