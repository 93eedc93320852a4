package app.util

import android.os.Build

/** What the device's Android version lets the lounge's windows do. */
object DeviceCompat {
    fun supportsWindowLayoutType() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun supportsNavigationBarColor() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}
