package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

public class LPTest extends ScreenTest {

    /** LP as Login's success dialog opens it. */
    static LP passwordScreen(String number) {
        return start(LP.class, new Intent().putExtra("us", number));
    }

    @Test
    public void checksTheSessionAndThePasswordBeforeSendingThem() {
        // With no password typed, the hsYt/vsYJ alert appears. The three-character "123" gets a
        // field error (JFgt) instead of an alert.
        LP lp = passwordScreen(NUMBER);
        click(lp, R.id.loginBtn);
        assertAlert(Login.hsYt(), Login.vsYJ());

        type(lp, R.id.login_password, "123");
        click(lp, R.id.loginBtn);
        assertEquals(Login.JFgt(), ((EditText) lp.findViewById(R.id.login_password)).getError().toString());

        // An empty "us" fails even with a valid password, with the same hkdx/fxcp alert that Login
        // shows for an empty number.
        lp = passwordScreen("");
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        assertAlert(Login.hkdx(), Login.fxcp());
    }

    @Test
    public void theRightPasswordOpensMainActivityWithTheBalances() throws Exception {
        serve(null);
        LP lp = passwordScreen(NUMBER);
        assertNull("same version: no update dialog", dialog());
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        MainActivity home = next(lp, MainActivity.class);
        // The reply handed on is the status cTbz and the two balances joined by jnqd, the same
        // form ScreenTest.home builds.
        assertEquals(Login.cTbz() + Login.jnqd() + "2500" + Login.jnqd() + "1200", home.getIntent().getStringExtra("rba"));
        assertEquals(NUMBER, home.getIntent().getStringExtra("us"));
        assertEquals(PASSWORD, home.getIntent().getStringExtra("wd"));
        assertEquals(Login.ksHF() + "2500" + Login.iixi(), text(home, R.id.user_balance));
        // The password field is cleared once MainActivity opens.
        assertEquals("", text(lp, R.id.login_password));
    }

    @Test
    public void aWrongPasswordShowsItsAlertAndALaterFailedCallTheError() throws Exception {
        serve(null);
        LP lp = passwordScreen(NUMBER);
        type(lp, R.id.login_password, "4321");
        click(lp, R.id.loginBtn);
        assertAlert(Login.wsUX(), Login.oXbU());
        assertNull(shadowOf(lp).getNextStartedActivity());

        stopService();
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        assertAlert(Login.wsUX(), Login.psxzp());
    }

    @Test
    public void withTheServiceDownShowsTheError() {
        LP lp = passwordScreen(NUMBER);
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        assertAlert(Login.wsUX(), Login.psxzp());
    }

    @Test
    public void aNewerListedVersionOfThreePartsForcesTheUpdate() throws Exception {
        // "1.0.1" has three parts and is still compared as newer than the app's version.
        serve("1.0.1");
        assertForcesUpdate(passwordScreen(NUMBER));
    }

    @Test
    public void withoutNetworkShowsTheNetworkAlert() {
        LP lp = passwordScreen(NUMBER);
        offline(lp);
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        // Offline, the roles change: psxzp becomes the title and vCjj the message.
        assertAlert(Login.psxzp(), Login.vCjj());
    }
}
