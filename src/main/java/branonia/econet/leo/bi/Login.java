/*
 * Runs the login screen. The static block loads the native library "xl", whose native methods
 * supply every configuration string, message and numeric parameter this class uses. onCreate stops
 * at an exiting dialog if a debugger is attached or the build looks like an emulator. Otherwise it
 * shows the layout, starts GetVersionCode to check for a newer listed version, and wires the login
 * button. A login builds a token with mixCredentials, encrypts it with tokenCipher, and sends it
 * through SoapLoginTask over HTTPS with a client key store. The reply is decrypted and compared
 * with cTbz(), and a match opens LP with the typed identifier.
 */
package branonia.econet.leo.bi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsServiceConnectionSE;
import org.ksoap2.transport.HttpsTransportSE;

/**
 * The view, cipher and version fields are filled in onCreate and then read by the click listener
 * and both AsyncTasks, so those tasks assume onCreate got past its early returns.
 */
public class Login extends AppCompatActivity{
    EditText userInput;
    Button loginButton;
    ProgressBar progressBar;
    AesCipher tokenCipher;
    String versionName;

    static {
        // Static initialisation runs before the instance field initialisers below, so the library
        // is linked before xx1(), nax1() and the others are first called. Without it, each of
        // those calls would throw UnsatisfiedLinkError while the activity is being constructed.
        System.loadLibrary("xl");
    }
    /**
     * Set once per activity instance from native calls; the SOAP namespace, action, method name
     * and property name are read only by SoapLoginTask.doInBackground.
     */
    String appConfig = xx1();
    String soapNamespace = nax1();
    String soapAction = sox1();
    String soapMethodName = mex1();
    String soapPropertyName = pax1();
    /**
     * Set to false when each SoapLoginTask starts and to true only by its doInBackground after a
     * response has been read; onPostExecute uses it to choose between decrypting the result and
     * showing the network-error dialog.
     */
    Boolean callSucceeded = false;
    /**
     * codePrefix plays two roles: it is the AesCipher argument in onCreate and the base string
     * that mixCredentials inserts into. secretKey supplies the four key characters inserted near
     * the end of that string.
     */
    String codePrefix = px1();
    String secretKey = ks1();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before setContentView, so on return the activity has no layout, only a dialog
        // whose button ends the process with System.exit(0).
        if (isDebuggerAttached()) {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(Tgbd());
            alertDialog.setMessage(Tdnu());
            alertDialog.setIcon(R.drawable.fail1);
            alertDialog.setButton(Tsrb(),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });
            alertDialog.show();
            return;
        }
        // isEmulator declares throws Exception, and this try also covers layout and view setup.
        // Any exception here shows the "Appareil non reconnu" dialog and leaves the login button
        // without a listener.
        try{
            if (isEmulator()) {
                final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle(Tgbd());
                alertDialog.setMessage(Tdkw());
                alertDialog.setIcon(R.drawable.fail1);
                alertDialog.setButton(Tsrb(),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        });
                alertDialog.show();
                return;
            }

            // Must come before the findViewById calls below, which would otherwise return null.
            setContentView(R.layout.login);
            try {
                // A missing package leaves versionName null, and the later version
                // comparison in GetVersionCode would then throw.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            // versionName is assigned synchronously just above, so it is already set when this
            // task's onPostExecute reads it on the UI thread.
            new GetVersionCode().execute();

            userInput = (EditText) findViewById(R.id.jod_iz);
            loginButton = (Button) findViewById(R.id.kdc_tb);
            progressBar = (ProgressBar) findViewById(R.id.ptg);
            // The same cipher object encrypts the outgoing token and decrypts the server reply in
            // SoapLoginTask.onPostExecute.
            tokenCipher = new AesCipher(codePrefix);
            loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String inputMessage="";
                    SoapLoginTask task;
                    // Order of checks: no network, then empty input (dialog), then fewer than 8
                    // characters (inline field error); only input of 8 or more characters starts a
                    // task.
                    if(isNetworkConnected()){
                        if (userInput.getText().length() == 0 || userInput.getText().toString() == ""){
                            inputMessage = fxcp();
                            showAlertDialog(Login.this,hkdx(),inputMessage,false);
                        }
                        else if (userInput.getText().length() < 8){
                            userInput.setError(FcVy());
                        } else {
                            task = new SoapLoginTask();
                            // Pipeline: mixCredentials(codePrefix, typed identifier, secretKey,
                            // tgw1() parsed as a double, dkxp() as password), converted to bytes
                            // with the platform default charset, then encrypted. The ciphertext
                            // becomes strings[0] in doInBackground.
                            task.execute(tokenCipher.encrypt((mixCredentials(codePrefix, userInput.getText().toString(), secretKey, Double.valueOf(tgw1()),dkxp())).getBytes()));
                        }
                    }
                    else {
                        // Without a connection no task is created; psxzp() is the same title text
                        // used for a failed call.
                        inputMessage=vCjj();
                        showAlertDialog(Login.this,psxzp(),inputMessage,false);
                    }
                }
            });
        }
        catch (Exception e){
            showAlertDialog(this,"Erreur...","Appareil non reconnu !!",false);
        }
    }

    @Override
    public void onBackPressed() {
        // "NON" has no listener and only dismisses the dialog. "OUI" starts a fresh Login, moves
        // the task to the back, then kills the process, so the started activity is not left
        // running.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Quitter..");
        alertDialog.setMessage("Voulez-vous quitter l'application..?");
        alertDialog.setIcon(R.drawable.close1);
        alertDialog.setNegativeButton("NON", null)
                .setPositiveButton("OUI", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent inExit = new Intent(Login.this,
                                Login.class);
                        startActivity(inExit);
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                }).create().show();
    }

    /**
     * A null active network means no connectivity and returns false; otherwise the answer is
     * whatever NetworkInfo.isConnected reports.
     */
    private boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni == null){
            return false;
        }else {
            return ni.isConnected();
        }
    }

    /**
     * Fetches a page whose address is hgBdc() followed by the package name and "&hl=en", with a
     * 30000 ms timeout and the user agent and referrer from dPbxc() and cVnsd(). It finds the
     * elements whose own text contains jjgyn() and returns the text of their sibling elements. The
     * result is null on an IOException or when nothing matches.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect(hgBdc() + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent(dPbxc()).referrer(cVnsd()).get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText(jjgyn());
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                // Each assignment overwrites the previous one, so the result is
                                // the text of the last sibling of the last matching element. For
                                // example, with one match whose siblings read "Label" and "2.3",
                                // it is "2.3".
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
            }
            return newVersion;
        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result, from a network error or a layout with no match, silently
            // skips the update check.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (isNewerVersion(versionName, onlineVersion)) {
                    //show dialog
                    showForceUpdateDialog(onlineVersion);
                }
            }
        }

        /**
         * The dialog cannot be cancelled, so back does not dismiss it. OK opens an ACTION_VIEW
         * intent on kstvv() followed by the package name, then cancels the dialog.
         */
        public void showForceUpdateDialog(String onlineVersion) {

            String versionMessage = "La nouvelle Version de BRANONIA " + onlineVersion
                    + " est disponible, Veuillez mettre \u00e0 jour votre application actuelle " + versionName;

            AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
            alertDialog.setTitle("Une mise \u00e0 jour est disponible");
            alertDialog.setMessage(versionMessage + "  maintenant");
            alertDialog.setIcon(R.drawable.updateico1);
            alertDialog.setCancelable(false);
            alertDialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(kstvv() + getPackageName())));
                            dialog.cancel();
                        }
                    });
            alertDialog.show();
        }
    }


    /**
     * Compares dot-separated version numbers part by part, so "1.10" is newer than "1.9" and
     * "1.0.1" newer than "1.0". A listed version that is not such a number is never newer.
     */
    static boolean isNewerVersion(String installed, String listed) {
        String[] own = installed.split("\\."), online = listed.split("\\.");
        try {
            for (int i = 0; i < Math.max(own.length, online.length); i++) {
                // A missing part counts as 0, so "1.0" and "1.0.0" compare equal and the result is
                // false.
                int ownPart = i < own.length ? Integer.parseInt(own[i].trim()) : 0;
                int onlinePart = i < online.length ? Integer.parseInt(online[i].trim()) : 0;
                if (ownPart != onlinePart) {
                    // The first differing part decides. For example, installed "2.0" against
                    // listed "1.9.9" stops at part 0, 2 != 1, and returns 2 < 1, which is false.
                    return ownPart < onlinePart;
                }
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }


    /**
     * status only picks the icon, success1 or fail1; the OK listener is empty, so pressing it just
     * dismisses the dialog.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setIcon((status) ? R.drawable.success1 : R.drawable.fail1);
        alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * Runs one login call. onPreExecute clears callSucceeded and shows the progress bar,
     * doInBackground performs the SOAP call, and onPostExecute hides the bar and reports the
     * outcome. AsyncTask orders these steps, so the flag written on the background thread is
     * visible to onPostExecute.
     */
    class SoapLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            callSucceeded = false;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.INVISIBLE);
            sbxpp();
            if(callSucceeded) {
                // Only reached when a response was read. The decrypted text is compared
                // case-insensitively with cTbz(); any other decrypted text is shown as the failure
                // message.
                String decryptedReply= tokenCipher.decrypt(result);

                if(decryptedReply.equalsIgnoreCase(cTbz())) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(Login.this).create();
                    alertDialog.setTitle(hsypH());
                    alertDialog.setMessage(Gtxm());
                    alertDialog.setIcon(R.drawable.success1);
                    alertDialog.setButton(Tsrb(),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The identifier is read into the "us" extra before the field
                                    // is cleared, so the two steps must stay in this order.
                                    Intent i = new Intent(Login.this,
                                            LP.class);
                                    i.putExtra("us", userInput.getText().toString());
                                    startActivity(i);
                                    userInput.setText("");
                                }
                            });
                    alertDialog.show();
                }else{
                    showAlertDialog(Login.this,dfcxp(),tokenCipher.decrypt(result),false);
                }
            }else{
                // callSucceeded is false here, so result holds either "" or the value of sbxpp()
                // and is ignored.
                showAlertDialog(Login.this,dfcxp(),psxzp(),false);
            }

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected String doInBackground(String... strings) {
            String res="";
            // The request carries one string property, the encrypted token, in a SOAP 1.1
            // envelope; dotNet = true selects ksoap2's .NET-style serialisation.
            SoapObject request = new SoapObject(soapNamespace, soapMethodName);
            PropertyInfo pi = new PropertyInfo();
            pi.setName(soapPropertyName);
            pi.setValue(strings[0]);
            pi.setType(String.class);
            request.addProperty(pi);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            KeyManager[] keyManagers;
            KeyManagerFactory kmf;
            KeyStore keyStore;
            SSLContext sslContext;
            HttpsTransportSE httpTransport;


            try {
                // The client key store is read from raw resource maran, and Nfpsn() is used both
                // to open it and to unlock its keys. Trust managers and the random source are
                // null, so SSLContext.init uses the platform defaults for both.
                keyStore = KeyStore.getInstance(Bwsxq());
                keyStore.load(getResources().openRawResource(R.raw.maran), Nfpsn().toCharArray());
                kmf = KeyManagerFactory.getInstance(vHsj());
                kmf.init(keyStore, Nfpsn().toCharArray());
                keyManagers = kmf.getKeyManagers();
                sslContext = SSLContext.getInstance(sYxjj());
                sslContext.init(keyManagers, null, null);
                // Port and timeout come from sxHsc() and bj() through Integer.valueOf. Non-numeric
                // text, like any key store or SSL failure above, returns "" with callSucceeded
                // still false.
                httpTransport = new HttpsTransportSE(vdnnjG(), Integer.valueOf(sxHsc()), wcjoT(),Integer.valueOf(bj()));
            } catch(Exception e){
                return res;
            }
            // A failure here is only printed, and the call below still runs on that same
            // transport.
            try{
                ((HttpsServiceConnectionSE) httpTransport.getServiceConnection()).setSSLSocketFactory(
                        sslContext.getSocketFactory());
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // callSucceeded is set only after the response has been cast to SoapPrimitive and
                // converted to text. Any exception on that path leaves it false, so onPostExecute
                // shows the error dialog.
                httpTransport.call(soapAction,envelope);
                SoapPrimitive responseToken =(SoapPrimitive)envelope.getResponse();
                res= responseToken.toString();
                callSucceeded =true;
            }catch (Exception e){
                try{
                    res=sbxpp();
                }catch (Exception ee){
                }
            }

            return res;
        }
    }

    // Builds the request token by inserting characters of the identifier, password and key at fixed positions.
    public static String mixCredentials(String baseString,String identifier,String secretKey,double step,String password) {
        StringBuilder strBuilder = new StringBuilder(baseString);
        // There are four branches, each chosen by identifier length iyx1() and one of the prefixes
        // rvd1(), rvc1(), rvb1() or svn1(); any other identifier yields "NN". Inserts happen one
        // after another on a growing builder, so each position refers to the string after the
        // earlier inserts. For example, "ABCDE" with 'x' inserted at 1 becomes "AxBCDE", and 'y'
        // inserted next at 3 gives "AxByCDE", placing 'y' before the original 'C'.
        if (identifier.length() == Integer.valueOf(iyx1()) && identifier.startsWith(rvd1())) {
            // The four password characters are added only when step equals vgw1(); otherwise the
            // identifier and key inserts land on a shorter string.
            if (step == Double.valueOf(vgw1())) {
                // The identifier and password must be long enough for every charAt index used, and
                // each position must be at most the current length. Otherwise charAt or insert
                // throws StringIndexOutOfBoundsException.
                strBuilder.insert(Integer.valueOf(cnf1()).intValue(), password.charAt(Integer.valueOf(cue1())));
                strBuilder.insert(Integer.valueOf(cuf1()).intValue(), password.charAt(Integer.valueOf(ctc1())));
                strBuilder.insert(Integer.valueOf(cyf1()).intValue(), password.charAt(Integer.valueOf(mkb1())));
                strBuilder.insert(Integer.valueOf(ctu1()).intValue(), password.charAt(Integer.valueOf(cka1())));
            }
            strBuilder.insert(Integer.valueOf(dfvq1()).intValue(), identifier.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(Integer.valueOf(jukq1()).intValue(), identifier.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(Integer.valueOf(tpqd()).intValue(), identifier.charAt(Integer.valueOf(cyxe1())));
            strBuilder.insert(Integer.valueOf(nged()).intValue(), identifier.charAt(Integer.valueOf(cdwe1())));
            strBuilder.insert(Integer.valueOf(frcud()).intValue(), identifier.charAt(Integer.valueOf(cri1())));
            strBuilder.insert(Integer.valueOf(sldu()).intValue(), identifier.charAt(Integer.valueOf(dui1())));
            // These positions count back from the current end. For example, with a length of 20
            // and an offset of 3, the character goes to index 17 and three characters follow it.
            // The six tail inserts are the same in all four branches.
            strBuilder.insert(strBuilder.length() - Integer.valueOf(yte1()), secretKey.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(axn1()), secretKey.charAt(Integer.valueOf(mkb1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(eju1()), secretKey.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(uis1()), secretKey.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(ons1()), identifier.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(msu1()), identifier.charAt(Integer.valueOf(mkb1())));
        } else if (identifier.length() == Integer.valueOf(iyx1()) && identifier.startsWith(rvc1())) {
            if (step == Double.valueOf(vgw1())) {
                strBuilder.insert(Integer.valueOf(gfxx()).intValue(), password.charAt(Integer.valueOf(cue1())));
                strBuilder.insert(Integer.valueOf(erxh()).intValue(), password.charAt(Integer.valueOf(ctc1())));
                strBuilder.insert(Integer.valueOf(pfkt()).intValue(), password.charAt(Integer.valueOf(mkb1())));
                strBuilder.insert(Integer.valueOf(uvfp()).intValue(), password.charAt(Integer.valueOf(cka1())));
            }
            strBuilder.insert(Integer.valueOf(wubdnX()).intValue(), identifier.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(Integer.valueOf(jkns()).intValue(), identifier.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(Integer.valueOf(dsnpt()).intValue(), identifier.charAt(Integer.valueOf(cyxe1())));
            strBuilder.insert(Integer.valueOf(nwpf()).intValue(), identifier.charAt(Integer.valueOf(cdwe1())));
            strBuilder.insert(Integer.valueOf(pwuh()).intValue(), identifier.charAt(Integer.valueOf(cri1())));
            strBuilder.insert(Integer.valueOf(kxws()).intValue(), identifier.charAt(Integer.valueOf(dui1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(yte1()), secretKey.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(axn1()), secretKey.charAt(Integer.valueOf(mkb1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(eju1()), secretKey.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(uis1()), secretKey.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(ons1()), identifier.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(msu1()), identifier.charAt(Integer.valueOf(mkb1())));
        } else if (identifier.length() == Integer.valueOf(iyx1()) && identifier.startsWith(rvb1())) {
            if (step == Double.valueOf(vgw1())) {
                strBuilder.insert(Integer.valueOf(erxh()).intValue(), password.charAt(Integer.valueOf(cue1())));
                strBuilder.insert(Integer.valueOf(pfkt()).intValue(), password.charAt(Integer.valueOf(ctc1())));
                strBuilder.insert(Integer.valueOf(uvfp()).intValue(), password.charAt(Integer.valueOf(mkb1())));
                strBuilder.insert(Integer.valueOf(wubdnX()).intValue(), password.charAt(Integer.valueOf(cka1())));
            }
            strBuilder.insert(Integer.valueOf(jkns()).intValue(), identifier.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(Integer.valueOf(dsnpt()).intValue(), identifier.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(Integer.valueOf(nwpf()).intValue(), identifier.charAt(Integer.valueOf(cyxe1())));
            strBuilder.insert(Integer.valueOf(pwuh()).intValue(), identifier.charAt(Integer.valueOf(cdwe1())));
            strBuilder.insert(Integer.valueOf(kxws()).intValue(), identifier.charAt(Integer.valueOf(cri1())));
            strBuilder.insert(Integer.valueOf(npabs()).intValue(), identifier.charAt(Integer.valueOf(dui1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(yte1()), secretKey.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(axn1()), secretKey.charAt(Integer.valueOf(mkb1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(eju1()), secretKey.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(uis1()), secretKey.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(ons1()), identifier.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(msu1()), identifier.charAt(Integer.valueOf(mkb1())));
        } else if (identifier.length() == Integer.valueOf(iyx1()) && identifier.startsWith(svn1())) {
            if (step == Double.valueOf(vgw1())) {
                strBuilder.insert(Integer.valueOf(pxvt()).intValue(), password.charAt(Integer.valueOf(cue1())));
                strBuilder.insert(Integer.valueOf(trxc()).intValue(), password.charAt(Integer.valueOf(ctc1())));
                strBuilder.insert(Integer.valueOf(nbxv()).intValue(), password.charAt(Integer.valueOf(mkb1())));
                strBuilder.insert(Integer.valueOf(jukq1()).intValue(), password.charAt(Integer.valueOf(cka1())));
            }
            strBuilder.insert(Integer.valueOf(kxns()).intValue(), identifier.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(Integer.valueOf(bstd()).intValue(), identifier.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(Integer.valueOf(fspv()).intValue(), identifier.charAt(Integer.valueOf(cyxe1())));
            strBuilder.insert(Integer.valueOf(hxtz()).intValue(), identifier.charAt(Integer.valueOf(cdwe1())));
            strBuilder.insert(Integer.valueOf(ysorg()).intValue(), identifier.charAt(Integer.valueOf(cri1())));
            strBuilder.insert(Integer.valueOf(qzerx()).intValue(), identifier.charAt(Integer.valueOf(dui1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(yte1()), secretKey.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(axn1()), secretKey.charAt(Integer.valueOf(mkb1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(eju1()), secretKey.charAt(Integer.valueOf(ctc1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(uis1()), secretKey.charAt(Integer.valueOf(cue1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(ons1()), identifier.charAt(Integer.valueOf(cka1())));
            strBuilder.insert(strBuilder.length() - Integer.valueOf(msu1()), identifier.charAt(Integer.valueOf(mkb1())));
        } else {
            // The base string, step and password are all ignored, and this constant is what gets
            // encrypted and sent.
            strBuilder = new StringBuilder("NN");
        }

        return strBuilder.toString();
    }


    /**
     * Loads the class named by dbjc() through reflection and calls its get(String) method with
     * propName. Any lookup or invocation failure propagates to the caller as an exception.
     */
    private static String getSystemProperty(String propName) throws Exception {
        Class<?> c = Class.forName(dbjc());
        Method get = c.getMethod("get", String.class);
        return (String) get.invoke(c, propName);
    }

    /**
     * Returns true when Build.PRODUCT equals any of five values, or when the fingerprint,
     * manufacturer or model contains one of the given substrings. It also returns true when both
     * BRAND and DEVICE contain ncvdo(), the same value tested against FINGERPRINT.
     */
    public boolean isEmulator() throws Exception {
        boolean buildMatches = (
                (glpsd().equals(Build.PRODUCT)) ||
                        (fkst().equals(Build.PRODUCT)) ||
                        (bojsj().equals(Build.PRODUCT)) ||
                        (dhtv().equals(Build.PRODUCT)) ||
                        (eysbn().equals(Build.PRODUCT)) ||
                        Build.FINGERPRINT.contains(ncvdo()) ||
                        Build.MANUFACTURER.contains(swapq()) ||
                        Build.MODEL.contains(bdxp()) ||
                        Build.MODEL.contains(sptyr()));


        boolean brandAndDeviceMatch = ((Build.BRAND.contains(ncvdo()) && Build.DEVICE.contains(ncvdo())));


        return  buildMatches || brandAndDeviceMatch;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of this application's own ApplicationInfo flags.
     */
    public static boolean isDebuggable(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Reports only whether a debugger is connected at the moment of the call.
     */
    public static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    /**
     * Key store type passed to KeyStore.getInstance. Like every native method here, it must be
     * provided by library "xl" or calling it throws UnsatisfiedLinkError.
     */
    public static native String Bwsxq();

    public static native String FcVy();

    public static native String Gtxm();

    public static native String Hhhj();

    public static native String JFgt();

    public static native String Jksxn();

    public static native String McxN();

    public static native String NDFRsw();

    /**
     * Password for both the key store and the KeyManagerFactory.
     */
    public static native String Nfpsn();

    public static native String Tdkw();

    public static native String Tdnu();

    public static native String Tgbd();

    public static native String Tsrb();

    public static native String UyFg();

    public static native String VsdpT();

    public static native String aqaai();

    public static native String asbk();

    public static native String axn1();

    public static native String bDFf();

    public static native String bcci();

    public static native String bdxp();

    public static native String bj();

    public static native String bksg();

    public static native String bojsj();

    public static native String bstd();

    public static native String bxdf();

    public static native String bxdg();

    public static native String bxyrq();

    public static native String cCJ();

    /**
     * Text that a decrypted reply must equal, ignoring case, for the login to count as successful.
     */
    public static native String cTbz();

    public static native String cVnsd();

    public static native String cYx();

    public static native String cdwe1();

    public static native String cka1();

    public static native String cnf1();

    public static native String cri1();

    public static native String csdrk();

    public static native String csep();

    public static native String csjP();

    public static native String csrY();

    public static native String ctc1();

    public static native String ctu1();

    public static native String cue1();

    public static native String cuf1();

    public static native String cxfpy();

    public static native String cxts();

    public static native String cxys();

    public static native String cyf1();

    public static native String cyxe1();

    public static native String dPbxc();

    public static native String dUtdw();

    public static native String dbjc();

    public static native String dfcxp();

    public static native String dfgs();

    public static native String dfrep();

    public static native String dfvq1();

    public static native String dfwp();

    public static native String dgtrn();

    public static native String dhtv();

    public static native String diofr();

    public static native String djxos();

    public static native String dkcv();

    public static native String dkvv();

    /**
     * Supplies the password argument of mixCredentials, whose characters are inserted only when
     * the step matches vgw1().
     */
    public static native String dkxp();

    public static native String dsnpt();

    public static native String dsry();

    public static native String dtNv();

    public static native String dui1();

    public static native String dvcy();

    public static native String dxcb();

    public static native String dxcs();

    public static native String eju1();

    public static native String erxh();

    public static native String esx1();

    public static native String eysbn();

    public static native String fVskfd();

    public static native String fcsx();

    public static native String fdts();

    public static native String fkst();

    public static native String flxj();

    public static native String foprt();

    public static native String frcud();

    public static native String fspv();

    public static native String ftT();

    public static native String ftxv();

    public static native String fvbd();

    public static native String fvxp();

    public static native String fxcp();

    public static native String fxsr();

    public static native String gfvcs();

    public static native String gfxx();

    public static native String glpsd();

    public static native String gvsc();

    public static native String gxvd();

    public static native String hDdv();

    public static native String hSst();

    public static native String hgBdc();

    public static native String hgGt();

    public static native String hhGgx();

    public static native String hjJlx();

    public static native String hkdx();

    public static native String hpxd();

    public static native String hsYt();

    public static native String hsypH();

    public static native String hxtz();

    public static native String hxvr();

    public static native String hySlf();

    public static native String hzx1();

    public static native String ifFg();

    public static native String ifVx();

    public static native String ifsyR();

    public static native String iixi();

    /**
     * Required identifier length, parsed as an int and compared by all four branches of
     * mixCredentials.
     */
    public static native String iyx1();

    public static native String jFsry();

    public static native String jHxxc();

    public static native String jKvc();

    public static native String jjgyn();

    public static native String jkns();

    public static native String jnqd();

    public static native String jukq1();

    public static native String kBaliVX();

    public static native String kJgg();

    public static native String kdbn();

    public static native String ke1();

    public static native String ks1();

    public static native String ksHF();

    /**
     * Prefix of the URI opened by the update dialog, followed by the package name.
     */
    public static native String kstvv();

    public static native String kx1();

    public static native String kxns();

    public static native String kxws();

    public static native String kz1();

    public static native String lduTEx();

    public static native String ljdi();

    public static native String lnsp();

    public static native String lnx();

    public static native String lxxC();

    public static native String mex1();

    public static native String mkb1();

    public static native String msu1();

    public static native String mzpt();

    public static native String nBvP();

    public static native String nCcx();

    public static native String nDuur();

    public static native String nax1();

    public static native String nbcv();

    public static native String nbxv();

    public static native String ncXJ();

    public static native String ncvdo();

    public static native String ndvb();

    public static native String nged();

    public static native String nnsy();

    public static native String npabs();

    public static native String nvbs();

    public static native String nvbw();

    public static native String nwpf();

    public static native String nwzq();

    public static native String nxcv();

    public static native String nxvz();

    public static native String oXbU();

    public static native String oiijx();

    public static native String ons1();

    public static native String ouuox();

    public static native String oxxii();

    public static native String pax1();

    public static native String pfkt();

    public static native String pfxc();

    public static native String psde();

    public static native String psxzp();

    public static native String pvxy();

    public static native String pwuh();

    public static native String px1();

    public static native String pxst();

    public static native String pxvt();

    public static native String pyfb();

    public static native String qhxnT();

    public static native String qzerx();

    public static native String rvb1();

    public static native String rvc1();

    public static native String rvd1();

    public static native String sYxjj();

    /**
     * Called by onPostExecute with its result discarded, and by doInBackground as the fallback
     * result when the call fails.
     */
    public static native String sbxpp();

    public static native String sderx();

    public static native String sdft();

    public static native String sdrg();

    public static native String sfx1();

    public static native String siird();

    public static native String sjxx();

    public static native String sldu();

    public static native String snxp();

    public static native String sooii();

    public static native String sox1();

    public static native String soxcp();

    public static native String sptyr();

    public static native String svn1();

    public static native String swapq();

    public static native String swzx();

    /**
     * Port for HttpsTransportSE, so it must be integer text.
     */
    public static native String sxHsc();

    public static native String tTvU();

    /**
     * Parsed with Double.valueOf as the step argument of mixCredentials.
     */
    public static native String tgw1();

    public static native String tpqd();

    public static native String trxc();

    public static native String twx1();

    public static native String uis1();

    public static native String uvfp();

    public static native String vCc();

    public static native String vCjj();

    public static native String vHsj();

    public static native String vcXt();

    /**
     * Host argument of the HttpsTransportSE constructor.
     */
    public static native String vdnnjG();

    /**
     * mixCredentials compares the step exactly against this value parsed as a double, so 1 and 1.0
     * match but 1.0001 does not.
     */
    public static native String vgw1();

    public static native String vncv();

    public static native String vsYJ();

    public static native String vtxy();

    public static native String wcjoT();

    public static native String wcxd();

    public static native String wcxs();

    public static native String wsUX();

    public static native String wubdnX();

    public static native String xx1();

    public static native String ysorg();

    public static native String ytcf();

    /**
     * Offset back from the current end for the first secretKey character inserted by
     * mixCredentials.
     */
    public static native String yte1();

}
