/*
 * Tests Buy reached through the real chain of screens: home, the one-day button, 10 MB on the
 * first slider, then Continue. Each test then checks which number Buy hands to Validate and which
 * extras it forwards, the alerts for friend numbers it rejects, and its logout menu.
 */
package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class BuyTest extends ScreenTest {

    /** Buy as Seekbar opens it for 10 MB of data for a day, bought with the given wallet balance. */
    static Buy buy(String walletBalance) {
        // Starting from home(walletBalance) means "rcc" is always "2500" and "ree" is the given
        // wallet balance all the way down the chain.
        MainActivity home = home(walletBalance);
        click(home, R.id.BtnOneDay);
        Seekbar seekbar = next(home, Seekbar.class);
        SeekbarTest.slide(seekbar, R.id.seekBar1, 10);
        click(seekbar, R.id.btnContinue);
        return next(seekbar, Buy.class);
    }

    @Test
    public void forMeHandsTheUsersOwnNumberToValidate() {
        Buy buy = buy("1200");
        // Continue stays disabled until a recipient button is pressed.
        assertFalse(buy.findViewById(R.id.BtnContinue).isEnabled());
        click(buy, R.id.BtnForMe);
        click(buy, R.id.BtnContinue);
        Intent intent = next(buy, Validate.class).getIntent();
        // For the user's own number, "nf" and "us" carry the same value.
        assertEquals(NUMBER, intent.getStringExtra("nf"));
        assertEquals(NUMBER, intent.getStringExtra("us"));
        assertEquals(PASSWORD, intent.getStringExtra("wd"));
        // "50" is the price Seekbar showed for 10 MB over one day, the same total(50) that
        // SeekbarTest checks.
        assertEquals("50", intent.getStringExtra("ta"));
        assertEquals("1", intent.getStringExtra("choo"));
        assertEquals("2500", intent.getStringExtra("rcc"));
        assertEquals("1200", intent.getStringExtra("ree"));
        assertEquals(buy.getIntent().getStringExtra("free"), intent.getStringExtra("free"));
    }

    @Test
    public void checksTheFriendsNumber() {
        Buy buy = buy("1200");
        click(buy, R.id.BtnForFriend);
        // A seven-digit number fails with the "not valid" alert.
        type(buy, R.id.editTextNumFriend, "7654321");
        click(buy, R.id.BtnContinue);
        assertAlert("Erreur...", "Cher client, Le numero saisi n'est pas Valide, Entrer un numero valide SVP..");

        // An eight-digit number starting with 73 fails with a different alert; 73 is also a prefix
        // that mixCredentials rejects in LoginTest.
        type(buy, R.id.editTextNumFriend, "73123456");
        click(buy, R.id.BtnContinue);
        assertAlert("Erreur...", "Cher client, Le numero saisi n'est pas celui d'NOVATEL-KORA, Entrer un numero valide SVP..");
        // Neither rejected number opened a screen.
        assertNull(shadowOf(buy).getNextStartedActivity());

        type(buy, R.id.editTextNumFriend, "76543210");
        click(buy, R.id.BtnContinue);
        assertEquals("76543210", next(buy, Validate.class).getIntent().getStringExtra("nf"));
        // After a successful hand-over, the friend field is cleared.
        assertEquals("", text(buy, R.id.editTextNumFriend));
    }

    @Test
    public void logsOut() {
        assertLogsOut(buy("1200"));
    }
}
