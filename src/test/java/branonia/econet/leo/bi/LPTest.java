package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;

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
        LP lp = passwordScreen(NUMBER);
        click(lp, R.id.loginBtn);
        assertAlert(Login.hsYt(), Login.vsYJ());

        type(lp, R.id.login_password, "123");
        click(lp, R.id.loginBtn);
        assertEquals(Login.JFgt(), ((EditText) lp.findViewById(R.id.login_password)).getError().toString());

        lp = passwordScreen("");
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        assertAlert(Login.hkdx(), Login.fxcp());
    }

    @Test
    public void withoutNetworkShowsTheNetworkAlert() {
        LP lp = passwordScreen(NUMBER);
        offline(lp);
        type(lp, R.id.login_password, PASSWORD);
        click(lp, R.id.loginBtn);
        assertAlert(Login.psxzp(), Login.vCjj());
    }
}
