/*
 * Static helpers for screen code: they build bottom-sheet dialogs for an action outcome or a lost
 * connection, build a full-screen dialog that Back can cancel, open a plain-text share chooser,
 * test a view's on-screen visibility, load remote or file images through Picasso, and pick random
 * colours. The two bottom-sheet builders fill their layout and wire its button to the caller's
 * listener, then both wrap the view through one private step. None of the dialog builders calls
 * show(), so the caller must show each dialog itself.
 */
package co.altaria.education.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import co.altaria.education.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Random;

public class UserInterfaceUtil {

    private static final Random RANDOM = new Random();

    /**
     * Callback for a dialog's single button; the click handlers never dismiss the dialog, so the
     * listener decides what happens next.
     */
    public interface OnActionListener {
        void onAction();
    }

    private UserInterfaceUtil() {
    }

    public static BottomSheetDialog createActionOutcomePopupDialog(Context context, String message, String actionText,
                                                                   boolean success, OnActionListener listener) {
        // Inflated without a parent because the view is attached only later, when setContentView
        // places it in the dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_action_outcome, null);
        ((ImageView) view.findViewById(R.id.image_view_outcome)).setImageResource(
                success ? R.drawable.ic_outcome_success : R.drawable.ic_outcome_failure);
        ((TextView) view.findViewById(R.id.text_view_message)).setText(message);
        Button actionBtn = view.findViewById(R.id.btn_action);
        actionBtn.setText(actionText);
        actionBtn.setOnClickListener(v -> listener.onAction());
        return bottomSheet(context, view);
    }

    public static BottomSheetDialog createNoInternetDialog(Context context, OnActionListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_no_internet, null);
        view.findViewById(R.id.btn_retry).setOnClickListener(v -> listener.onAction());
        return bottomSheet(context, view);
    }

    private static BottomSheetDialog bottomSheet(Context context, View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        return dialog;
    }

    public static Dialog createFullScreenClosableDialog(Context context, View view) {
        // The full-screen, no-action-bar theme removes the title bar, and setLayout below also
        // stretches the window to fill both directions; that step is skipped when the dialog has
        // no window.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    public static void shareArticle(Context context, String title, String categories, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The shared text is the title, the categories and the URL on three lines; the title also
        // goes in as the subject for apps that use one.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + categories + "\n" + url);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }

    public static boolean isViewVisibleInScrollView(NestedScrollView scrollView, View view) {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);
        // The scroll view's hit rectangle is passed in as the output rectangle, so
        // getLocalVisibleRect overwrites it and returns whether any part of the view is currently
        // visible.
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * Returns false without starting a load when the URL is null or empty; otherwise it returns
     * true at once, and Picasso reports success or error through the callback later.
     */
    public static boolean setImageWithPicasso(String url, ImageView imageView, Context context, Callback callback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Picasso.get().load(url).into(imageView, callback);
        return true;
    }

    /**
     * Same contract for a file path, which also yields false when no file exists at that path at
     * the moment of the call.
     */
    public static boolean setLocalImageWithPicasso(String path, ImageView imageView, Callback callback) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        Picasso.get().load(new File(path)).into(imageView, callback);
        return true;
    }

    public static int generateRandomColor() {
        // Each channel is drawn from 0 to 199, so the brightest values never occur; draws of 10,
        // 150 and 199 give rgb(10, 150, 199) at full alpha.
        return Color.rgb(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200));
    }
}
