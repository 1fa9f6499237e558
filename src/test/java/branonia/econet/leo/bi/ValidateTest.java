package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.OperatorService;

public class ValidateTest extends ScreenTest {

    /** Validate as Buy opens it for the user's own number, or for the given friend's. */
    static Validate validate(String walletBalance, String friend) {
        Buy buy = BuyTest.buy(walletBalance);
        click(buy, friend == null ? R.id.BtnForMe : R.id.BtnForFriend);
        if (friend != null) {
            type(buy, R.id.editTextNumFriend, friend);
        }
        click(buy, R.id.BtnContinue);
        return next(buy, Validate.class);
    }

    @Test
    public void choosingAPaymentSourceEnablesValidate() {
        Validate validate = validate("1200", null);
        // The validate button stays disabled until a payment source is pressed.
        assertFalse(validate.findViewById(R.id.BtnValidate).isEnabled());
        assertTrue(validate.findViewById(R.id.BtnEcocash).isEnabled());
        click(validate, R.id.BtnEcocash);
        assertTrue(validate.findViewById(R.id.BtnValidate).isEnabled());
    }

    @Test
    public void theWalletIsOffForItsMarkers() {
        // These values reach Validate through the "ree" extra set in home(); the main account
        // button still works with them.
        assertFalse(validate(Login.UyFg(), null).findViewById(R.id.BtnEcocash).isEnabled());
        Validate validate = validate(Login.hSst(), null);
        assertFalse(validate.findViewById(R.id.BtnEcocash).isEnabled());
        click(validate, R.id.BtnMainAccount);
        assertTrue(validate.findViewById(R.id.BtnValidate).isEnabled());
    }

    /** What the purchase request must hold for the choices that reached the screen. */
    static String purchaseOf(Validate validate, String source) throws Exception {
        // buildRequestPayload is private with nine String parameters. It is reached through
        // reflection, and invoke(null, ...) requires it to be static.
        Method build = Validate.class.getDeclaredMethod("buildRequestPayload", String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class);
        build.setAccessible(true);
        Intent chosen = validate.getIntent();
        // The expected payload is rebuilt from the same extras the screen received: px1, the free
        // breakdown, the number, total, validity, source, recipient, kz1 and the password.
        return (String) build.invoke(null, Login.px1(), chosen.getStringExtra("free"), NUMBER,
                chosen.getStringExtra("ta"), chosen.getStringExtra("choo"), source, chosen.getStringExtra("nf"),
                Login.kz1(), PASSWORD);
    }

    @Test
    public void buysForMeFromTheWalletThenShowsTheNewBalances() throws Exception {
        serve(null);
        Validate validate = validate("1200", null);
        click(validate, R.id.BtnEcocash);
        click(validate, R.id.BtnValidate);
        assertAlert(Login.hsypH(), OperatorService.CONFIRMATION);
        // fVskfd is the source value paired with the wallet button here, and lduTEx the one paired
        // with the main account.
        assertEquals(purchaseOf(validate, Login.fVskfd()), service.lastPurchase());

        press(AlertDialog.BUTTON_POSITIVE);
        MainActivity home = next(validate, MainActivity.class);
        assertEquals(Login.cTbz() + Login.jnqd() + "2500" + Login.jnqd() + "1200", home.getIntent().getStringExtra("rba"));
        assertEquals(NUMBER, home.getIntent().getStringExtra("us"));
        assertEquals(PASSWORD, home.getIntent().getStringExtra("wd"));
    }

    @Test
    public void buysForAFriendFromTheMainAccount() throws Exception {
        serve(null);
        Validate validate = validate("1200", "76543210");
        click(validate, R.id.BtnMainAccount);
        click(validate, R.id.BtnValidate);
        assertAlert(Login.hsypH(), OperatorService.CONFIRMATION);
        assertEquals(purchaseOf(validate, Login.lduTEx()), service.lastPurchase());
    }

    @Test
    public void aLaterPurchaseThatFailsShowsTheNetworkErrorOnly() throws Exception {
        serve(null);
        Validate validate = validate("1200", null);
        click(validate, R.id.BtnMainAccount);
        click(validate, R.id.BtnValidate);
        assertAlert(Login.hsypH(), OperatorService.CONFIRMATION);

        // each request finds the service switched: the purchase down and the balances up, then
        // (the service stopped) the purchase up and the balances down
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (service != null) {
                stopService();
            } else {
                try {
                    serve(null);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            task.run();
        });
        click(validate, R.id.BtnValidate);
        assertAlert(Login.dfcxp(), Login.psxzp());
        // The failed purchase shows dfcxp/psxzp and leaves MainActivity unopened.
        assertNull(shadowOf(validate).getNextStartedActivity());
        press(AlertDialog.BUTTON_POSITIVE);

        stopService();
        click(validate, R.id.BtnValidate);
        assertAlert(Login.dfcxp(), Login.psxzp());
        // The latest dialog is still this error, so no confirmation followed it.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void withTheServiceDownShowsTheNetworkError() {
        Validate validate = validate("1200", null);
        click(validate, R.id.BtnMainAccount);
        click(validate, R.id.BtnValidate);
        assertAlert(Login.dfcxp(), Login.psxzp());
    }

    @Test
    public void withoutNetworkShowsTheNetworkAlert() {
        Validate validate = validate("1200", null);
        offline(validate);
        click(validate, R.id.BtnMainAccount);
        click(validate, R.id.BtnValidate);
        // Offline, the roles change as on the other screens: psxzp is the title and vCjj the
        // message.
        assertAlert(Login.psxzp(), Login.vCjj());
    }

    @Test
    public void logsOut() {
        assertLogsOut(validate("1200", null));
    }
}
