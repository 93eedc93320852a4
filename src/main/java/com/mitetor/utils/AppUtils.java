package com.mitetor.utils;

import android.app.Activity;
import android.app.Application;

import com.mitetor.ad.ResourceHelper;

/**
 * The application the sdk works with, set at init and again on every resume. Resources are
 * looked up by name in the application.
 */
public class AppUtils {
    public static Application application;

    public static void init(Activity activity, Application application) {
        AppUtils.application = application;
        ResourceHelper.setContext(application);
    }
}
