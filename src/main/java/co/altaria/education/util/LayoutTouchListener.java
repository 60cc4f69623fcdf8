package co.altaria.education.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Turns horizontal swipes on a view into button clicks: a swipe left clicks next, a swipe right
 * clicks previous. The touches still reach the view, so it keeps scrolling.
 */
public class LayoutTouchListener implements View.OnTouchListener {

  private static final int SWIPE_DISTANCE = 120;
  private static final int SWIPE_VELOCITY = 100;

  private final GestureDetector gestureDetector;

  public LayoutTouchListener(Context context, Button next, Button previous) {
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
          float velocityY) {
        if (e1 == null || e2 == null) {
          return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < SWIPE_DISTANCE
            || Math.abs(velocityX) < SWIPE_VELOCITY) {
          return false;
        }
        (dx < 0 ? next : previous).performClick();
        return true;
      }
    });
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    return false;
  }
}
