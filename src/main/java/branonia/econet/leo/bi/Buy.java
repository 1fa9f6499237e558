/*
 * Shows the purchase screen: it reads the purchase details from the launching Intent, shows the
 * main balance, the mobile-money balance and the amount to pay as labelled text, and lets the user
 * choose between buying for themselves or for a friend's number. Each of the two choice buttons
 * sets buyFor and enables the continue button. The continue handler compares buyFor to pick a
 * path, and both paths start Validate with the same extras plus a target number under "nf". A
 * popup menu offers a logout item that returns to Login.
 */
package branonia.econet.leo.bi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

public class Buy extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener{
    /**
     * buyFor is null until one of the two choice buttons is clicked; continueBtn stays disabled
     * until then, so the continue handler always finds it set.
     */
    String choose_Days,kwoSession,usercodeSession,passSession,total_amountSession,current_bal,balance,userName,mainBalance,ecocashBalance,free,freebies,choo,totalAmount,ecocash,buyFor,password;
    Button forMeBtn,forFriendBtn,continueBtn;
    EditText friendnum;
    TextView display_amount,user_balance,user_ecocash;
    /**
     * The two flags are always set as a pair by the choice handlers, so after any choice exactly
     * one of them is true.
     */
    boolean btn_foMe_clic,btn_forFriend_clic;
    ImageButton menuB;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy);

        menuB =   (ImageButton) findViewById(R.id.menuBB);
        user_balance =  (TextView) findViewById(R.id.user_balance);
        user_ecocash =  (TextView) findViewById(R.id.user_ecocash);
        display_amount = (TextView) findViewById(R.id.display_amount);
        forMeBtn = (Button) findViewById(R.id.BtnForMe);
        forFriendBtn = (Button) findViewById(R.id.BtnForFriend);
        continueBtn = (Button) findViewById(R.id.BtnContinue);
        // Disabled at start so continue cannot run before a choice has given buyFor a value.
        continueBtn.setEnabled(false);
        friendnum = (EditText) findViewById(R.id.editTextNumFriend);
        // Stays disabled until the friend choice enables it; the self choice disables it again.
        friendnum.setEnabled(false);

        //retreive data from previous activity
        Intent intent = getIntent();
        // Continue forwards these values unchanged to Validate under the same keys.
        totalAmount = intent.getStringExtra("ta");
        mainBalance = intent.getStringExtra("rcc");
        ecocashBalance = intent.getStringExtra("ree");
        free = intent.getStringExtra("free");
        userName = intent.getStringExtra("us");
        choo = intent.getStringExtra("choo");
        password = intent.getStringExtra("wd");

        // An empty user name starts Login, but onCreate does not return here, so the rest of the
        // screen is still built.
        if(userName.isEmpty()) {
            Intent intent2 = new Intent(Buy.this, Login.class);
            startActivity(intent2);
        }


        //Main balance
        if (mainBalance.equalsIgnoreCase(Login.UyFg())){
            // Each branch compares mainBalance case-insensitively against a special value and
            // shows a fixed label instead of it; any other value falls to the last else, which
            // wraps it between a prefix and the shared suffix from Login.iixi().
            user_balance.setText(Login.jHxxc());
        }else if(mainBalance.equalsIgnoreCase(Login.hDdv())){
            user_balance.setText(Login.nCcx());
        }else if (mainBalance.equalsIgnoreCase(Login.tTvU())){
            user_balance.setText(Login.ifFg());
        }else if (mainBalance.equalsIgnoreCase(Login.ifVx())) {
            // Two different balance values share the same label text.
            user_balance.setText(Login.ifFg());
        }else{ user_balance.setText(Login.ksHF()+ mainBalance + Login.iixi()); }

        //Ecocash balance
        if (ecocashBalance.equalsIgnoreCase(Login.UyFg())){
            // Exact matches are tried first; the fourth test only checks that the lowercased value
            // contains a marker, so any balance text holding that marker gets the same label, and
            // only values matching nothing are shown wrapped between a prefix and the suffix.
            user_ecocash.setText(Login.hhGgx());
        }else if(ecocashBalance.equalsIgnoreCase(Login.hSst())){
            user_ecocash.setText(Login.aqaai());
        }else if(ecocashBalance.equalsIgnoreCase(Login.sooii())){
            user_ecocash.setText(Login.ouuox());
        }else if(ecocashBalance.equalsIgnoreCase(Login.tTvU())){
            user_ecocash.setText(Login.Hhhj());
        }else if(ecocashBalance.toLowerCase().contains(Login.nBvP())){
            user_ecocash.setText(Login.jKvc());
        }else {user_ecocash.setText(Login.oxxii()+ ecocashBalance + Login.iixi()); }

        //Amount to pay
        display_amount.setText(Login.siird()+totalAmount+Login.iixi());


        forMeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking "for me" after "for friend" (or the reverse) just flips both flags and
                // the styling; neither handler needs the other to run first.
                btn_foMe_clic = true;
                btn_forFriend_clic = false;

                // Login.ftT() is the value the continue handler tests to take the self path.
                buyFor=Login.ftT();
                forMeBtn.setBackgroundResource(R.drawable.border_radius);
                forFriendBtn.setBackgroundResource(R.drawable.border_radius_black);
                forMeBtn.setTextColor(getApplication().getResources().getColor(R.color.white));
                forFriendBtn.setTextColor(getApplication().getResources().getColor(R.color.white));
                // Going back to the self choice empties and disables the friend field and removes
                // its tint, so a number typed earlier is not carried over.
                friendnum.setEnabled(false);
                friendnum.setHint("");
                friendnum.setText("");
                friendnum.getBackground().clearColorFilter();
                continueBtn.setEnabled(true);
            }
        });

        forFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_foMe_clic = false;
                btn_forFriend_clic = true;

                // Login.vCc() is the value the continue handler tests to take the friend path.
                buyFor=Login.vCc();
                forMeBtn.setBackgroundResource(R.drawable.border_radius_black);
                forFriendBtn.setBackgroundResource(R.drawable.border_radius);
                forMeBtn.setTextColor(getApplication().getResources().getColor(R.color.white));
                forFriendBtn.setTextColor(getApplication().getResources().getColor(R.color.white));
                friendnum.setEnabled(true);
                friendnum.setHint("Numéro de votre ami");

                // The tint marks the field as active; the self handler removes it with
                // clearColorFilter.
                friendnum.getBackground().setColorFilter(getResources().getColor(R.color.color7), PorterDuff.Mode.SRC_ATOP);
                continueBtn.setEnabled(true);
            }
        });


        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buyFor cannot be null here because the button is enabled only by the two choice
                // handlers, which both set it.
                if(buyFor.equals(Login.ftT())){
                    Intent intent2 = new Intent(Buy.this, Validate.class);

                    //put data to be sent to other activity
                    intent2.putExtra("us",userName);
                    intent2.putExtra("choo",choo);
                    intent2.putExtra("ta",totalAmount);
                    intent2.putExtra("rcc",mainBalance);
                    intent2.putExtra("ree",ecocashBalance);
                    intent2.putExtra("free",free);
                    // On the self path the user name itself is sent as the target "nf", so
                    // Validate receives the same set of keys on both paths.
                    intent2.putExtra("nf",userName);
                    intent2.putExtra("wd",password);
                    startActivity(intent2);

                }else if(buyFor.equals(Login.vCc())) {

                    String nf = friendnum.getText().toString();
                    // The number must have at least 8 characters and then start with 71, 72, 76 or
                    // 79; for example "7612345" fails the length test (7 characters), while
                    // "80123456" passes it but fails the prefix test.
                    if(nf.length() < 8) {
                        Buy.this.showAlertDialog(Buy.this, "Erreur...", "Cher client, Le numero saisi n'est pas Valide, Entrer un numero valide SVP..", false);
                    }else if(!(nf.startsWith("71") || nf.startsWith("72") || nf.startsWith("76") || nf.startsWith("79"))){
                        Buy.this.showAlertDialog(Buy.this, "Erreur...", "Cher client, Le numero saisi n'est pas celui d'NOVATEL-KORA, Entrer un numero valide SVP..", false);
                    }else {
                        Intent intent4 = new Intent(Buy.this, Validate.class);

                        //put data to be sent to other activity
                        intent4.putExtra("us", userName);
                        intent4.putExtra("choo", choo);
                        intent4.putExtra("ta", totalAmount);
                        intent4.putExtra("rcc", mainBalance);
                        intent4.putExtra("ree", ecocashBalance);
                        intent4.putExtra("free", free);

                        intent4.putExtra("nf", nf);
                        intent4.putExtra("wd", password);
                        startActivity(intent4);

                        // The field is emptied after Validate is started, while buyFor keeps the
                        // friend value, so coming back shows an empty field with continue still
                        // enabled.
                        friendnum.setText("");
                    }
                }
            }
        });
    }


    /**
     * status picks the success or failure icon; the OK listener is empty, so pressing it only
     * closes the dialog. Every call in this class passes false.
     */
    public  void showAlertDialog(Context context, String title, String message, Boolean status)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting Icon to Dialog
        alertDialog.setIcon((status) ? R.drawable.success1 : R.drawable.fail1);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }




    //display the popup menu
    public void showPopup(View v) {
        // The menu is anchored to the clicked view and item clicks go to this activity's
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.main_menuu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            // Logout starts Login and then empties userName; this activity is not finished here.
            case R.id.logoutId:
                Intent intent = new Intent(Buy.this, Login.class);
                startActivity(intent);
                userName = "";
                return true;
        }
        // Returning false for other items tells PopupMenu the click was not handled.
        return false;
    }




}
