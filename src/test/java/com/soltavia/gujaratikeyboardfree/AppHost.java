/*
 * Runs the app's components under Robolectric as the system would, so tests can act on screens and
 * read the results. startKeyboard creates and binds LatinIME and returns its input view. launch,
 * customise and follow start activities and chain from one to the next through the intents each
 * one fires, and idle runs the queued main-thread work after each step. The other helpers tap list
 * rows, read check marks and stored settings, send raw touches, search view trees and work the
 * colour picker dialog.
 */
package com.soltavia.gujaratikeyboardfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.flask.colorpicker.ColorPickerView;
import com.soltavia.gujaratikeyboardfree.settings.CustomThemeTabActivity;
import com.soltavia.gujaratikeyboardfree.settings.Preferences;

import com.soltavia.gujaratikeyboardfree.settings.ThemeSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Starts the app as Android does under Robolectric, and follows it from screen to screen.
 */
public class AppHost {
    /** Binds the keyboard as the input method framework does, with the given subtype current. */
    public static View startKeyboard(String locale, InputConnection field) {
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The subtype is set on the shadow before the service is created, so it is already current
        // when the service starts.
        shadowOf(imm).setCurrentInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(locale).setSubtypeMode("keyboard").build());
        LatinIME ime = Robolectric.setupService(LatinIME.class);
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field, new EditorInfo());
        // The view is created and set before onStartInputView, the order the framework uses. Both
        // steps run LatinIME.changeMyTheme, so the returned view already carries the stored theme.
        View keyboard = ime.onCreateInputView();
        ime.setInputView(keyboard);
        ime.onStartInputView(new EditorInfo(), false);
        return keyboard;
    }

    public static ThemeSettingActivity launch() {
        ThemeSettingActivity activity = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // next start, or null when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent passes its extras to the new activity.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Recreates the activity as Android does after a rotation, and returns the new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        activity.recreate();
        idle();
        // recreate makes a new instance. The new instance is the resumed activity of the same
        // class that is not the old one, and null is returned if none is found.
        for (Activity resumed : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (resumed.getClass() == activity.getClass() && resumed != activity) return (T) resumed;
        }
        return null;
    }

    public static void idle() {
        // Moves the main looper's clock forward by 500 ms and runs every task due in that window,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void clickItem(RecyclerView list, int position) {
        // The row must already be laid out, because findViewHolderForAdapterPosition returns null
        // for a row that has no bound holder.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_main).performClick();
        idle();
    }

    /** Opens the customise screen from the launcher's customise entry. */
    public static CustomThemeTabActivity customise() {
        ThemeSettingActivity launcher = launch();
        launcher.findViewById(R.id.ll_customise).performClick();
        return follow(launcher, CustomThemeTabActivity.class);
    }

    public static boolean marked(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_selected).getVisibility() == View.VISIBLE;
    }

    /** The view of the customise screen's page of the given type. */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first matching fragment; that view is null if it has not
            // been created yet.
            if (type.isInstance(fragment)) return fragment.getView();
        }
        return null;
    }

    public static String stored(String key) {
        // Reads through Preferences, so an unset key comes back as "false".
        return Preferences.getDefaults(key, RuntimeEnvironment.getApplication());
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and the coordinates are local to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** In the open colour picker, slides the lightness full, touches the wheel's rim at its right (red) and presses SET. */
    public static void pickRedAndSet() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) find(dialog.getWindow().getDecorView(), SeekBar.class)).setProgress(100);
        View wheel = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // One pixel inside the right edge, at half the height.
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static View find(View view, Class<?> type) {
        // A depth-first search in child order that checks the root itself first.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
