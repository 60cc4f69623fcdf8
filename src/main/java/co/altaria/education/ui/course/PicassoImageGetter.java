/*
 * Supplies the drawables for image tags in Html content. Each getDrawable call returns an empty
 * placeholder at once and starts a Picasso load into it. When the bitmap arrives, the placeholder
 * gets a real drawable and bounds, and setting the TextView's text again makes it lay out and draw
 * the image.
 */
package co.altaria.education.ui.course;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads the images of Html content with Picasso; each arrives in an empty drawable that is filled
 * when the bitmap loads, and the TextView is then redrawn.
 */
public class PicassoImageGetter implements Html.ImageGetter {

  private final TextView textView;
  private final Context context;

  public PicassoImageGetter(TextView textView, Context context) {
    this.textView = textView;
    this.context = context;
  }

  @Override public Drawable getDrawable(String source) {
    BitmapTarget drawable = new BitmapTarget();
    Picasso.get().load(source).into(drawable);
    return drawable;
  }

  private class BitmapTarget extends BitmapDrawable implements Target {
    private Drawable drawable;

    /**
     * Draws nothing until the bitmap has arrived.
     */
    @Override public void draw(Canvas canvas) {
      if (drawable != null) {
        drawable.draw(canvas);
      }
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      drawable = new BitmapDrawable(context.getResources(), bitmap);
      // The width available inside the padding. A wider image is scaled down to it with its aspect
      // ratio kept. Example: a 1000x600 bitmap with 500 px available becomes 500x300, while a 400
      // px wide bitmap keeps its size.
      int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
      int height = bitmap.getHeight();
      // Before the view is laid out this width is 0 or less, and then the bitmap's own size is
      // used.
      if (width > 0 && bitmap.getWidth() > width) {
        height = height * width / bitmap.getWidth();
      } else {
        width = bitmap.getWidth();
      }
      drawable.setBounds(0, 0, width, height);
      // The text layout reserves space using the outer drawable's bounds, so they are set to match
      // the inner one.
      setBounds(0, 0, width, height);
      // Setting the same text again makes the spans be measured with the new bounds.
      textView.setText(textView.getText());
    }

    /**
     * A failed load leaves the placeholder at its empty starting bounds, so nothing is shown for
     * that image.
     */
    @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
  }
}
