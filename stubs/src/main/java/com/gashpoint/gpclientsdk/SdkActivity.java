/*
 * Stand-in for the GASH client (not served by any registry here). See README.md.
 */
package com.gashpoint.gpclientsdk;

import android.app.Activity;

public class SdkActivity extends Activity {
}
