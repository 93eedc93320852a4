/*
 * Stand-in for the Facebook SDK (not served by any registry here). See README.md.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** Hands an activity result to what registered for its request code. */
public class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, CallbackManager> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, CallbackManager callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(requestCode, resultCode, data);
    }
}
