/*
 * Defers, until the runnable is run, the call that initialises ProbeManager's single instance with
 * the SDK's activity and the SDK itself.
 */
package com.mitetor;

public class DelayedInitRunnable implements Runnable {

    public final MiteTor sdk;

    public DelayedInitRunnable(MiteTor sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        ProbeManager.getInstance().init(sdk.activity, sdk);
    }
}
