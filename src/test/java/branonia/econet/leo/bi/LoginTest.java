/*
 * Tests Login from a plain start. It covers the number checks before sending, the network and
 * service-down alerts, and refusal to run on an emulator fingerprint or under a debugger. It also
 * covers the quit dialog on back and the update check against the listed store version. Finally,
 * it tests the static mixCredentials, which builds a token from px1(), the number, ks1() or ke1(),
 * a step value read from tgw1() or vgw1(), and a password.
 */
package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import standin.OperatorService;

public class LoginTest extends ScreenTest {

    static Login login() {
        return start(Login.class, null);
    }

    @Test
    public void checksTheNumberBeforeSendingIt() {
        Login login = login();
        // With jod_iz empty, clicking kdc_tb shows the hkdx/fxcp alert; seven digits give the FcVy
        // field error instead.
        click(login, R.id.kdc_tb);
        assertAlert(Login.hkdx(), Login.fxcp());

        type(login, R.id.jod_iz, "7123456");
        click(login, R.id.kdc_tb);
        assertEquals(Login.FcVy(), ((EditText) login.findViewById(R.id.jod_iz)).getError().toString());
    }

    @Test
    public void withoutNetworkShowsTheNetworkAlert() {
        Login login = login();
        offline(login);
        type(login, R.id.jod_iz, NUMBER);
        click(login, R.id.kdc_tb);
        assertAlert(Login.psxzp(), Login.vCjj());
    }

    @Test
    public void refusesAnEmulatorAndTheButtonEndsTheApp() {
        // A fingerprint whose second segment is ncvdo() is refused. The screen never gets its
        // jod_iz field, and the positive button ends the process with status 0.
        ShadowBuild.setFingerprint("generic/" + Login.ncvdo() + "/x86");
        Login login = login();
        assertAlert(Login.Tgbd(), Login.Tdkw());
        assertNull(login.findViewById(R.id.jod_iz));
        assertEquals(Integer.valueOf(0), exitStatus(() -> press(AlertDialog.BUTTON_POSITIVE)));
    }

    @Test
    public void refusesToRunUnderADebugger() {
        // DebuggerShadow makes Debug.isDebuggerConnected return true; ScreenTest resets it to
        // false before each test.
        DebuggerShadow.attached = true;
        Login login = login();
        assertAlert(Login.Tgbd(), Login.Tdnu());
        assertNull(login.findViewById(R.id.jod_iz));
        assertEquals(Integer.valueOf(0), exitStatus(() -> press(AlertDialog.BUTTON_POSITIVE)));
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        Login login = login();
        login.onBackPressed();
        assertAlert("Quitter..", "Voulez-vous quitter l'application..?");
        // The negative button only dismisses the dialog, and the process is not killed.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        login.onBackPressed();
        // The positive button exits with status 1 and kills the process, unlike the status 0 of
        // the refusal dialogs.
        assertEquals(Integer.valueOf(1), exitStatus(() -> press(DialogInterface.BUTTON_POSITIVE)));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anAccountsNumberIsAcceptedAndOpensThePasswordScreen() throws Exception {
        serve(null);
        Login login = login();
        // serve(null) lists the app's own version, so no update dialog is open before typing.
        assertNull("same version: no update dialog", dialog());
        type(login, R.id.jod_iz, NUMBER);
        click(login, R.id.kdc_tb);
        assertAlert(Login.hsypH(), Login.Gtxm());
        // LP opens only after the hsypH confirmation is accepted, and the number field is cleared
        // afterwards.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(NUMBER, next(login, LP.class).getIntent().getStringExtra("us"));
        assertEquals("", text(login, R.id.jod_iz));
    }

    @Test
    public void anUnknownNumberShowsTheServicesRefusalAndALaterFailedCallTheNetworkError() throws Exception {
        serve(null);
        Login login = login();
        type(login, R.id.jod_iz, "71000000");
        click(login, R.id.kdc_tb);
        assertAlert(Login.dfcxp(), OperatorService.REFUSAL);

        stopService();
        type(login, R.id.jod_iz, NUMBER);
        click(login, R.id.kdc_tb);
        assertAlert(Login.dfcxp(), Login.psxzp());
    }

    @Test
    public void withTheServiceDownShowsTheNetworkError() {
        Login login = login();
        type(login, R.id.jod_iz, NUMBER);
        click(login, R.id.kdc_tb);
        assertAlert(Login.dfcxp(), Login.psxzp());
    }

    @Test
    public void aNewerListedVersionForcesTheUpdate() throws Exception {
        serve("1.1");
        assertForcesUpdate(login());
    }

    @Test
    public void aListedVersionInWordsRaisesNothing() throws Exception {
        // A listed version that isn't numeric raises no dialog at all.
        serve("Varies with device");
        login();
        assertNull(dialog());
    }

    @Test
    public void mixCredentialsAcceptsTheFourPrefixesOfEightDigitNumbersOnly() {
        String base = Login.px1();
        double numberStep = Double.valueOf(Login.tgw1());
        java.util.Set<String> tokens = new java.util.HashSet<>();
        // Each of the four accepted prefixes gives a token exactly 12 characters longer than the
        // base, and the set shows all four tokens differ.
        for (String number : new String[] {"71234567", "72234567", "76234567", "79234567"}) {
            String token = Login.mixCredentials(base, number, Login.ks1(), numberStep, Login.dkxp());
            assertEquals(number, base.length() + 12, token.length());
            tokens.add(token);
        }
        assertEquals("each prefix mixes the number its own way", 4, tokens.size());
        // Prefix 73, seven digits and nine digits each yield "NN" instead of a token.
        assertEquals("NN", Login.mixCredentials(base, "73234567", Login.ks1(), numberStep, Login.dkxp()));
        assertEquals("NN", Login.mixCredentials(base, "7123456", Login.ks1(), numberStep, Login.dkxp()));
        assertEquals("NN", Login.mixCredentials(base, "712345678", Login.ks1(), numberStep, Login.dkxp()));
    }

    @Test
    public void mixCredentialsTakesThePasswordOnlyInThePasswordStep() {
        String base = Login.px1();
        double numberStep = Double.valueOf(Login.tgw1());
        double passwordStep = Double.valueOf(Login.vgw1());
        // With ks1 and the tgw1 step, the password has no effect: "1234" and "9876" give the same
        // token.
        assertEquals(Login.mixCredentials(base, NUMBER, Login.ks1(), numberStep, "1234"),
                Login.mixCredentials(base, NUMBER, Login.ks1(), numberStep, "9876"));
        // With ke1 and the vgw1 step, the token is 16 characters longer than the base. It changes
        // when two password digits are swapped or when the number's last two digits are swapped.
        String token = Login.mixCredentials(base, NUMBER, Login.ke1(), passwordStep, "1234");
        assertEquals(base.length() + 16, token.length());
        assertNotEquals(token, Login.mixCredentials(base, NUMBER, Login.ke1(), passwordStep, "1243"));
        assertNotEquals(token, Login.mixCredentials(base, "71234576", Login.ke1(), passwordStep, "1234"));
    }
}
