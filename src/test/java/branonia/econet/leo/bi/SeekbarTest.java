/*
 * Tests Seekbar opened from home through a validity button. It checks the price shown for slider
 * positions across tiers and validities, and the snapping of the social and voice sliders. It also
 * covers the minus and plus labels, refusal of an empty bundle, and the extras handed to Buy.
 */
package branonia.econet.leo.bi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import org.junit.Test;

public class SeekbarTest extends ScreenTest {

    /** Seekbar as MainActivity opens it after the validity button with the given id. */
    static Seekbar seekbar(int validityButton) {
        MainActivity home = home();
        click(home, validityButton);
        return next(home, Seekbar.class);
    }

    static void slide(Seekbar screen, int seekBar, int progress) {
        ((SeekBar) screen.findViewById(seekBar)).setProgress(progress);
    }

    static String total(int amount) {
        // The display_amount text: the amount between the siird() prefix and the cCJ() suffix.
        return Login.siird() + amount + Login.cCJ();
    }

    @Test
    public void pricesTheBundleAndHandsItToBuy() {
        Seekbar screen = seekbar(R.id.BtnOneDay);
        slide(screen, R.id.seekBar1, 10);
        assertEquals(total(50), text(screen, R.id.display_amount));
        slide(screen, R.id.seekBar2, 5);
        // 10 MB for one day cost 50; adding 5 SMS makes 110, so those 5 SMS cost 60.
        assertEquals(total(110), text(screen, R.id.display_amount));

        click(screen, R.id.btnContinue);
        Intent intent = next(screen, Buy.class).getIntent();
        String separator = Login.bDFf();
        // "free" holds the four slider values joined by bDFf: 10 MB, 5 SMS, 0 social, and voice as
        // 0.0.
        assertEquals("10" + separator + "5" + separator + "0" + separator + "0.0", intent.getStringExtra("free"));
        // "ta" is the shown total, and "choo" the validity passed down from the button.
        assertEquals("110", intent.getStringExtra("ta"));
        assertEquals("1", intent.getStringExtra("choo"));
        assertEquals(NUMBER, intent.getStringExtra("us"));
        assertEquals(PASSWORD, intent.getStringExtra("wd"));
        assertEquals("2500", intent.getStringExtra("rcc"));
        assertEquals("1200", intent.getStringExtra("ree"));
    }

    @Test
    public void anEmptyBundleIsNotBought() {
        Seekbar screen = seekbar(R.id.BtnOneDay);
        click(screen, R.id.btnContinue);
        // With every slider at zero, Continue shows the hgGt/ncXJ alert and opens nothing.
        assertAlert(Login.hgGt(), Login.ncXJ());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void calculatePriceTakesTheTierAndTheValidity() {
        Seekbar oneDay = seekbar(R.id.BtnOneDay);
        slide(oneDay, R.id.seekBar1, 19);
        assertEquals(total(95), text(oneDay, R.id.display_amount));
        slide(oneDay, R.id.seekBar1, 20);
        // 19 MB cost 95 at 5 each, but 20 MB at 4.98 each is 99.6, shown as 100.
        assertEquals("4.98 a MB from 20 MB", total(100), text(oneDay, R.id.display_amount));
        slide(oneDay, R.id.seekBar1, 0);
        slide(oneDay, R.id.seekBar2, 150);
        // 150 SMS cost 1350, that is 9 each in the 101-150 tier.
        assertEquals("150 SMS stay in the 101-150 tier", total(1350), text(oneDay, R.id.display_amount));

        Seekbar month = seekbar(R.id.BtnThirtyDays);
        slide(month, R.id.seekBar1, 10);
        // The thirty-day validity raises 10 MB from 50 to 148.
        assertEquals(total(148), text(month, R.id.display_amount));
    }

    @Test
    public void socialAndVoiceSnapOutOfTheGapsBetweenTiers() {
        Seekbar screen = seekbar(R.id.BtnOneDay);
        slide(screen, R.id.seekBar3, 300);
        // Progress 300 on seekBar3 lies in a gap and snaps to 1024, priced 502.
        assertEquals(1024, ((SeekBar) screen.findViewById(R.id.seekBar3)).getProgress());
        assertEquals(total(502), text(screen, R.id.display_amount));
        slide(screen, R.id.seekBar3, 0);

        slide(screen, R.id.seekBar4, 5);
        assertEquals("Voix(1.8 Min)", text(screen, R.id.seekBar4LabAbove));
        // Voice progress 5 is labelled 1.8 minutes and priced 204; 255 snaps up to 260 and costs
        // 2839.
        assertEquals(total(204), text(screen, R.id.display_amount));
        slide(screen, R.id.seekBar4, 255);
        assertEquals(260, ((SeekBar) screen.findViewById(R.id.seekBar4)).getProgress());
        assertEquals(total(2839), text(screen, R.id.display_amount));
    }

    @Test
    public void minusAndPlusStepOverTheGaps() {
        Seekbar screen = seekbar(R.id.BtnOneDay);
        // Plus on seekBar3 from 0 jumps straight to 1024 MBs; minus goes back to 0, and the price
        // to 0.
        click(screen, R.id.seekBar3LabPlus);
        assertEquals("Media sociaux(1024 MBs)", text(screen, R.id.seekBar3LabAbove));
        click(screen, R.id.seekBar3LabBelow);
        assertEquals("Media sociaux(0 MBs)", text(screen, R.id.seekBar3LabAbove));
        assertEquals(total(0), text(screen, R.id.display_amount));

        slide(screen, R.id.seekBar4, 260);
        click(screen, R.id.seekBar4LabBelow);
        assertEquals("Voix(25.0 Min)", text(screen, R.id.seekBar4LabAbove));
        slide(screen, R.id.seekBar4, 100);
        click(screen, R.id.seekBar4LabBelow);
        // Minus from 100 lands on 99, labelled 9.9 minutes.
        assertEquals("a tenth at a time", "Voix(9.9 Min)", text(screen, R.id.seekBar4LabAbove));
        assertEquals(99, ((SeekBar) screen.findViewById(R.id.seekBar4)).getProgress());
    }

    @Test
    public void logsOut() {
        assertLogsOut(seekbar(R.id.BtnOneDay));
    }
}
