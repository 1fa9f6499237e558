/*
 * Checks that MainActivity shows both balances from the reply that home() builds, and that the
 * seven-day button opens Seekbar with the session, both balances, and "7" in both choo and vals.
 */
package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {

    @Test
    public void showsTheBalancesAndOpensSeekbarWithTheChosenValidity() {
        MainActivity home = home();
        assertEquals(Login.ksHF() + "2500" + Login.iixi(), text(home, R.id.user_balance));
        // Both labels wrap their balance between a label prefix and the shared iixi() suffix.
        assertEquals(Login.oxxii() + "1200" + Login.iixi(), text(home, R.id.user_ecocash));

        click(home, R.id.BtnSevenDays);
        Intent intent = next(home, Seekbar.class).getIntent();
        assertEquals(NUMBER, intent.getStringExtra("us"));
        assertEquals(PASSWORD, intent.getStringExtra("wd"));
        assertEquals("2500", intent.getStringExtra("rcc"));
        assertEquals("1200", intent.getStringExtra("ree"));
        assertEquals("7", intent.getStringExtra("choo"));
        assertEquals("7", intent.getStringExtra("vals"));
    }
}
