/*
 * Stand-in for the phone: runs the app under Robolectric, its host here, from a console. It starts
 * the service stand-in, opens the manifest's launcher (Login) and each screen that a screen opens,
 * with the intent it built, and prints the screen and any dialog after every command:
 *   type ID TEXT   click ID   slide ID N   ok   no   item ID (a popup menu's item)   back   quit
 * Started by start.sh beside it (README).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Drives the app from the console inside one Robolectric test: run opens the launcher activity,
 * then applies each command to the top screen, its latest dialog or popup, idles the main looper
 * and prints the view tree. screens is a stack of activity controllers; a finishing screen is
 * popped and destroyed and the one below resumed, while a started intent with a component pushes a
 * new screen and one without is only printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    public static void main(String[] args) {
        // 1 is the app's own exit code (Login's quit dialog); 2 tells that the host failed
        System.exit(new JUnitCore().run(AppHost.class).wasSuccessful() ? 0 : 2);
    }

    @Test
    public void run() throws Exception {
        // Runs each AsyncTask's work on the calling thread, so it has finished by the time the
        // looper is idled after a command.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        OperatorService service = OperatorService.start(null);
        try {
            String app = RuntimeEnvironment.getApplication().getPackageName();
            open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app));
            show();
            BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
            for (String line; !screens.isEmpty() && (line = console.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+", 3);
                if (words[0].equals("quit")) {
                    break;
                }
                try {
                    command(words);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                show();
            }
        } finally {
            service.stop();
        }
    }

    private void command(String[] words) {
        Activity screen = screens.peek().get();
        switch (words[0]) {
            case "type":
                ((TextView) view(screen, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                view(screen, words[1]).performClick();
                break;
            case "slide":
                ((SeekBar) view(screen, words[1])).setProgress(Integer.parseInt(words[2]));
                break;
            case "ok":
            case "no":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(words[0].equals("ok")
                        ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "item":
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id(screen, words[1])));
                break;
            case "back":
                screen.onBackPressed();
                break;
            default:
                System.out.println("? type ID TEXT | click ID | slide ID N | ok | no | item ID | back | quit");
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Read before the finishing check, so a screen that starts another and finishes in the
        // same step still has its intent opened.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (screen.isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().resume();
            }
        }
        if (next != null && next.getComponent() == null) {
            System.out.println("-> " + next.getAction() + " " + next.getDataString());
        } else if (next != null) {
            open(next);
        }
    }

    private void open(Intent intent) throws RuntimeException {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show() {
        if (screens.isEmpty()) {
            return;
        }
        Activity screen = screens.peek().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        View content = screen.findViewById(android.R.id.content);
        print(screen, content);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("[dialog] " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage()
                    + buttonText(" ok=", alert.getButton(AlertDialog.BUTTON_POSITIVE))
                    + buttonText(" no=", alert.getButton(AlertDialog.BUTTON_NEGATIVE)));
        }
    }

    private static String buttonText(String label, TextView button) {
        return button == null || button.getVisibility() != View.VISIBLE ? "" : label + button.getText();
    }

    private static void print(Activity screen, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            String line = "  " + screen.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                line += ": \"" + ((TextView) view).getText() + "\"";
            }
            if (view instanceof EditText && ((EditText) view).getError() != null) {
                line += " error: " + ((EditText) view).getError();
            }
            if (view instanceof SeekBar) {
                line += ": " + ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
            }
            System.out.println(view.isEnabled() ? line : line + " (off)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(screen, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static int id(Activity screen, String name) {
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view " + name);
        }
        return id;
    }

    private static View view(Activity screen, String name) {
        View view = screen.findViewById(id(screen, name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on this screen");
        }
        return view;
    }
}
