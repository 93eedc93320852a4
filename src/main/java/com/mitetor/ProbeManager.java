package com.mitetor;

import android.app.Activity;

/**
 * Given the activity and the sdk a while after init. Nothing in the sdk says more of its job.
 */
public class ProbeManager {
    public static ProbeManager instance;
    public Activity activity;
    public MiteTor sdk;

    public static ProbeManager getInstance() {
        if (instance == null) {
            instance = new ProbeManager();
        }
        return instance;
    }

    public void init(Activity activity, MiteTor sdk) {
        this.activity = activity;
        this.sdk = sdk;
    }
}
