/*
 * Builds a text and picture record of what an activity is showing, for tests to print. dump walks
 * the decor view for visible TextViews, lists visible fragments recursively, adds each showing
 * dialog's texts and the latest toast, then drains the activity's started intents and draws the
 * PNG through png. Draining uses getNextStartedActivity, which consumes each intent, so a test
 * that still needs them must read them before calling dump. png lays out views that have no size
 * yet, paints the decor, dims it once, then centres each showing dialog over it.
 */
package com.valdavel.womanbig.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Prints what an activity shows (dialogs, toasts, texts with view ids, fragments) and writes it as a PNG. */
public final class Screen {
    private Screen() {
    }

    /** Prints the screen of {@code activity} and writes target/screens/{@code name}.png. */
    public static void dump(Activity activity, String name) {
        StringBuilder out = new StringBuilder("=== screen " + name + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        View decor = activity.getWindow().getDecorView();
        // Window texts are indented two spaces; dialog texts below are indented four.
        texts(decor, "  ", out);
        if (activity instanceof FragmentActivity) {
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "  ", out);
        }
        // The shown-dialog list can include dialogs since dismissed, so only those still showing
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("  dialog ").append(dialog.getClass().getName()).append('\n');
                texts(dialog.getWindow().getDecorView(), "    ", out);
            }
        }
        // The count covers every toast shown in the test so far; only the latest one's text is
        // printed.
        if (ShadowToast.shownToastCount() > 0) {
            out.append("  toast (last of ").append(ShadowToast.shownToastCount()).append("): ")
                    .append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // Each call removes one intent from the queue, so after this loop later calls get none of
        // these.
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (; next != null; next = shadowOf(activity).getNextStartedActivity()) {
            out.append("  started ").append(next).append('\n');
        }
        // When writing fails, png returns a File whose name carries the error, so this line still
        // prints.
        out.append("  picture ").append(png(activity, name)).append('\n');
        System.out.print(out);
    }

    /** Visible TextViews (Buttons, EditTexts) in tree order: class, id name, text. */
    private static void texts(View view, String indent, StringBuilder out) {
        // Stopping here also leaves out every descendant of a hidden view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText prints its hint, prefixed "hint: ", instead of an empty string.
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? "hint: " + text.getHint() : text.getText();
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(idName(view))
                    .append(" \"").append(shown).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent, out);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            // Ids with no resource entry, such as ones made at runtime, throw a runtime exception;
            // the id is then printed in hex.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    private static void fragments(List<Fragment> list, String indent, StringBuilder out) {
        for (Fragment fragment : list) {
            // Fragments that are not visible are skipped along with their child fragments.
            if (fragment.isVisible()) {
                out.append(indent).append("fragment ").append(fragment.getClass().getName())
                        .append(fragment.getTag() == null ? "" : " tag=" + fragment.getTag()).append('\n');
                fragments(fragment.getChildFragmentManager().getFragments(), indent + "  ", out);
            }
        }
    }

    /** Draws the decor view, and each showing dialog centred over it, into target/screens/name.png. */
    private static File png(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        // A decor that has not been laid out yet (width 0) falls back to the display size; the
        // height below does the same.
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // layout changes the view only if it still has a zero side.
        layout(decor, width, height);
        decor.draw(canvas);
        boolean dimmed = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View view = dialog.getWindow().getDecorView();
                layout(view, width, height);
                if (!dimmed) {
                    // Black at alpha 0x99 is drawn once, before the first showing dialog, however
                    // many dialogs follow.
                    canvas.drawColor(0x99000000);
                    dimmed = true;
                }
                canvas.save();
                // Centres the dialog; for example, width 1080 with a dialog 800 wide shifts it 140
                // to the right.
                canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens under the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (Exception e) {
            // Write errors are not thrown; the error text is folded into the returned file name.
            return new File(file + " not written: " + e);
        }
        return file;
    }

    private static void layout(View view, int width, int height) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            // AT_MOST with the bitmap size lets the view choose a smaller size but never exceed
            // the picture.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }
}
