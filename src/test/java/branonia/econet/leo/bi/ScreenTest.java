package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.OperatorService;

/** What the screen tests share: tasks run inline, dialogs, clicks and the hand-over between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static final String NUMBER = "71234567";
    static final String PASSWORD = "1234";

    OperatorService service;

    /** Starts the service stand-in; its store page lists the given version, or the app's own for null. */
    void serve(String listedVersion) throws Exception {
        service = OperatorService.start(listedVersion);
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
            service = null;
        }
    }

    @Before
    public void runTasksInlineWithoutDebugger() {
        // AsyncTask work runs inline on the caller's thread, so its result exists when click
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DebuggerShadow.attached = false;
    }

    static void idle() {
        // Drains queued main-looper work, such as post-execute callbacks and dialog shows, before
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives create, start and resume, so views exist and onCreate's checks and
        // dialogs have already run.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the given one opened, with the intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        // Comparing the component's class name makes a wrong target fail here instead of starting
        // an unintended screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** MainActivity as LP opens it for the first account, with the decrypted reply. */
    static MainActivity home() {
        return home("1200");
    }

    static MainActivity home(String walletBalance) {
        // cTbz, then the main balance "2500" and the wallet balance, joined by jnqd; MainActivity
        // reads them back at indexes 1 and 2 after splitting.
        Intent intent = new Intent().putExtra("rba", Login.cTbz() + Login.jnqd() + "2500" + Login.jnqd() + walletBalance)
                .putExtra("us", NUMBER).putExtra("wd", PASSWORD);
        return start(MainActivity.class, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        idle();
        // The latest dialog shown in this test, or null when none was shown, which callers assert
        // on.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void assertAlert(String title, String message) {
        AlertDialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
    }

    static void press(int button) {
        // Acts on the latest dialog, so the expected dialog must be the most recent one.
        dialog().getButton(button).performClick();
        idle();
    }

    /** The update check found a newer version: its dialog can't be dismissed, and OK opens the store link. */
    static void assertForcesUpdate(Activity activity) {
        AlertDialog dialog = dialog();
        assertNotNull("no update dialog", dialog);
        assertEquals("Une mise \u00e0 jour est disponible", shadowOf(dialog).getTitle().toString());
        // Not cancelable, so back can't dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        press(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is kstvv() followed by the package name.
        assertEquals(Login.kstvv() + activity.getPackageName(), store.getDataString());
    }

    static void offline(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screens treat as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The logout item of the menu behind menuBB opens Login. */
    static void assertLogsOut(Activity activity) {
        click(activity, R.id.menuBB);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the logoutId item, because no real menu tap
        // happens.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.logoutId));
        next(activity, Login.class);
    }

    /** The status that the action ends the app with, or null when it doesn't end it. */
    static Integer exitStatus(Runnable action) {
        Integer[] status = {null};
        SecurityManager before = System.getSecurityManager();
        // With this manager installed, System.exit reaches checkExit, which records the code and
        // throws to stop the exit. checkPermission allows everything else, so the manager can be
        // restored afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (RuntimeException ended) {
            // An exception with no recorded status is a real failure and is rethrown; one with a
            // status is the blocked exit.
            if (status[0] == null) {
                throw ended;
            }
        } finally {
            // The previous manager is restored even when the action throws.
            System.setSecurityManager(before);
        }
        return status[0];
    }
}
