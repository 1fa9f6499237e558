package branonia.econet.leo.bi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Home screen after the password step and after a purchase: shows the main and wallet balances
 * from the service's reply, and opens Seekbar with the validity (in days) that the user picks.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The session and both balances are kept as text, exactly as received, and handed on unchanged
     * to Seekbar.
     */
    String userName, password, mainBalance, ecocashBalance;
    TextView user_balance, user_ecocash;
    Button oneDayBtn, sevenDaysBtn, thirtyDaysBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //retrieve data from the previous activity
        Intent intent = getIntent();
        userName = intent.getStringExtra("us");
        password = intent.getStringExtra("wd");
        // "rba" is the decrypted reply: the status code, then the main and the wallet balance,
        // joined by the Login separator.
        String[] accountBalance = intent.getStringExtra("rba").split(Login.jnqd());
        // split reads the separator as a regular expression. A reply with fewer than three fields
        // throws here, and a missing "rba" fails on null, so the screen never opens.
        mainBalance = accountBalance[1];
        ecocashBalance = accountBalance[2];

        user_balance = (TextView) findViewById(R.id.user_balance);
        user_ecocash = (TextView) findViewById(R.id.user_ecocash);
        // Each balance sits between Login's prefix and suffix strings, and the tests build the
        // same concatenation to compare.
        user_balance.setText(Login.ksHF() + mainBalance + Login.iixi());
        user_ecocash.setText(Login.oxxii() + ecocashBalance + Login.iixi());

        oneDayBtn = (Button) findViewById(R.id.BtnOneDay);
        sevenDaysBtn = (Button) findViewById(R.id.BtnSevenDays);
        thirtyDaysBtn = (Button) findViewById(R.id.BtnThirtyDays);
        // The validity goes out as text in days, and it is the only thing that differs between the
        // three buttons.
        oneDayBtn.setOnClickListener(new ValidityListener("1"));
        sevenDaysBtn.setOnClickListener(new ValidityListener("7"));
        thirtyDaysBtn.setOnClickListener(new ValidityListener("30"));
    }

    // opens Seekbar with the session and the chosen validity, which Seekbar reads as "choo" and "vals"
    class ValidityListener implements View.OnClickListener {
        final String days;

        ValidityListener(String days) {
            this.days = days;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MainActivity.this, Seekbar.class);
            intent.putExtra("us", userName);
            intent.putExtra("wd", password);
            intent.putExtra("rcc", mainBalance);
            intent.putExtra("ree", ecocashBalance);
            intent.putExtra("choo", days);
            // Both keys carry the same string, and MainActivityTest checks that they match.
            intent.putExtra("vals", days);
            startActivity(intent);
        }
    }
}
