package branonia.econet.leo.bi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
        assertFalse(validate.findViewById(R.id.BtnValidate).isEnabled());
        assertTrue(validate.findViewById(R.id.BtnEcocash).isEnabled());
        click(validate, R.id.BtnEcocash);
        assertTrue(validate.findViewById(R.id.BtnValidate).isEnabled());
    }

    @Test
    public void theWalletIsOffForItsMarkers() {
        assertFalse(validate(Login.UyFg(), null).findViewById(R.id.BtnEcocash).isEnabled());
        Validate validate = validate(Login.hSst(), null);
        assertFalse(validate.findViewById(R.id.BtnEcocash).isEnabled());
        click(validate, R.id.BtnMainAccount);
        assertTrue(validate.findViewById(R.id.BtnValidate).isEnabled());
    }

    @Test
    public void withoutNetworkShowsTheNetworkAlert() {
        Validate validate = validate("1200", null);
        offline(validate);
        click(validate, R.id.BtnMainAccount);
        click(validate, R.id.BtnValidate);
        assertAlert(Login.psxzp(), Login.vCjj());
    }

    @Test
    public void logsOut() {
        assertLogsOut(validate("1200", null));
    }
}
