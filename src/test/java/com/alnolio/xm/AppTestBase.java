/*
 * Shared harness for the Robolectric tests. It starts one ApiServer per test class unless an HTTP
 * proxy port is set. Static helpers launch the app, switch tabs, follow started activities, tap,
 * type, read text and toasts, and drive picker dialogs. Taps idle the paused main looper so their
 * posted work runs before the next assertion. Network replies arrive on other threads, so waitFor
 * polls a condition while sleeping and idling.
 */
package com.alnolio.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alnolio.xm.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.ApiServer;

/** Drives the app as a user would: from the launcher, through its own screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Stays null when http.proxyPort is set, because no server is started then.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (System.getProperty("http.proxyPort") == null) {
            server = ApiServer.start();
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static MainActivity launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and can be clicked.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Shows tab {@code index} and returns the fragment it shows. */
    protected static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        // The click switches fragments. The first visible fragment of the requested type is
        // returned, and hidden ones of that type are skipped.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Opens the screen that {@code from} asked for, with the intent it gave. */
    protected static <T extends Activity> T open(Activity from, Class<T> type) {
        // Each call takes one intent off the started-activity queue. The component check fails if
        // the screen started a different activity or none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click runs whatever the click posted, such as a toast, a dialog or a
        // countdown tick.
        idle();
    }

    /**
     * Sets the text directly without idling. The click that follows does the idling.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View dialog() {
        // Uses the most recently created dialog, so callers must act on it before another dialog
        // opens.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Options picker: chooses item {@code index} and taps 完成. */
    protected static void pick(int index) {
        // Only the first NumberPicker found depth-first is set, so this suits single-column option
        // pickers.
        View dialog = dialog();
        ((NumberPicker) find(dialog, v -> v instanceof NumberPicker)).setValue(index);
        click(dialog, R.id.tv_finish);
    }

    /** Time picker: sets the date and time and taps 确认. */
    protected static void pickTime(int year, int month, int day, int hour, int minute) {
        // DatePicker months are zero-based while callers pass one-based months. For example, May
        // is passed as 5 and set as 4. The confirm button is found by its 确认 text, not by an id.
        View dialog = dialog();
        ((DatePicker) find(dialog, v -> v instanceof DatePicker)).updateDate(year, month - 1, day);
        TimePicker time = (TimePicker) find(dialog, v -> v instanceof TimePicker);
        time.setHour(hour);
        time.setMinute(minute);
        find(dialog, v -> v instanceof TextView && "确认".contentEquals(((TextView) v).getText())).performClick();
    }

    /**
     * Depth-first pre-order search: the view itself first, then each child's subtree in order.
     * Returns null when nothing matches.
     */
    protected static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a reply of the stand-in server to reach the screen. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a looper idle, about five seconds, stopping as
        // soon as the condition holds. The final assertion fails the test if it never does.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the screen's loading dialog closes, which happens when the reply arrives. */
    protected static void waitForReply() throws InterruptedException {
        // Relies on the latest dialog being the loading dialog that the request opened.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
