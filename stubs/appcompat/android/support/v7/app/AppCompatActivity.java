/*
 * Stand-in for the support library's AppCompatActivity, which no registry here serves. The app's
 * screens use nothing of it beyond what android.app.Activity already has.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Empty here; the real class adds the support action bar and throws IllegalStateException unless
 * the screen's theme is a Theme.AppCompat one.
 */
public class AppCompatActivity extends Activity {
}
