/*
 * Lets the user choose amounts of data, SMS, social-media data and voice minutes with four sliders
 * and their minus and plus buttons, and keeps a running price on screen. onCreate reads the
 * session extras, fills the two balance labels and wires every control. Each control updates one
 * of the shared quantity fields (W_data, X_sms, Y_social, Z_voice) and calls calculatePrice, which
 * stores the rounded total in total_final and displays it. The minus and plus buttons move a
 * slider with setProgress, which fires that slider's change listener, so the listeners settle
 * snapping and the final field values. Continue hands the quantities, the total and the session
 * extras to Buy, and the popup menu's logout item goes back to Login.
 */
package branonia.econet.leo.bi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Implements PopupMenu.OnMenuItemClickListener so showPopup can register the activity itself as
 * the menu's item handler.
 */
public class Seekbar extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    ImageButton menuB;
    /**
     * Labels for the two balances; their text is picked in onCreate from the rc and re extras.
     */
    TextView user_session_bal, ecocash_session_bal;
    String cvbs_balance, ecocash_balance, us, Z_validity, chooseDays_Session, current_bal;
    String choos, kwoSession, passSession, usercodeSession;
    /**
     * Sliders for data (MB), SMS (count), social media (MB) and voice (tenths of a minute); their
     * change listeners are the single place where the quantity fields are finally set.
     */
    SeekBar seekBar1, seekBar2, seekBar3, seekBar4;
    TextView seekBar1_above, seekBar2_above, seekBar3_above, seekBar4_above;
    Button seekBar1_below, seekBar2_below, seekBar3_below, seekBar4_below;
    Button seekBar1_plus, seekBar2_plus, seekBar3_plus, seekBar4_plus;
    /**
     * SMS count, kept between 0 and 1000 by the minus and plus buttons.
     */
    int X_sms=0;
    /**
     * Social-media MB; the seekBar3 listener keeps it at 0 or from 1024 upward, because any
     * progress from 1 to 1024 snaps to 1024.
     */
    int Y_social=0;
    /**
     * Voice minutes as sent to Buy and priced; only the seekBar4 listener assigns it, after
     * snapping.
     */
    float Z_voice=0.0f;
    double Z_pourcent=0.0;
    double total=0.0;
    /**
     * Passed into every calculatePrice call, but calculatePrice assigns its own parameter copies,
     * so these fields stay 0.0 and each call prices from the quantities alone.
     */
    double data_price=0.0, socialM_price=0.0, sms_price=0.0, voice_price=0.0;
    /**
     * Rounded total from the last calculatePrice call; Continue sends it as the "ta" extra.
     */
    int total_final=0;
    TextView display_total_amount;
    Button continue_button;
    /**
     * Data MB, kept between 0 and 5120 by the minus and plus buttons and mirrored from seekBar1's
     * progress.
     */
    int W_data=0;
    /**
     * Voice in minutes (progress divided by 10); the minus button steps this value and converts it
     * back to progress.
     */
    float voice_value=0.0f;
    /**
     * Voice as raw seekBar4 progress in tenths of a minute; the plus button steps this value, up
     * to 1200 (120.0 minutes).
     */
    int voice_value_int=0;
    /**
     * freebies is built by Continue from the four quantities; wd is only read from the incoming
     * intent and passed on to Buy.
     */
    String freebies, wd;
    String rc, re;

    /**
     * Reads the extras, fills the balance labels, binds views and installs every listener; nothing
     * is priced until a control changes, so the total label starts as the layout defines it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seekbar);

        // Every extra read here is used with a method call below, so a missing "vals", "us",
        // "rcc", "ree" or "choo" makes onCreate throw NullPointerException.
        Intent intent = getIntent();

        // take validity period value passed from the previous screen
        Z_validity = intent.getStringExtra("vals");

        //convert Z_validity from string to double
        Z_pourcent = Double.parseDouble(Z_validity);

        //session values passed from the previous screen
        rc = intent.getStringExtra("rcc");
        // rc and re drive the two balance labels and are also forwarded to Buy unchanged.
        re = intent.getStringExtra("ree");
        wd = intent.getStringExtra("wd");
        us = intent.getStringExtra("us");
        // Validity choice; calculatePrice only prices "1", "7" and "30", and any other value
        // leaves each component at 0.
        chooseDays_Session = intent.getStringExtra("choo");

        // With an empty user the Login screen is started, but onCreate does not return here, so
        // the rest of the setup still runs.
        if(us.isEmpty()){
            Intent goBack_Home_Page = new Intent(Seekbar.this, Login.class);
            startActivity(goBack_Home_Page);
        }

        //from the options set the textview for cvbs balance
        user_session_bal = (TextView)findViewById(R.id.cvbs_bal);
        // Known rc values map to fixed texts from Login (the tTvU and ifVx matches share the same
        // text); any other value is shown wrapped between a Login prefix and suffix.
        if(rc.equalsIgnoreCase(Login.UyFg())){
            user_session_bal.setText(Login.jHxxc());
        }else if(rc.equalsIgnoreCase(Login.hDdv())){
            user_session_bal.setText(Login.nCcx());
        }else if(rc.equalsIgnoreCase(Login.tTvU())){
            user_session_bal.setText(Login.ifFg());
        }else if(rc.equalsIgnoreCase(Login.ifVx())){
            user_session_bal.setText(Login.ifFg());
        }else{
            user_session_bal.setText(Login.ksHF()+rc+Login.iixi());
        }

        //from your options set the textview for ecocash balance
        ecocash_session_bal = (TextView)findViewById(R.id.ecocash_bal);
        // Same scheme for the second balance; the last known case matches by a lowercase substring
        // test instead of equality, and unmatched values are wrapped between a Login prefix and
        // suffix.
        if(re.equalsIgnoreCase(Login.UyFg())){
            ecocash_session_bal.setText(Login.hhGgx());
        }else if(re.equalsIgnoreCase(Login.hSst())){
            ecocash_session_bal.setText(Login.aqaai());
        }else if(re.equalsIgnoreCase(Login.sooii())){
            ecocash_session_bal.setText(Login.ouuox());
        } else if(re.equalsIgnoreCase(Login.tTvU())){
            ecocash_session_bal.setText(Login.Hhhj());
        }else if(re.toLowerCase().contains(Login.nBvP())){
            ecocash_session_bal.setText(Login.jKvc());
        }else{
            ecocash_session_bal.setText(Login.oxxii()+re+Login.iixi());
        }

        // Bound here, but this file attaches no listener to it; showPopup is the entry point for
        // the menu.
        menuB = (ImageButton)findViewById(R.id.menuBB);

        seekBar1 = (SeekBar)findViewById(R.id.seekBar1);
        seekBar2 = (SeekBar)findViewById(R.id.seekBar2);
        seekBar3 = (SeekBar)findViewById(R.id.seekBar3);
        seekBar4 = (SeekBar)findViewById(R.id.seekBar4);
        seekBar1_above = (TextView)findViewById(R.id.seekBar1LabAbove);
        seekBar1_below = (Button)findViewById(R.id.seekBar1LabBelow);
        seekBar1_plus = (Button)findViewById(R.id.seekBar1LabPlus);
        seekBar2_above = (TextView)findViewById(R.id.seekBar2LabAbove);
        seekBar2_below = (Button)findViewById(R.id.seekBar2LabBelow);
        seekBar2_plus = (Button)findViewById(R.id.seekBar2LabPlus);
        seekBar3_above = (TextView)findViewById(R.id.seekBar3LabAbove);
        seekBar3_below = (Button)findViewById(R.id.seekBar3LabBelow);
        seekBar3_plus = (Button)findViewById(R.id.seekBar3LabPlus);
        seekBar4_above = (TextView)findViewById(R.id.seekBar4LabAbove);
        seekBar4_below = (Button)findViewById(R.id.seekBar4LabBelow);
        seekBar4_plus = (Button)findViewById(R.id.seekBar4LabPlus);
        // Target of calculatePrice's output text.
        display_total_amount = (TextView)findViewById(R.id.display_amount);
        continue_button = (Button)findViewById(R.id.btnContinue);


        //implement action on the minus button 1
        seekBar1_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0; setProgress also fires seekBar1's listener, which sets W_data again
                // and reprices, so the explicit call below reprices a second time with the same
                // values.
                if(W_data>=1) {

                    W_data = W_data - 1;
                    seekBar1.setProgress(W_data);
                    seekBar1_above.setText("Data(" + Integer.toString(W_data) + " MBs)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);

                }
            }
        });

        //implement action on the plus button 1+
        seekBar1_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 5120 matches the top of calculatePrice's last data tier; the
                // slider's own maximum comes from the layout.
                if(W_data<5120) {
                    W_data = W_data + 1;
                    seekBar1.setProgress(W_data);
                    seekBar1_above.setText("Data(" + Integer.toString(W_data) + " MBs)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }
            }
        });


        //implement action on the minus button 2
        seekBar2_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 0; the SMS listener reprices again after setProgress.
                if(X_sms>=1) {

                    X_sms = X_sms - 1;
                    seekBar2.setProgress(X_sms);
                    seekBar2_above.setText("SMS(" + Integer.toString(X_sms) + " SMS)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);

                }
            }
        });

        //implement action on the plus button 2+
        seekBar2_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound 1000 matches the top of the last SMS tier.
                if(X_sms<1000) {
                    X_sms = X_sms + 1;
                    seekBar2.setProgress(X_sms);
                    seekBar2_above.setText("SMS(" + Integer.toString(X_sms) + " SMS)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }
            }
        });


        //implement action on the minus button 3
        seekBar3_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1024, the lowest allowed non-zero value, one step down goes straight to 0;
                // setProgress(0) lands in the listener's else branch, which sets Y_social to 0
                // before that listener reprices.
                if (Y_social == 1024) {
                    seekBar3.setProgress(0);
                    seekBar3_above.setText("Media sociaux(" + Integer.toString(0) + " MBs)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);


                } else if (Y_social > 1024) {

                    // Above 1024 steps one MB at a time, e.g. 1500 to 1499; a value of 1024 is
                    // handled by the branch above, so this never leaves the 1025 to 1024 range
                    // toward the snap band.
                    Y_social = Y_social - 1;
                    seekBar3.setProgress(Y_social);
                    seekBar3_above.setText("Media sociaux(" + Integer.toString(Y_social) + " MBs)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }
            }
        });

        //implement action on the plus button 3+
        seekBar3_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 0 one step gives progress 1, which the listener snaps straight to 1024.
                if(Y_social<5120) {
                    Y_social = Y_social + 1;
                    seekBar3.setProgress(Y_social);
                    seekBar3_above.setText("Media sociaux(" + Integer.toString(Y_social) + " MBs)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }

            }
        });


        //implement action on the minus button 4
        seekBar4_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // voice_value is a float and 1.80 a double: at 1.8 minutes the float 1.8f is
                // slightly below 1.80, so the else branch resets to 0 instead of stepping to 1.7,
                // which the listener would snap back to 1.8 anyway.
                if (voice_value>=1.80) {


                    // These four values sit just above a snap band: stepping 26.0 down by 0.1
                    // gives 25.9, progress 259, which the listener snaps back to 260. Stepping by
                    // 1.0 gives progress 250, outside the 251 to 260 band, so the slider can move
                    // below it.
                    if (voice_value==26.0f || voice_value==36.0f || voice_value==46.0f || voice_value==91.0f) {

                            voice_value = (float) (voice_value - 1.0);
                            seekBar4.setProgress((int) (voice_value * 10.0));
                            seekBar4_above.setText("Voix(" + Float.toString(voice_value) + " Min)");

                            calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);

                    } else {
                        // Normal 0.1-minute step; Math.round turns results such as 4.8999996f
                        // times 10 into progress 49 instead of truncating to 48.
                        voice_value = (float) (voice_value - 0.1);
                        seekBar4.setProgress((int) Math.round(voice_value * 10.0));
                        seekBar4_above.setText("Voix(" + Float.toString(voice_value) + " Min)");

                        calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                    }


                }else{
                    // Below 1.8 minutes the only smaller allowed value is 0.
                    seekBar4.setProgress(0);
                    seekBar4_above.setText("Voix(" + Integer.toString(0) + " Min)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }

            }
        });

        //implement action on the plus button 4+
        seekBar4_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps raw progress by one tenth of a minute up to 1200; from 0 one step gives 1,
                // which the listener snaps to 18 (1.8 minutes), and from 250 one step gives 251,
                // snapped to 260.
                if(voice_value_int< 1200) {
                    voice_value_int = voice_value_int+1;

                    seekBar4.setProgress(voice_value_int);
                    // Shows the pre-snap value; when the listener snaps, its own setText runs
                    // during setProgress above, so this line then overwrites the label with the
                    // unsnapped value.
                    seekBar4_above.setText("Voix(" + Float.toString(voice_value_int/10.0f) + " Min)");

                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }
            }
        });


        //implement action to display seekBar1 value
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {
                seekBar1_above.setText("Data("+Integer.toString(progress_value)+" MBs)");
                // Covers both drag and setProgress from the buttons, so W_data always ends equal
                // to the slider's progress.
                W_data = progress_value;

                calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        //implement action to display seekBar2 value
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {
                seekBar2_above.setText("SMS("+Integer.toString(progress_value)+" SMS)");
                // Same as data: the slider progress is the final SMS count.
                X_sms = progress_value;
                calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //implement action to display seekBar3 value
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {

                // Any progress from 1 to 1024 becomes 1024, so social media is either none or at
                // least 1024 MB. The setProgress(1024) call re-enters this listener with 1024,
                // which sets the same values again; setProgress does not fire when the progress is
                // already 1024, so the recursion stops there.
                if(progress_value>0 && progress_value<1025){
                    seekBar3.setProgress(1024);
                    seekBar3_above.setText("Media sociaux("+Integer.toString(1024)+" MBs)");
                    Y_social=1024;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else {
                    // 0 or anything above 1024 is taken as is.
                    seekBar3_above.setText("Media sociaux(" + Integer.toString(progress_value) + " MBs)");
                    Y_social = progress_value;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //implement action to display seekBar4 value
        seekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress_value, boolean fromUser) {

                // Progress is in tenths of a minute, e.g. progress 95 gives 9.5 minutes.
                voice_value = progress_value/10.0f;
                voice_value_int = progress_value;
                // Progress 1 to 18 snaps to 18, so the smallest non-zero voice amount is 1.8
                // minutes.
                if(voice_value_int>0 && voice_value_int<19){
                    seekBar4.setProgress(18);
                    seekBar4_above.setText("Voix("+Float.toString(1.8f)+" Min)");
                    Z_voice = 1.8f;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else if(voice_value_int>250 && voice_value_int< 261){
                    seekBar4.setProgress(260);
                    seekBar4_above.setText("Voix("+Float.toString(26.0f)+" Min)");
                    Z_voice = 26.0f;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else if(voice_value_int>350 && voice_value_int< 361){
                    seekBar4.setProgress(360);
                    seekBar4_above.setText("Voix("+Float.toString(36.0f)+" Min)");
                    Z_voice = 36.0f;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else if(voice_value_int>450 && voice_value_int< 461){
                    seekBar4.setProgress(460);
                    seekBar4_above.setText("Voix("+Float.toString(46.0f)+" Min)");
                    Z_voice = 46.0f;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else if(voice_value_int>900 && voice_value_int< 911){
                    seekBar4.setProgress(910);
                    seekBar4_above.setText("Voix("+Float.toString(91.0f)+" Min)");
                    Z_voice = 91.0f;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }else {
                    // All other progress values, including 0, are used unchanged, e.g. progress
                    // 128 gives Z_voice 12.8.
                    seekBar4_above.setText("Voix(" + Float.toString(voice_value) + " Min)");
                    Z_voice = voice_value;
                    calculatePrice(W_data, data_price, Y_social, socialM_price, X_sms, sms_price, Z_voice, voice_price, chooseDays_Session);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        //Implement action on continue button
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four quantities at zero means nothing to buy, so an error dialog (fail icon,
                // since status is false) is shown and Buy is not opened.
                if(W_data<=0 && X_sms<=0 && Y_social<=0 && Z_voice<=0){
                    showAlertDialog(Seekbar.this, Login.hgGt(), Login.ncXJ(), false);
                }else {

                    // Quantities joined with the separator from Login in the order data, SMS,
                    // social, voice, e.g. 100, 0, 1024 and 1.8 give "100", "0", "1024" and "1.8"
                    // separated by that text; Z_voice is a float, so it always carries a decimal
                    // part.
                    freebies = W_data + Login.bDFf() + X_sms + Login.bDFf() + Y_social + Login.bDFf() + Z_voice;
                    Intent intent = new Intent(Seekbar.this, Buy.class);
                    intent.putExtra("us", us);
                    intent.putExtra("choo", chooseDays_Session);
                    // The total is the one computed by the last calculatePrice call, not
                    // recomputed here.
                    intent.putExtra("ta", Integer.toString(total_final));
                    intent.putExtra("rcc", rc);
                    intent.putExtra("ree", re);
                    intent.putExtra("free", freebies);
                    intent.putExtra("wd", wd);
                    startActivity(intent);
                }
            }
        });


    }// end of onCreate


    // tiered unit prices depending on the chosen validity ("1", "7" or "30" days)
    private void calculatePrice(int data_value, double data_price, int social_value, double socialM_price, int sms_value, double sms_price, float voice_value, double voice_price, String chooseDays_Session) {

        //for data
        if (data_value <= 0) {
            // Each component is chosen by a quantity tier, then by validity, and priced as a
            // per-unit rate times the whole quantity, so crossing a tier can lower the price: 99
            // MB for "1" costs 4.71 × 99 = 466.29, while 100 MB costs 3.21 × 100 = 321. A quantity
            // above the last tier matches no branch and keeps the 0.0 passed in.
            data_price = 0;
        } else if (data_value > 0 && data_value < 20) {

            if (chooseDays_Session.equals("1")) {
                data_price = 5.0 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 7.5 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 14.75 * data_value;
            }

        } else if (data_value > 19 && data_value < 40) {
            if (chooseDays_Session.equals("1")) {
                data_price = 4.98 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 7.47 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 14.69 * data_value;
            }

        } else if (data_value > 39 && data_value < 100) {
            if (chooseDays_Session.equals("1")) {
                data_price = 4.71 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 7.07 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 13.89 * data_value;
            }

        } else if (data_value > 99 && data_value < 150) {
            if (chooseDays_Session.equals("1")) {
                // Example: 100 MB with validity "7" costs 4.82 × 100 = 482.0.
                data_price = 3.21 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 4.82 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 9.47 * data_value;
            }

        } else if (data_value > 149 && data_value < 400) {
            if (chooseDays_Session.equals("1")) {
                data_price = 2.5 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 3.75 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 7.38 * data_value;
            }

        } else if (data_value > 399 && data_value < 1024) {
            if (chooseDays_Session.equals("1")) {
                data_price = 0.95 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 1.43 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 2.8 * data_value;
            }

        } else if (data_value > 1023 && data_value < 1225) {
            if (chooseDays_Session.equals("1")) {
                data_price = 0.80 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 1.20 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 2.36 * data_value;
            }

        } else if (data_value > 1224 && data_value <= 5120) {
            if (chooseDays_Session.equals("1")) {
                data_price = 0.65 * data_value;
            }
            else if (chooseDays_Session.equals("7")) {
                data_price = 0.98 * data_value;
            }
            else if (chooseDays_Session.equals("30")) {
                data_price = 1.92 * data_value;
            }

        }

        //for social media
        if (social_value >= 0 && social_value < 1025) {
            // Includes 0, which prices to 0; the listener leaves no value from 1 to 1023 here, so
            // the smallest charged amount is 1024 MB, e.g. 0.49 × 1024 = 501.76 for "1". From 2561
            // MB up, every tier uses the same rates.
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.49 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 1.03 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.45 * social_value;
            }
        } else if (social_value > 1024 && social_value < 1537) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.48 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 1.01 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.4 * social_value;
            }
        } else if (social_value > 1536 && social_value < 2049) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.47 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.99 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.35 * social_value;
            }
        } else if (social_value > 2048 && social_value < 2561) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.46 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.97 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.3 * social_value;
            }
        } else if (social_value > 2560 && social_value < 3073) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.45 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.95 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.25 * social_value;
            }
        } else if (social_value > 3072 && social_value < 3585) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.45 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.95 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.25 * social_value;
            }
        } else if (social_value > 3584 && social_value < 4097) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.45 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.95 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.25 * social_value;
            }
        } else if (social_value > 4096 && social_value < 4609) {
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.45 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.95 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.25 * social_value;
            }
        } else if (social_value > 4068 && social_value <= 5120) {
            // Reached only from 4609 MB up, since 4069 to 4608 is caught by the branches above.
            if (chooseDays_Session.equals("1")) {
                socialM_price = 0.45 * social_value;
            }
            else if (chooseDays_Session.equals("7")) {
                socialM_price = 0.95 * social_value;
            }
            else if (chooseDays_Session.equals("30")) {
                socialM_price = 2.25 * social_value;
            }
        }

        //for sms
        if (sms_value <= 0) {
            // Tiers run 1–5, 6–15, 16–50, 51–100, 101–150, 151–250 (150 is already taken by the
            // tier before), 251–500, 501–750 and 751–1000; e.g. 10 SMS for "1" cost 11.5 × 10 =
            // 115.0.
            sms_price = 0;
        } else if (sms_value > 0 && sms_value < 6) {

            if (chooseDays_Session.equals("1")) {
                sms_price = 12.00 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 14.4 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 18.0 * sms_value;
            }

        } else if (sms_value > 5 && sms_value < 16) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 11.5 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 13.8 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 17.25 * sms_value;
            }

        } else if (sms_value > 15 && sms_value < 51) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 11.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 13.2 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 16.5 * sms_value;
            }

        } else if (sms_value > 50 && sms_value < 101) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 10.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 12.0 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 15.0 * sms_value;
            }

        } else if (sms_value > 100 && sms_value < 151) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 9.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 10.8 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 13.5 * sms_value;
            }

        } else if (sms_value > 149 && sms_value < 251) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 8.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 9.6 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 12.0 * sms_value;
            }

        } else if (sms_value > 250 && sms_value < 501) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 7.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 8.4 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 10.5 * sms_value;
            }

        } else if (sms_value > 500 && sms_value < 751) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 6.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 7.2 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 9.0 * sms_value;
            }

        } else if (sms_value > 750 && sms_value <= 1000) {
            if (chooseDays_Session.equals("1")) {
                sms_price = 5.0 * sms_value;
            }
            else if (chooseDays_Session.equals("7")) {
                sms_price = 6.0 * sms_value;
            }
            else if (chooseDays_Session.equals("30")) {
                sms_price = 7.5 * sms_value;
            }

        }

        //for voice minutes
        if (voice_value <= 0.0f) {
            // The rate is per minute before the ×60 in the total, e.g. 1.8 minutes for "1" give
            // 1.89 × 1.8 ≈ 3.402, which counts as about 204.12. Ranges such as 2.75 to 2.76 hold
            // no tenth-of-a-minute value, and the wider gaps above 25, 35, 45 and 90 minutes are
            // covered by the listener's snapping.
            voice_price = 0;
        } else if (voice_value > 0.0f && voice_value <= 2.75) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.89 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.26 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.82 * voice_value;
            }

        } else if (voice_value >= 2.76 && voice_value < 3.5) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.88 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.25 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.81 * voice_value;
            }

        } else if (voice_value >= 3.5 && voice_value < 5.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.87 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.24 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.80 * voice_value;
            }

        } else if (voice_value >= 5.0f && voice_value <= 9.5) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.86 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.23 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.79 * voice_value;
            }

        } else if (voice_value >= 9.6 && voice_value <= 18.5) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.85 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.22 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.78 * voice_value;
            }

        } else if (voice_value >= 18.6 && voice_value <= 25.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.83 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.20 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.75 * voice_value;
            }

        } else if (voice_value >= 26.0f && voice_value <= 35.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.82 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.18 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.73 * voice_value;
            }

        } else if (voice_value >= 36.0f && voice_value <= 45.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.8 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.16 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.7 * voice_value;
            }

        } else if (voice_value >= 46.0f && voice_value <= 90.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.78 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.14 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.68 * voice_value;
            }

        } else if (voice_value >= 91.0f && voice_value <= 120.0f) {
            if (chooseDays_Session.equals("1")) {
                voice_price = 1.76 * voice_value;
            }
            else if (chooseDays_Session.equals("7")) {
                voice_price = 2.11 * voice_value;
            }
            else if (chooseDays_Session.equals("30")) {
                voice_price = 2.63 * voice_value;
            }
        }

        //calculate the total sum
        total_final = (int)(Math.round(data_price + socialM_price + sms_price + (voice_price*60)));
        // Shown value is Math.round of data + social + SMS + voice × 60, e.g. 100 MB (321) plus
        // 1.8 minutes (about 204.12) for "1" gives 525.12, shown as 525 between a Login prefix and
        // suffix.
        display_total_amount.setText(Login.siird()+total_final+ Login.cCJ());


    }

    /**
     * status only picks the icon: success1 when true, fail1 when false; the OK button's empty
     * listener just lets the dialog close.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success1 : R.drawable.fail1);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    //function to show the popup menu
    public void showPopup(View v){
        // Anchored to the view that was clicked; inflating main_menuu and setting this activity as
        // listener routes item clicks to onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.main_menuu);
        popup.show();
    }

    //popup menu items
    @Override
    public boolean onMenuItemClick(MenuItem v){
        // Logout starts Login and clears us; returning true marks the item as handled, and false
        // lets other items fall through.
        switch(v.getItemId()){
            case R.id.logoutId:
                Intent takeLogout_Id = new Intent(Seekbar.this, Login.class);
                startActivity(takeLogout_Id);
                us = "";
                return true;
            default:
                return false;
        }
    }
}
