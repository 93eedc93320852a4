/*
 * Stand-in for the GASH client's payment screen (not served by any registry here): it reads the
 * TOKEN and COID (the order id) it is started with and finishes unpaid (cancelled), unless a
 * test's own call has put that order in PAID. See README.md.
 */
package com.gashpoint.gpclientsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SdkActivity extends Activity {
    /** The orders GASH took a payment for, set by a test's own call; the backend stand-in asks here. */
    public static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String coid = getIntent().getStringExtra("COID");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("TOKEN")) && coid != null && PAID.contains(coid)) {
            setResult(RESULT_OK, new Intent().putExtra("COID", coid));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
