/*
 * Handles the password step of sign-in: after checking the network, the user name from the
 * launching Intent and the password length, it builds a credential string, encrypts it with
 * AesCipher and sends it as the single property of a SOAP call over HTTPS, presenting a client key
 * from a key store in a raw resource. The reply is decrypted and split, and its first field
 * chooses between opening MainActivity with the full decrypted reply and showing an alert.
 * Separately, GetVersionCode fetches a web page with Jsoup at startup, takes a version string from
 * it and, when Login.isNewerVersion reports it newer than the installed version name, shows an
 * update dialog that cannot be cancelled. The tasks share the activity's fields: cipher,
 * callSucceeded, currentVersion and webservicePG.
 */
package branonia.econet.leo.bi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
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

public class LP extends AppCompatActivity
        {
            EditText password;
            Button login;
            String userName, currentVersion;
            ProgressBar webservicePG;

            Boolean testSuccess = false;

            /**
             * These SOAP and cipher settings are read from Login when the activity object is
             * built, before onCreate runs.
             */
            String secretPrefix = Login.xx1();
            String soapNamespace = Login.nax1();
            String soapAction = Login.sox1();
            String soapMethod = Login.mex1();
            String soapPropertyName = Login.pax1();
            /**
             * Written on the background thread in doInBackground and read on the UI thread in
             * onPostExecute; onPreExecute resets it before each call.
             */
            Boolean callSucceeded = false;
            String cipherPassword = Login.px1();
            String encryptionKey = Login.ke1();
            AesCipher cipher;

            @Override
            public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.login_pass);

                //get current version name of this app
                try {
                    // If the package info lookup fails, currentVersion stays null, and the later
                    // version check would throw.
                    currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }

                // The version task needs currentVersion, which the lines just above set before it
                // starts.
                new GetVersionCode().execute();

                //associate object to the screen elements
                password = (EditText) findViewById(R.id.login_password);
                login = (Button) findViewById(R.id.loginBtn);

                //get data from preious activity
                userName = this.getIntent().getStringExtra("us");
                webservicePG = (ProgressBar) findViewById(R.id. progressBar1);
                // The same AesCipher instance encrypts the request and decrypts the reply, so both must
                // use the same cipherPassword.
                cipher = new AesCipher(cipherPassword);

                login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) 
                    {

                        // Without an active connected network the only result is an alert; no
                        // request is made.
                        boolean connected = isNetworkConnected();

                        // Check if Internet present
                        if (connected) {
                            //validation of credentials
                            if(!(userName.length() == 0 || userName == "")) {
                                // An empty password gives an alert; a password under 4 characters
                                // gets an inline error on the field and no request; for example
                                // "123" shows the error and "1234" sends the request.
                                if(!(password.getText().length() == 0 || password.getText().toString() == "")){
                                    if(password.getText().length() < 4 ){
                                        password.setError(Login.JFgt());
                                    }else{
                                        // The request payload is built from the user name,
                                        // password, key and a numeric value parsed from a Login
                                        // string, then its bytes are passed through cipher.encrypt
                                        // before sending.
                                        new SoapLoginTask().execute(cipher.encrypt(Login.mixCredentials(cipherPassword, userName, encryptionKey, Double.valueOf(Login.vgw1()), password.getText().toString()).getBytes()));
                                    }

                                }else{
                                    // Alert for an empty password.
                                    showAlertDialog(LP.this, Login.hsYt(), Login.vsYJ(), false);
                                }
                            } else {
                                // Alert for an empty user name.
                                showAlertDialog(LP.this, Login.hkdx(), Login.fxcp(), false);
                            }

                        } else {
                            // Alert for no network connection.
                            showAlertDialog(LP.this, Login.psxzp(), Login.vCjj(), false);
                        }

                    }
                });
            }




            /**
             * getActiveNetworkInfo returns null when no network is active, which counts here as
             * not connected.
             */
            private boolean isNetworkConnected() {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                return activeNetwork != null && activeNetwork.isConnected();
            }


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




            //webservice for login process
            class SoapLoginTask extends AsyncTask<String, Void, String> {
                /**
                 * Runs on the UI thread before the background work, so the progress bar is shown
                 * while the call is pending.
                 */
                protected void onPreExecute() {
                    callSucceeded = false;
                    webservicePG.setVisibility(View.VISIBLE);
                }

                protected String doInBackground(String... strings) 
                {
                    String response = "";
                    // The request carries one string property whose value is the encrypted payload
                    // passed to execute.
                    SoapObject request = new SoapObject(soapNamespace, soapMethod);

                    PropertyInfo arg1 = new PropertyInfo();
                    arg1.setName(soapPropertyName);
                    arg1.setValue(strings[0]);
                    arg1.setType(String.class);
                    request.addProperty(arg1);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                    envelope.setOutputSoapObject(request);

                    // dotNet makes ksoap2 serialize the request in the style .NET SOAP services
                    // expect.
                    envelope.dotNet = true;

                    //Secure Connection
                    try
                    {
                        // The same password opens the key store and unlocks its keys in
                        // keyManagerFactory.init, so both must use it; any failure in this setup
                        // is caught by the outer catch and the task returns "".
                        KeyStore keyStore = KeyStore.getInstance(Login.Bwsxq());  //supply the keyStore type
                        InputStream keyStoreStream = getResources().openRawResource(R.raw.maran);                    //client keystore
                        char[] keyStorePassword = Login.Nfpsn().toCharArray();              //given password

                        keyStore.load(keyStoreStream, keyStorePassword);

                        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(Login.vHsj());
                        keyManagerFactory.init(keyStore, keyStorePassword);
                        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

                        SSLContext context = SSLContext.getInstance(Login.sYxjj());
                        // The key managers supply the client certificate; passing null for trust
                        // managers makes the context use the platform's default trust for the
                        // server certificate.
                        context.init(keyManagers, null, null);

                        // Port and timeout come from strings; a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException, which the outer catch
                        // swallows, leaving response as "".
                        int port = Integer.valueOf(Login.sxHsc());
                        int timeout = Integer.valueOf(Login.bj());
                        HttpsTransportSE httpsTransportSE = new HttpsTransportSE(Login.vdnnjG(), port, Login.wcjoT(), timeout);

                        // Installing this socket factory is what makes the connection present the
                        // client key; if it throws, the trace is printed and the call still goes
                        // ahead without it.
                        try {
                            ((HttpsServiceConnectionSE) httpsTransportSE.getServiceConnection()).setSSLSocketFactory(context.getSocketFactory());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            httpsTransportSE.call(soapAction, envelope);
                            // A reply that is not a SoapPrimitive throws ClassCastException here,
                            // which the inner catch handles, so callSucceeded stays false.
                            SoapPrimitive sp = (SoapPrimitive) envelope.getResponse();

                            response = sp.toString();
                            // callSucceeded, false when the task starts, is only set when a reply
                            // was parsed; any failure leaves it false, and onPostExecute then
                            // shows the generic error.
                            callSucceeded = true;

                        } catch (Exception e) {
                            // The error text is returned as the result, but onPostExecute ignores
                            // it because callSucceeded stays false.
                            response = Login.sbxpp();
                        }
                    }

                    catch(Exception e)
                    {}


                    // Returns the reply text on success, the error text from the inner catch, or
                    // "" if key store or transport setup failed.
                    return(response);
                }

                protected void onProgressUpdate(Void... voids) {
                }

                protected void onPostExecute(String result)
                {
                    // The progress bar is hidden on every outcome before the result is examined.
                    webservicePG.setVisibility(View.INVISIBLE);
                    Login.sbxpp();

                    if(callSucceeded)
                    {
                        // The decrypted reply is split on the separator from Login.jnqd(); only
                        // its first field, a status code, is compared below.
                        String decryptedResult = cipher.decrypt(result);

                        String[] accountBalance = decryptedResult.split(Login.jnqd());
                        if(accountBalance[0].equalsIgnoreCase(Login.cTbz()))
                        {
                            Intent intent = new Intent(LP.this, MainActivity.class);
                            // MainActivity gets the whole decrypted reply under "rba", along with
                            // the user name and the typed password; the password field is emptied
                            // afterwards.
                            intent.putExtra("rba", cipher.decrypt(result));
                            intent.putExtra("us", userName);
                            intent.putExtra("wd", password.getText().toString());
                            startActivity(intent);
                            password.setText("");
                        }      
                        else if(accountBalance[0].equalsIgnoreCase(Login.nwzq()))
                        {
                            // A second known status code gets its own alert message; any other
                            // code falls through to the generic message.
                            showAlertDialog(LP.this, Login.wsUX(), Login.oXbU(), false);
                        }         
                        else
                        {
                            showAlertDialog(LP.this, Login.wsUX(), Login.psxzp(), false);
                        }           
                    }                
                    else
                    {
                        // Generic error for any call that did not set callSucceeded.
                        showAlertDialog(LP.this,  Login.wsUX(), Login.psxzp(), false);
                    }
                }

            }



            //task fetching the online version of this app
            class GetVersionCode extends AsyncTask<Void, String, String> {
                @Override
                protected String doInBackground(Void... voids) {

                    // Stays null when the fetch throws IOException, when nothing matches, or when
                    // matches have no siblings.
                    String versionCodeNew = null;
                    try {
                        // The page address is built from a Login prefix, this app's package name
                        // and "&hl=en"; the fetch waits up to 30000 ms.
                        Document doc = Jsoup.connect(Login.hgBdc() + LP.this.getPackageName() + "&hl=en")
                                .timeout(30000)
                                .userAgent(Login.dPbxc())
                                .referrer(Login.cVnsd())
                                .get();
                        if (doc != null) {
                            // Each element whose own text contains the marker has its siblings
                            // scanned, and versionCodeNew is overwritten on every sibling, so the
                            // result is the last sibling's text of the last match; for example one
                            // match with siblings A and B gives B's text.
                            Elements element = doc.getElementsContainingOwnText(Login.jjgyn());
                            for (Element ele : element) {
                                if (ele.siblingElements() != null) {
                                    Elements sibElemets = ele.siblingElements();
                                    for (Element sibElemet : sibElemets) {
                                        versionCodeNew = sibElemet.text();
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                    }

                    return versionCodeNew;
                }

                @Override
                protected void onPostExecute(String onlineVersion) {
                    super.onPostExecute(onlineVersion);
                    // A null or empty result skips the comparison, so no dialog appears when the
                    // page could not be read.
                    if (onlineVersion != null && !onlineVersion.isEmpty()) {


                        // Compares against the installed version name read in onCreate.
                        if (Login.isNewerVersion(currentVersion, onlineVersion))
                        {
                            showForceUpdateDialog(onlineVersion);
                        }
                    }
                }


                //show dialog asking to update
                public void showForceUpdateDialog(String onlineVersion) {


                    // The message shows both the online version and the installed one.
                    String alertMessage = "La nouvelle Version de BRANONIA " + onlineVersion + " est disponible, Veuillez mettre à jour votre application actuelle " + currentVersion;

                    AlertDialog alertDialog = new AlertDialog.Builder(LP.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Une mise à jour est disponible");

                    // Setting Dialog Message
                    alertDialog.setMessage(alertMessage + "  maintenant");

                    // Setting Icon to Dialog
                    alertDialog.setIcon(R.drawable.updateico1);

                    // Dialog cannot be dismissed without the button
                    alertDialog.setCancelable(false);

                    // Setting Dialog Button
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // OK opens an ACTION_VIEW intent for a Login prefix plus the package
                            // name, then cancels the dialog; since the dialog is not cancelable,
                            // this button is the only way to close it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Login.kstvv() + getPackageName())));
                            dialog.cancel();
                        }
                    });
                    // Showing Alert Message
                    alertDialog.show();
                }
            }

        }
