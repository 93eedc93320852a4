package com.mitetor.utils;

import android.content.Context;

import com.mitetor.ad.ResourceHelper;

/**
 * String resources of the host app, by name.
 */
public class ResUtils {

    /**
     * The id of the string resource with this name, 0 when it is absent or before AppUtils.init.
     */
    public static int getStringId(String name) {
        return ResourceHelper.getStringId(name);
    }

    /**
     * The value of the string resource with this name, "" when it is absent (optional settings).
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
