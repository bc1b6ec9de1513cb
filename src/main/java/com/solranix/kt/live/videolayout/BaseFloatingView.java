/*
 * Floating LinearLayout moved through a WindowManager: on attach it is placed at half the screen
 * width and the top, and a GestureDetector fed from onTouchEvent turns scroll steps into changes
 * of its window x and y, while a single tap becomes performClick. The raw touch point saved on
 * down is the anchor each scroll step measures from and then replaces. Its layout params must be
 * WindowManager.LayoutParams, so the view has to be added through a window manager or the casts
 * fail.
 */
package com.solranix.kt.live.videolayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BaseFloatingView extends LinearLayout implements GestureDetector.OnGestureListener {
   public final Context context;
   public final GestureDetector gestureDetector;
   /**
    * Cached from getLayoutParams on first use; the same object is changed in place and handed back
    * to updateViewLayout.
    */
   public WindowManager.LayoutParams layoutParams;
   public float touchX;
   public float touchY;
   public final WindowManager windowManager;

   public BaseFloatingView(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.context = context;
      this.gestureDetector = new GestureDetector(context, this);
      Object service = context.getSystemService("window");
      this.windowManager = (WindowManager)service;
   }

   public int getAppScreenWidth() {
      Object service = this.context.getSystemService("window");
      WindowManager manager = (WindowManager)service;
      if (manager == null) {
         // With no window manager this returns -1, so onAttachedToWindow sets x to -1 / 2, which
         // integer division makes 0.
         return -1;
      } else {
         Point size = new Point();
         manager.getDefaultDisplay().getSize(size);
         return size.x;
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.layoutParams == null) {
         this.layoutParams = (WindowManager.LayoutParams)this.getLayoutParams();
      }

      this.layoutParams.x = this.getAppScreenWidth() / 2;
      WindowManager.LayoutParams params = this.layoutParams;
      params.y = 0;
      this.windowManager.updateViewLayout(this, params);
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      this.touchX = event.getRawX();
      this.touchY = event.getRawY();
      return false;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
   }

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (this.layoutParams == null) {
         this.layoutParams = (WindowManager.LayoutParams)this.getLayoutParams();
      }

      float rawX = e2.getRawX();
      float rawY = e2.getRawY();
      float deltaX = rawX - this.touchX;
      float deltaY = rawY - this.touchY;
      WindowManager.LayoutParams params = this.layoutParams;
      // Moves by the raw distance since the previous event, not since the down, then resets the
      // anchor; the int cast drops the fraction each step, so with x at 100 a 2.6 px move gives
      // 102.
      params.x = (int)(params.x + deltaX);
      params = this.layoutParams;
      params.y = (int)(params.y + deltaY);
      this.windowManager.updateViewLayout(this, params);
      this.touchX = rawX;
      this.touchY = rawY;
      return false;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      this.performClick();
      return false;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      return this.gestureDetector.onTouchEvent(event);
   }
}
