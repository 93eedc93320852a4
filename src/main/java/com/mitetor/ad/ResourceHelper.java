/*
 * Resolves resource ids by name at run time against one stored Context, so code can reach
 * resources without a compiled R class. Every getter returns 0 (null for the styleable array)
 * until setContext has stored a Context. getIdentifier itself also returns 0 when the name is not
 * found. Styleable entries are read by reflection from the package's R$styleable class.
 */
package com.mitetor.ad;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {

    /**
     * Shared by all getters except getStringByName; ULUAdsSDKManage.init stores the Activity here.
     */
    public static Context context;

    public static void setContext(Context context) {
        // A null argument is ignored, so an earlier Context stays in place.
        if (context != null) {
            ResourceHelper.context = context;
        }
    }

    public static int getColorId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDimenId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
    }

    public static int getDrawableId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getViewId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getMipmapId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int getStringId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static final int[] getStyleableArray(String name) {
        try {
            if (context == null) {
                return null;
            }
            // The class name is built from the package name, e.g. "com.example.game" gives
            // "com.example.game.R$styleable"; a missing class or field, or a failed cast, lands in
            // the catch and yields null.
            Class<?> rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            return (int[]) field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static final int getStyleableInt(String name) {
        try {
            if (context == null) {
                return 0;
            }
            Class<?> rStyleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = rStyleable.getDeclaredField(name);
            // Unboxes the static Integer field; a missing field, a non-Integer value or a null
            // unboxing all return 0 through the catch.
            return (Integer) field.get(null);
        } catch (Throwable e) {
            return 0;
        }
    }
    public static int getAnimId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * Uses the passed Context, not the stored one; an unknown key gives id 0, getString then
     * throws, and the catch leaves the result as "".
     */
    public static String getStringByName(Context context, String key) {
        String value = "";
        try {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
             value = context.getResources().getString(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
}
