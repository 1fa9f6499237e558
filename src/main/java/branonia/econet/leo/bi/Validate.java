/*
 * Shows the user's two balances and the amount to pay, lets the user pick a payment source, then
 * sends two encrypted SOAP requests over HTTPS with a client certificate. onCreate reads the
 * launch extras, formats the balances and wires the buttons. The validate button builds the
 * purchase payload with buildRequestPayload, encrypts it with the shared AesCipher and hands it to
 * BalanceTask, then encrypts the credential string from Login.mixCredentials and hands it to
 * PaymentTask. The two tasks share the flags balanceCallOk and paymentCallOk plus successMessage,
 * and PaymentTask's result handler relies on BalanceTask having finished first to choose its
 * dialog. Nearly all text, keys, offsets and endpoint settings come from static getters on Login.
 */
package branonia.econet.leo.bi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsServiceConnectionSE;
import org.ksoap2.transport.HttpsTransportSE;

/**
 * Activity that also listens for popup menu clicks, so the logout menu opened by showPopup reports
 * back to onMenuItemClick.
 */
public class Validate extends AppCompatActivity  implements PopupMenu.OnMenuItemClickListener{

    /**
     * Amount from the "ta" extra; it is shown on screen and also parsed as an integer and padded
     * inside buildRequestPayload, so it must hold digits only.
     */
    String amountToPay;
    /**
     * Raw balance strings from the "rcc" and "ree" extras; onCreate compares them against sentinel
     * strings from Login before deciding whether to print them as numbers.
     */
    String mainBalance,ecocashBalance;
    /**
     * successMessage is filled by BalanceTask and shown later by PaymentTask; choo is passed to
     * buildRequestPayload as its validity argument; paymentSource stays null until one of the two
     * source buttons is tapped.
     */
    String successMessage, errorText,error_ACC_Balances, choo, userSession,paymentSource,password;
    /**
     * Namespace, action, method and property name are read from Login once per activity instance
     * and reused by both background tasks.
     */
    String soapNamespace = Login.nax1();
    String soapAction = Login.sox1();
    String soapMethodName = Login.mex1();
    String soapPropertyName = Login.pax1();
    Button btnEcocash, btnMainAccount, btnValidate;
    TextView user_ecocash, user_bal, amount_to_pay;
    ProgressDialog pDialog;
    /**
     * Set as a pair by the source buttons, one true and the other false, recording which source
     * was tapped last.
     */
    boolean btn_ecocash_clic, btn_mainAccount_clic;
    ProgressBar webservicePG;
    String userName = Login.xx1();
    /**
     * Written in doInBackground on a worker thread and read in onPostExecute on the main thread;
     * each task's onPreExecute resets its own flag, so a retry starts from false.
     */
    Boolean balanceCallOk = false;
    Boolean paymentCallOk = false;
    /**
     * cipherKey both keys the AesCipher and is the starting text that buildRequestPayload inserts
     * characters into; pinSeed supplies four characters placed near the end of that payload;
     * encKey goes only into Login.mixCredentials.
     */
    String cipherKey = Login.px1();
    String pinSeed = Login.kz1();
    String encKey = Login.ke1();
    static String err;

    /**
     * targetNumber, from the "nf" extra, is compared with userSession to choose between the self
     * and other-number layouts of the payload; free holds delimited fields that
     * buildRequestPayload splits.
     */
    String targetNumber,free;
    /**
     * One cipher instance serves the click handler for encryption and both tasks' result handlers
     * for decryption.
     */
    AesCipher cipher;
    ImageButton menuB;

    /**
     * Reads the launch extras, renders the balances and amount, and wires the three buttons;
     * nothing is sent over the network until the validate button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate);

        //logout menu button
        menuB = (ImageButton)findViewById(R.id.menuBB);
        // progress bar shown during the web service call
        webservicePG = (ProgressBar) findViewById(R.id.progressBar1);
        // Every field used later comes from these extras; a missing string extra comes back null,
        // and the string calls below would then throw NullPointerException.
        Intent cc  = getIntent();
        amountToPay = cc.getStringExtra("ta");
        mainBalance = cc.getStringExtra("rcc");
        ecocashBalance = cc.getStringExtra("ree");
        free = cc.getStringExtra("free");

        userSession = cc.getStringExtra("us");
        choo = cc.getStringExtra("choo");
        targetNumber = cc.getStringExtra("nf");
        password = cc.getStringExtra("wd");

        // An empty session starts the login screen, but this activity is not finished and onCreate
        // carries on setting up the views below.
        if (userSession.isEmpty()){
            Intent intent = new Intent(Validate.this, Login.class);
            startActivity(intent);
        }

        user_bal = (TextView)findViewById(R.id.user_balance);
        // Each sentinel from Login maps to a fixed message, and an empty string and the ifVx value
        // share the ifFg message; only a value matching none of them is shown, wrapped between the
        // ksHF prefix and the iixi suffix.
        if (mainBalance.equalsIgnoreCase(Login.UyFg())){
            user_bal.setText(Login.jHxxc());
        }else if (mainBalance.equalsIgnoreCase(Login.hDdv())){
            user_bal.setText(Login.nCcx());
        }else if (mainBalance.equalsIgnoreCase("")){
            user_bal.setText(Login.ifFg());
        }else if(mainBalance.equalsIgnoreCase(Login.ifVx())){
            user_bal.setText(Login.ifFg());
        }else{
            user_bal.setText(Login.ksHF()+mainBalance+Login.iixi());
        }
        user_ecocash = (TextView)findViewById(R.id.user_ecocash);
        // Checked in order, so the first match wins: exact matches to UyFg, hSst or sooii, then
        // empty, then containment of nBvP in the lower-cased balance, which only lower-case text
        // in nBvP can match; otherwise the raw balance is wrapped between oxxii and iixi.
        if (ecocashBalance.equalsIgnoreCase(Login.UyFg())){
            user_ecocash.setText(Login.hhGgx());
        }else if (ecocashBalance.equalsIgnoreCase(Login.hSst())){
            user_ecocash.setText(Login.aqaai());
        }else if (ecocashBalance.equalsIgnoreCase(Login.sooii())){
            user_ecocash.setText(Login.ouuox());
        }else if (ecocashBalance.equalsIgnoreCase("")){
            user_ecocash.setText(Login.Hhhj());
        }else if (ecocashBalance.toLowerCase().contains(Login.nBvP())){
            user_ecocash.setText(Login.jKvc());
        }
        else{
            user_ecocash.setText(Login.oxxii()+ecocashBalance+Login.iixi());
        }
        amount_to_pay = (TextView) findViewById(R.id.display_amount);
        // The amount is always displayed, wrapped with the siird prefix and the same iixi suffix
        // as the balances.
        amount_to_pay.setText(Login.siird()+amountToPay+ Login.iixi());
        btnEcocash = (Button)findViewById(R.id.BtnEcocash);
        // This source is turned off when its balance equals either the UyFg or the hSst sentinel,
        // the same values tested by the first two display branches above.
        if (ecocashBalance.equalsIgnoreCase(Login.UyFg()) || ecocashBalance.equalsIgnoreCase(Login.hSst())){
            btnEcocash.setEnabled(false);
        }
        btnMainAccount = (Button)findViewById(R.id.BtnMainAccount);
        btnValidate = (Button)findViewById(R.id.BtnValidate);
        // Stays disabled until a source button sets paymentSource, since buildRequestPayload reads
        // that value's first character.
        btnValidate.setEnabled(false);


        // Selecting this source highlights it with border_radius, dims the other button with
        // border_radius_black, and enables validation; both buttons keep white text either way.
        btnEcocash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ecocash_clic = true;
                btn_mainAccount_clic = false;

                // Only the first character of this value reaches the payload.
                paymentSource = Login.fVskfd();

                btnEcocash.setBackgroundResource(R.drawable.border_radius);
                btnMainAccount.setBackgroundResource(R.drawable.border_radius_black);
                btnEcocash.setTextColor(getApplication().getResources().getColor(R.color.white));
                btnMainAccount.setTextColor(getApplication().getResources().getColor(R.color.white));

                btnValidate.setEnabled(true);
            }
        });
        btnMainAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_ecocash_clic = false;
                btn_mainAccount_clic = true;

                // Same steps as the other button, with the opposite highlight and Login.lduTEx()
                // as the source.
                paymentSource = Login.lduTEx();

                btnEcocash.setBackgroundResource(R.drawable.border_radius_black);
                btnMainAccount.setBackgroundResource(R.drawable.border_radius);
                btnEcocash.setTextColor(getApplication().getResources().getColor(R.color.white));
                btnMainAccount.setTextColor(getApplication().getResources().getColor(R.color.white));

                btnValidate.setEnabled(true);
            }
        });

        // cipher used to encrypt the requests and decrypt the responses
        cipher = new AesCipher(cipherKey);

        // When a network is connected, both requests are queued back to back; otherwise only an
        // alert is shown and nothing is sent.
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {

                    // The purchase payload is encrypted from its bytes in the platform default
                    // charset and queued first; AsyncTask.execute runs tasks one at a time on its
                    // default serial executor, so this call and its onPostExecute finish before
                    // those of the PaymentTask below.
                    new BalanceTask().execute(cipher.encrypt(buildRequestPayload(cipherKey, free, userSession , amountToPay, choo, paymentSource, targetNumber, pinSeed, password).getBytes()));

                    // Queued second, because its result handler reads balanceCallOk and
                    // successMessage set by the task above; the numeric argument is parsed from
                    // Login.vgw1() and throws NumberFormatException if that text is not a number.
                    new PaymentTask().execute(cipher.encrypt(Login.mixCredentials(cipherKey, userSession, encKey, Double.valueOf(Login.vgw1()), password).getBytes()));
                } else {
                    // Title and message come from Login; the false status selects the failure
                    // icon.
                    showAlertDialog(Validate.this, Login.psxzp(), Login.vCjj(), false);
                }
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check
     * prevents a crash, and isConnected rules out a network that is still connecting.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectionManager.getActiveNetworkInfo();
        return (network != null) && (network.isConnected());
    }

    /**
     * status only picks the icon, success1 for true and fail1 for false; a null status would throw
     * when it is unboxed.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success1 : R.drawable.fail1);
        // The handler is empty because an AlertDialog button dismisses its dialog on its own.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /*
    This method builds the request payload that will be sent to the remote server for validation
     */
    private static String buildRequestPayload(String baseString, String bundle, String us, String ta, String validity, String paymentSource, String targetNumber, String secretKey, String password) {
        //unpack parameters
        String[] bundleParts=bundle.split(Login.jnqd());
        // String.split treats the jnqd delimiter as a regular expression, and the four fields are
        // picked by indices parsed from Login, so free must split into enough parts or
        // ArrayIndexOutOfBoundsException is thrown.
        String b1 = bundleParts[Integer.valueOf(Login.ctc1())];
        String b2 = bundleParts[Integer.valueOf(Login.cka1())];
        String b3 = bundleParts[Integer.valueOf(Login.cue1())];
        String b4 = bundleParts[Integer.valueOf(Login.mkb1())];
        // b5 is b3 parsed as a float, scaled by the eju1 factor and truncated toward zero; with a
        // factor of 100, "2.5" would give "250" and "0.999" would give "99". The int cast caps
        // very large products at Integer.MAX_VALUE.
        String b5 = String.valueOf((int)(Float.valueOf(b3) * Integer.valueOf(Login.eju1())));
        // Values below the eju1 threshold get the bxyrq prefix, values below hxvr get sderx,
        // values below soxcp get djxos, and larger values are left as they are, so a value's
        // prefix depends only on its range. A field that is not numeric throws
        // NumberFormatException here.
        if (Integer.valueOf(b2) < Integer.valueOf(Login.eju1())) {
            b2 = Login.bxyrq() + b2;
        }else if (Integer.valueOf(b2) >= Integer.valueOf(Login.eju1()) && Integer.valueOf(b2) < Integer.valueOf(Login.hxvr())){
            b2 = Login.sderx() + b2;
        }else if (Integer.valueOf(b2) >= Integer.valueOf(Login.hxvr()) && Integer.valueOf(b2) < Integer.valueOf(Login.soxcp())){
            b2 = Login.djxos() + b2;
        }

        // Same range padding, applied to b4.
        if (Integer.valueOf(b4) < Integer.valueOf(Login.eju1())) {
            b4 = Login.bxyrq() + b4;
        }else if (Integer.valueOf(b4) >= Integer.valueOf(Login.eju1()) && Integer.valueOf(b4) < Integer.valueOf(Login.hxvr())){
            b4 = Login.sderx() + b4;
        }else if (Integer.valueOf(b4) >= Integer.valueOf(Login.hxvr()) && Integer.valueOf(b4) < Integer.valueOf(Login.soxcp())){
            b4 = Login.djxos() + b4;
        }

        // Same padding for b1; the order of these blocks does not matter, since each block touches
        // only its own variable.
        if (Integer.valueOf(b1) < Integer.valueOf(Login.eju1())) {
            b1 = Login.bxyrq() + b1;
        }else if (Integer.valueOf(b1) >= Integer.valueOf(Login.eju1()) && Integer.valueOf(b1) < Integer.valueOf(Login.hxvr())){
            b1 = Login.sderx() + b1;
        }else if (Integer.valueOf(b1) >= Integer.valueOf(Login.hxvr()) && Integer.valueOf(b1) < Integer.valueOf(Login.soxcp())){
            b1 = Login.djxos() + b1;
        }

        // b5 is padded after it is derived, so the scaled value, not b3, decides its prefix.
        if (Integer.valueOf(b5) < Integer.valueOf(Login.eju1())) {
            b5 = Login.bxyrq() + b5;
        }else if (Integer.valueOf(b5) >= Integer.valueOf(Login.eju1()) && Integer.valueOf(b5) < Integer.valueOf(Login.hxvr())){
            b5 = Login.sderx() + b5;
        }else if (Integer.valueOf(b5) >= Integer.valueOf(Login.hxvr()) && Integer.valueOf(b5) < Integer.valueOf(Login.soxcp())){
            b5 = Login.djxos() + b5;
        }

        // validity gets the djxos prefix only when it is below the eju1 threshold; two of its
        // characters are read later.
        if (Integer.valueOf(validity) < Integer.valueOf(Login.eju1())){
            validity = Login.djxos() + validity;
        }
        // The amount has five ranges, bounded by eju1, hxvr, soxcp, cxys and gvsc, with the
        // prefixes dxcb, diofr, bxyrq, sderx and djxos; amounts at or above gvsc stay unchanged.
        // Six of its characters are read later.
        if (Integer.valueOf(ta) < Integer.valueOf(Login.eju1())) {
            ta = Login.dxcb() + ta;
        }else if (Integer.valueOf(ta) >= Integer.valueOf(Login.eju1()) && Integer.valueOf(ta) < Integer.valueOf(Login.hxvr())){
            ta = Login.diofr() + ta;
        }else if (Integer.valueOf(ta) >= Integer.valueOf(Login.hxvr()) && Integer.valueOf(ta) < Integer.valueOf(Login.soxcp())){
            ta = Login.bxyrq() + ta;
        }else if (Integer.valueOf(ta) >= Integer.valueOf(Login.soxcp()) && Integer.valueOf(ta) < Integer.valueOf(Login.cxys())){
            ta = Login.sderx() + ta;
        }else if (Integer.valueOf(ta) >= Integer.valueOf(Login.cxys()) && Integer.valueOf(ta) < Integer.valueOf(Login.gvsc())){
            ta = Login.djxos() + ta;
        }

        // The payload starts as baseString, which the caller passes as cipherKey, and grows by one
        // character with each insert.
        Payload sbb = new Payload(baseString);
        // Each insert shifts every later character one place to the right, so each offset refers
        // to the text as built so far, and swapping two lines or changing one offset moves every
        // character placed after it. Four characters each of b2, b4, b1 and b5 go in here,
        // whichever branch follows.
        sbb.insert(Integer.valueOf(Login.cdwe1()),b2.charAt(Integer.valueOf(Login.cka1())));
        sbb.insert(Integer.valueOf(Login.dui1()),b2.charAt(Integer.valueOf(Login.mkb1())));
        sbb.insert(Integer.valueOf(Login.axn1()),b2.charAt(Integer.valueOf(Login.ctc1())));
        sbb.insert(Integer.valueOf(Login.uis1()),b2.charAt(Integer.valueOf(Login.cue1())));
        sbb.insert(Integer.valueOf(Login.msu1()),b4.charAt(Integer.valueOf(Login.cka1())));
        sbb.insert(Integer.valueOf(Login.dgtrn()),b4.charAt(Integer.valueOf(Login.mkb1())));
        sbb.insert(Integer.valueOf(Login.dfrep()),b4.charAt(Integer.valueOf(Login.ctc1())));
        sbb.insert(Integer.valueOf(Login.csdrk()),b4.charAt(Integer.valueOf(Login.cue1())));
        sbb.insert(Integer.valueOf(Login.gfvcs()),b1.charAt(Integer.valueOf(Login.cka1())));
        sbb.insert(Integer.valueOf(Login.fdts()),b1.charAt(Integer.valueOf(Login.mkb1())));
        sbb.insert(Integer.valueOf(Login.csep()),b1.charAt(Integer.valueOf(Login.ctc1())));
        sbb.insert(Integer.valueOf(Login.hpxd()),b1.charAt(Integer.valueOf(Login.cue1())));
        sbb.insert(Integer.valueOf(Login.wcxd()),b5.charAt(Integer.valueOf(Login.cka1())));
        sbb.insert(Integer.valueOf(Login.foprt()),b5.charAt(Integer.valueOf(Login.mkb1())));
        sbb.insert(Integer.valueOf(Login.dfwp()),b5.charAt(Integer.valueOf(Login.ctc1())));
        sbb.insert(Integer.valueOf(Login.nvbw()),b5.charAt(Integer.valueOf(Login.cue1())));
        // The branch depends on the session's length and its leading text, and each of the four
        // prefixes is also parsed as a number and reused as an insertion offset. If us matches
        // none of them, only the sixteen bundle characters above are inserted.
        if (us.length() == Integer.valueOf(Login.iyx1()) && us.startsWith(Login.dfvq1())) {
            // Four password characters are taken at fixed indices, so a password shorter than the
            // largest index throws StringIndexOutOfBoundsException.
            sbb.insert(Integer.valueOf(Login.cnf1()),password.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.cuf1()),password.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.cyf1()),password.charAt(Integer.valueOf(Login.mkb1())));

            sbb.insert(Integer.valueOf(Login.ctu1()),password.charAt(Integer.valueOf(Login.cka1())));
            // Six characters of the session follow; us has already been checked to be iyx1
            // characters long, so these reads stay in range as long as the indices are below that
            // length.
            sbb.insert(Integer.valueOf(Login.dfvq1()),us.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.jukq1()),us.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.tpqd()),us.charAt(Integer.valueOf(Login.cyxe1())));
            sbb.insert(Integer.valueOf(Login.nged()),us.charAt(Integer.valueOf(Login.cdwe1())));
            sbb.insert(Integer.valueOf(Login.frcud()),us.charAt(Integer.valueOf(Login.cri1())));
            sbb.insert(Integer.valueOf(Login.sldu()),us.charAt(Integer.valueOf(Login.dui1())));
            // Two validity characters follow, which is why validity was padded earlier, then the
            // first character of paymentSource; a null paymentSource would throw here.
            sbb.insert(Integer.valueOf(Login.ftxv()),validity.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.dxcs()),validity.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(Integer.valueOf(Login.fxsr()),paymentSource.charAt(Integer.valueOf(Login.cka1())));

            // A purchase for the user's own number inserts the "YN" letter found at the cka1 index
            // plus six amount characters, seven in all. For another number it inserts the letter
            // at the mkb1 index, eight target characters and six amount characters, fifteen in
            // all.
            if (us.equals(targetNumber)){
                sbb.insert(Integer.valueOf(Login.pfxc()), "YN".charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.kdbn()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.nvbs()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.bksg()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.sdrg()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.wcxs()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.ytcf()),ta.charAt(Integer.valueOf(Login.cdwe1())));

            }else{
                sbb.insert(Integer.valueOf(Login.pfxc()), "YN".charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.kdbn()),targetNumber.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.nvbs()),targetNumber.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.bksg()),targetNumber.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.sdrg()),targetNumber.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.wcxs()),targetNumber.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.ytcf()),targetNumber.charAt(Integer.valueOf(Login.cdwe1())));
                sbb.insert(Integer.valueOf(Login.swzx()),targetNumber.charAt(Integer.valueOf(Login.cri1())));
                sbb.insert(Integer.valueOf(Login.dsry()),targetNumber.charAt(Integer.valueOf(Login.dui1())));


                // The amount characters here use offsets separate from those of the self case.
                sbb.insert(Integer.valueOf(Login.nbcv()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.pxst()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.lnsp()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.vncv()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.ljdi()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.bxdg()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }
            // Each tail insert counts back from the current length, which is read again before
            // every insert, so each one lands relative to the end as it stands after the line
            // before it; four pinSeed characters go in first, then two session characters.
            sbb.insert(sbb.length()-Integer.valueOf(Login.yte1()),secretKey.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.axn1()),secretKey.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.eju1()),secretKey.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.uis1()),secretKey.charAt(Integer.valueOf(Login.cue1())));

            sbb.insert(sbb.length()-Integer.valueOf(Login.ons1()),us.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.msu1()),us.charAt(Integer.valueOf(Login.mkb1())));
        }else if (us.length() == Integer.valueOf(Login.iyx1()) && us.startsWith(Login.wubdnX())) {
            sbb.insert(Integer.valueOf(Login.gfxx()),password.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.erxh()),password.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.pfkt()),password.charAt(Integer.valueOf(Login.mkb1())));

            sbb.insert(Integer.valueOf(Login.uvfp()),password.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.wubdnX()),us.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.jkns()),us.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.dsnpt()),us.charAt(Integer.valueOf(Login.cyxe1())));
            sbb.insert(Integer.valueOf(Login.nwpf()),us.charAt(Integer.valueOf(Login.cdwe1())));
            sbb.insert(Integer.valueOf(Login.pwuh()),us.charAt(Integer.valueOf(Login.cri1())));
            sbb.insert(Integer.valueOf(Login.kxws()),us.charAt(Integer.valueOf(Login.dui1())));
            sbb.insert(Integer.valueOf(Login.ysorg()),validity.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.fcsx()),validity.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(Integer.valueOf(Login.gxvd()),paymentSource.charAt(Integer.valueOf(Login.cka1())));

            if (us.equals(targetNumber)){
                sbb.insert(Integer.valueOf(Login.sdft()), "YN".charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.vtxy()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.fvbd()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.dvcy()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.bxdf()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.nxcv()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.pyfb()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }else{
                sbb.insert(Integer.valueOf(Login.sdft()), "YN".charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.vtxy()),targetNumber.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.fvbd()),targetNumber.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.dvcy()),targetNumber.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.bxdf()),targetNumber.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.nxcv()),targetNumber.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.pyfb()),targetNumber.charAt(Integer.valueOf(Login.cdwe1())));
                sbb.insert(Integer.valueOf(Login.dfgs()),targetNumber.charAt(Integer.valueOf(Login.cri1())));
                sbb.insert(Integer.valueOf(Login.ndvb()),targetNumber.charAt(Integer.valueOf(Login.dui1())));

                sbb.insert(Integer.valueOf(Login.pvxy()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.nnsy()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.asbk()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.nxvz()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.psde()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.cxts()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }
            sbb.insert(sbb.length()-Integer.valueOf(Login.yte1()),secretKey.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.axn1()),secretKey.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.eju1()),secretKey.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.uis1()),secretKey.charAt(Integer.valueOf(Login.cue1())));

            sbb.insert(sbb.length()-Integer.valueOf(Login.ons1()),us.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.msu1()),us.charAt(Integer.valueOf(Login.mkb1())));
        }else if (us.length() == Integer.valueOf(Login.iyx1()) && us.startsWith(Login.jkns())) {
            sbb.insert(Integer.valueOf(Login.erxh()), password.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.pfkt()), password.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.uvfp()), password.charAt(Integer.valueOf(Login.mkb1())));

            sbb.insert(Integer.valueOf(Login.wubdnX()), password.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.jkns()),us.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.dsnpt()),us.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.nwpf()),us.charAt(Integer.valueOf(Login.cyxe1())));
            sbb.insert(Integer.valueOf(Login.pwuh()),us.charAt(Integer.valueOf(Login.cdwe1())));
            sbb.insert(Integer.valueOf(Login.kxws()),us.charAt(Integer.valueOf(Login.cri1())));
            sbb.insert(Integer.valueOf(Login.npabs()),us.charAt(Integer.valueOf(Login.dui1())));
            sbb.insert(Integer.valueOf(Login.qzerx()),validity.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.gxvd()),validity.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(Integer.valueOf(Login.vtxy()),paymentSource.charAt(Integer.valueOf(Login.cka1())));

            if (us.equals(targetNumber)){
                sbb.insert(Integer.valueOf(Login.fvbd()),"YN".charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.dvcy()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.bxdf()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.nxcv()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.pyfb()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.dfgs()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.ndvb()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }else{
                sbb.insert(Integer.valueOf(Login.fvbd()),"YN".charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.dvcy()),targetNumber.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.bxdf()),targetNumber.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.nxcv()),targetNumber.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.pyfb()),targetNumber.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.dfgs()),targetNumber.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.ndvb()),targetNumber.charAt(Integer.valueOf(Login.cdwe1())));
                sbb.insert(Integer.valueOf(Login.pvxy()),targetNumber.charAt(Integer.valueOf(Login.cri1())));
                sbb.insert(Integer.valueOf(Login.nnsy()),targetNumber.charAt(Integer.valueOf(Login.dui1())));

                sbb.insert(Integer.valueOf(Login.asbk()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.nxvz()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.psde()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.cxts()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.fvxp()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.dkcv()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }
            sbb.insert(sbb.length()-Integer.valueOf(Login.yte1()),secretKey.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.axn1()),secretKey.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.eju1()),secretKey.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.uis1()),secretKey.charAt(Integer.valueOf(Login.cue1())));

            sbb.insert(sbb.length()-Integer.valueOf(Login.ons1()),us.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.msu1()),us.charAt(Integer.valueOf(Login.mkb1())));
        }else if (us.length() == Integer.valueOf(Login.iyx1()) && us.startsWith(Login.kxns())) {
            sbb.insert(Integer.valueOf(Login.cyf1()),password.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.ctu1()),password.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.nbxv()),password.charAt(Integer.valueOf(Login.mkb1())));

            sbb.insert(Integer.valueOf(Login.jukq1()),password.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.kxns()),us.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(Integer.valueOf(Login.bstd()),us.charAt(Integer.valueOf(Login.cue1())));
            sbb.insert(Integer.valueOf(Login.fspv()),us.charAt(Integer.valueOf(Login.cyxe1())));
            sbb.insert(Integer.valueOf(Login.hxtz()),us.charAt(Integer.valueOf(Login.cdwe1())));
            sbb.insert(Integer.valueOf(Login.ysorg()),us.charAt(Integer.valueOf(Login.cri1())));
            sbb.insert(Integer.valueOf(Login.qzerx()),us.charAt(Integer.valueOf(Login.dui1())));
            sbb.insert(Integer.valueOf(Login.gxvd()),validity.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(Integer.valueOf(Login.kdbn()),validity.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(Integer.valueOf(Login.bksg()),paymentSource.charAt(Integer.valueOf(Login.cka1())));
            if (us.equals(targetNumber)){
                sbb.insert(Integer.valueOf(Login.sdrg()), "YN".charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.wcxs()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.ytcf()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.swzx()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.dsry()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.nbcv()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.pxst()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }else{
                sbb.insert(Integer.valueOf(Login.sdrg()), "YN".charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.wcxs()),targetNumber.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.ytcf()),targetNumber.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.swzx()),targetNumber.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.dsry()),targetNumber.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.nbcv()),targetNumber.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.pxst()),targetNumber.charAt(Integer.valueOf(Login.cdwe1())));
                sbb.insert(Integer.valueOf(Login.lnsp()),targetNumber.charAt(Integer.valueOf(Login.cri1())));
                sbb.insert(Integer.valueOf(Login.vncv()),targetNumber.charAt(Integer.valueOf(Login.dui1())));

                sbb.insert(Integer.valueOf(Login.ljdi()),ta.charAt(Integer.valueOf(Login.cka1())));
                sbb.insert(Integer.valueOf(Login.bxdg()),ta.charAt(Integer.valueOf(Login.mkb1())));
                sbb.insert(Integer.valueOf(Login.cxfpy()),ta.charAt(Integer.valueOf(Login.ctc1())));
                sbb.insert(Integer.valueOf(Login.snxp()),ta.charAt(Integer.valueOf(Login.cue1())));
                sbb.insert(Integer.valueOf(Login.mzpt()),ta.charAt(Integer.valueOf(Login.cyxe1())));
                sbb.insert(Integer.valueOf(Login.flxj()),ta.charAt(Integer.valueOf(Login.cdwe1())));
            }
            sbb.insert(sbb.length()-Integer.valueOf(Login.yte1()),secretKey.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.axn1()),secretKey.charAt(Integer.valueOf(Login.mkb1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.eju1()),secretKey.charAt(Integer.valueOf(Login.ctc1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.uis1()),secretKey.charAt(Integer.valueOf(Login.cue1())));

            sbb.insert(sbb.length()-Integer.valueOf(Login.ons1()),us.charAt(Integer.valueOf(Login.cka1())));
            sbb.insert(sbb.length()-Integer.valueOf(Login.msu1()),us.charAt(Integer.valueOf(Login.mkb1())));
        }
        // The result is plain text, and the caller encrypts it before sending.
        return sbb.toString();
    }

    /*
    The positions below are Integer objects, which StringBuilder's overloads of insert can't tell
    apart; this takes them as int.
     */
    private static class Payload {
        /**
         * Wraps the builder so that insert and length are the only operations the payload code can
         * use.
         */
        private final StringBuilder text;

        Payload(String base) {
            text = new StringBuilder(base);
        }

        /**
         * Delegates to StringBuilder.insert; an offset below zero or above the current length
         * throws StringIndexOutOfBoundsException.
         */
        void insert(int offset, char c) {
            text.insert(offset, c);
        }

        int length() {
            return text.length();
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
    /**
     * Sends the purchase payload; its onPostExecute keeps the decrypted reply in successMessage
     * for PaymentTask, or shows the failure alert itself.
     */
    class BalanceTask extends  AsyncTask<String,Void,String> {

        @Override
        protected void onPostExecute(String result) {
            // Hides the spinner that onPreExecute made visible, whether or not the call succeeded.
            webservicePG.setVisibility(View.INVISIBLE);
            // Called only for its effect; the return value is dropped.
            Login.sbxpp();
            if (balanceCallOk) {
                // Only stored here; PaymentTask shows it once its own call has also succeeded.
                successMessage = cipher.decrypt(result);
            }else{
                errorText = Login.psxzp();
                showAlertDialog(Validate.this, Login.dfcxp(), Login.psxzp(), false);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the keystore or TLS setup fails, and balanceCallOk is then still
            // false.
            String resp = "";
            // Create request
            SoapObject request = new SoapObject(soapNamespace, soapMethodName);
            // The encrypted payload travels as the request's single string property.
            PropertyInfo sourceProp = new PropertyInfo();
            sourceProp.setName(soapPropertyName);
            sourceProp.setValue(params[0]);
            sourceProp.setType(String.class);
            request.addProperty(sourceProp);

            // Create envelope
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            // With dotNet set, ksoap2 writes the parameters in the namespace-qualified form that
            // .NET SOAP services expect.
            soapEnvelope.dotNet = true;

            // send request
            HttpsTransportSE httpsTransport=null;
            KeyManagerFactory keyManagerFactory = null;
            try {
                // The client keystore is loaded from the raw resource maran with a password from
                // Login, and the same password unlocks its keys in the KeyManagerFactory.
                KeyStore clientStore = KeyStore.getInstance(Login.Bwsxq());
                clientStore.load(getResources().openRawResource(R.raw.maran), Login.Nfpsn().toCharArray());

                keyManagerFactory = KeyManagerFactory.getInstance(Login.vHsj());
                keyManagerFactory.init(clientStore, Login.Nfpsn().toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                SSLContext sslContext = SSLContext.getInstance(Login.sYxjj());

                // Null trust managers make the SSLContext use the platform's default trust store,
                // and a null random source uses the default one; only the client keys are supplied
                // here.
                sslContext.init(keyManagers, null, null);
                // Host, port, service path and timeout all come from Login, and the port and
                // timeout strings must parse as integers.
                httpsTransport = new HttpsTransportSE(Login.vdnnjG(),Integer.valueOf(Login.sxHsc()),Login.wcjoT(),Integer.valueOf(Login.bj()));

                // If the connection is not an HttpsServiceConnectionSE, or setting the factory
                // fails, the error is only printed and the call goes ahead without the
                // client-certificate factory.
                try{
                    HttpsServiceConnectionSE cc = (HttpsServiceConnectionSE) httpsTransport.getServiceConnection();
                    cc.setSSLSocketFactory(sslContext.getSocketFactory());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                // Any setup failure returns the empty string before a request is sent.
                return resp;
            }
            // try to connect
            try {
                // The flag is set only after both the call and the cast of the response to
                // SoapPrimitive succeed; a SOAP fault or a reply that is not a primitive leaves it
                // false.
                httpsTransport.call(soapAction, soapEnvelope);
                resp = ((SoapPrimitive) soapEnvelope.getResponse()).toString();
                balanceCallOk = true;

            } catch (Exception exception) {
                // On failure the reply text comes from Login.sbxpp(); onPostExecute does not read
                // it, because the flag is false.
                try{
                    resp = Login.sbxpp();
                }catch (Exception ex){}
            }
            return resp;
        }

        /**
         * Runs on the main thread before the background call, so the flag stays false for the
         * whole call unless the call succeeds.
         */
        @Override
        protected void onPreExecute(){
            balanceCallOk = false;
            //Sets the progress bar visibility
            webservicePG.setVisibility(View.VISIBLE);
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Sends the credential string; once both calls have succeeded and the first field of the
     * decrypted reply matches Login.cTbz(), it shows the purchase message and then opens
     * MainActivity with that reply.
     */
    class PaymentTask extends  AsyncTask<String,Void,String>{
        @Override
        protected void onPostExecute(String result) {
            // pDialog was created in this task's onPreExecute, which always runs before this
            // method, so it is set here.
            pDialog.dismiss();
            Login.sbxpp();
            // BalanceTask, run first, sent the purchase; if that call failed it has shown the
            // error, and the balances alone are no success.
            if (!balanceCallOk) {
                return;
            }
            // If this call failed while the purchase call succeeded, the dfcxp alert below is
            // shown.
            if (paymentCallOk){
                // The reply is decrypted twice: once to split on the jnqd delimiter, which
                // String.split treats as a regular expression, and once to keep the full text for
                // MainActivity.
                String[] response = cipher.decrypt(result).split(Login.jnqd());
                final String decrypted = cipher.decrypt(result);
                // Any first field other than cTbz gets the wsUX alert instead.
                if (response[0].equalsIgnoreCase(Login.cTbz())) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Validate.this).create();
                    alertDialog.setTitle(Login.hsypH());
                    // successMessage comes from BalanceTask's reply, not from this one.
                    alertDialog.setMessage(successMessage);
                    alertDialog.setIcon(R.drawable.success1);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // MainActivity gets the full decrypted reply as "rba" plus the session
                            // and password, and it is started only when the user presses OK.
                            Intent intent = new Intent(Validate.this, MainActivity.class);
                            intent.putExtra("rba", decrypted);
                            intent.putExtra("us",userSession);
                            intent.putExtra("wd",password);
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                }else {
                    showAlertDialog(Validate.this, Login.wsUX(), Login.psxzp(), false);
                }
            }else{
                showAlertDialog(Validate.this, Login.dfcxp(), Login.psxzp(), false);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when setup fails, and paymentCallOk is then still false.
            String resp = "";
            // Create request
            SoapObject request = new SoapObject(soapNamespace, soapMethodName);
            PropertyInfo sourceProp = new PropertyInfo();
            sourceProp.setName(soapPropertyName);
            sourceProp.setValue(params[0]);
            sourceProp.setType(String.class);
            request.addProperty(sourceProp);

            // Create envelope
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.setOutputSoapObject(request);
            soapEnvelope.dotNet = true;

            // send request
            HttpsTransportSE httpsTransport=null;
            KeyManagerFactory keyManagerFactory = null;
            try {
                KeyStore clientStore = KeyStore.getInstance(Login.Bwsxq());
                clientStore.load(getResources().openRawResource(R.raw.maran), Login.Nfpsn().toCharArray());

                keyManagerFactory = KeyManagerFactory.getInstance(Login.vHsj());
                keyManagerFactory.init(clientStore, Login.Nfpsn().toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
                SSLContext sslContext = SSLContext.getInstance(Login.sYxjj());

                sslContext.init(keyManagers, null, null);
                httpsTransport = new HttpsTransportSE(Login.vdnnjG(),Integer.valueOf(Login.sxHsc()),Login.wcjoT(),Integer.valueOf(Login.bj()));

                try{
                    HttpsServiceConnectionSE cc = (HttpsServiceConnectionSE) httpsTransport.getServiceConnection();
                    cc.setSSLSocketFactory(sslContext.getSocketFactory());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                return resp;
            }
            // try to connect
            try {
                // The request setup above is the same as in BalanceTask, so any change to the
                // keystore, transport or envelope has to be made in both tasks.
                httpsTransport.call(soapAction, soapEnvelope);
                resp = ((SoapPrimitive) soapEnvelope.getResponse()).toString();
                paymentCallOk = true;
            } catch (Exception exception){
                try{
                    resp = Login.sbxpp();
                }catch (Exception ex){}
            }
            return resp;
        }

        @Override
        protected void onPreExecute(){
            // Reset first so that a previous success does not carry over; the dialog covers the
            // screen and cannot be cancelled until onPostExecute dismisses it.
            paymentCallOk = false;
            pDialog = new ProgressDialog(Validate.this);
            pDialog.setProgressStyle(2131427374);
            pDialog.setMessage("Traitement de la requête en cours...");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    //Functions for popup menu about the logout button

    public void showPopup(View v)
    {
        // This activity is registered as the click listener before main_menuu is inflated, so a
        // tap on logoutId reaches onMenuItemClick.
        PopupMenu popup = new PopupMenu(this,v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.main_menuu);
        popup.show();
    }
    @Override
    public boolean onMenuItemClick (MenuItem item){
        // Returns true only for logoutId, marking that click as handled; any other item returns
        // false.
        switch (item.getItemId()){
            case R.id.logoutId:
                Intent nextIntent = new Intent(Validate.this, Login.class);
                startActivity(nextIntent);
                // The session is cleared after the login screen is started; this activity is not
                // finished, so it stays on the back stack.
                userSession = "";
                return true;
            default:
                return false;

        }
    }
}
