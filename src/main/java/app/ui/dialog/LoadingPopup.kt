/*
 * A full-screen transparent popup that hosts the progress layout. A tap on its background or a
 * touch outside it dismisses it and forwards the event to dismissListener. Its window uses the
 * LAST_SUB_WINDOW layout type, set either directly or by reflection depending on DeviceCompat.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.util.DeviceCompat
import com.navercorp.nng.android.sdk.R

class LoadingPopup(context: Context) : PopupWindow(context) {
    /**
     * Called after dismiss() with the touched view; it may be left null.
     */
    var dismissListener: View.OnClickListener? = null

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog_progress, null)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.CustomDialog_Animation
        isTouchable = true
        isOutsideTouchable = true

        // When the check fails, the public setWindowLayoutType method is looked up by name and
        // invoked reflectively. Only the first match is used, and an invocation error is just
        // printed, leaving the default layout type.
        if (!DeviceCompat.supportsWindowLayoutType()) {
            val methods = PopupWindow::class.java.getMethods()
            for (method in methods) {
                if (method.getName().equals("setWindowLayoutType")) {
                    try {
                        method.invoke(this, WindowManager.LayoutParams.LAST_SUB_WINDOW)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
        } else {
            setWindowLayoutType(WindowManager.LayoutParams.LAST_SUB_WINDOW)
        }
        contentView.findViewById<View>(R.id.progress_bg).setOnClickListener { view ->
            dismiss()
            dismissListener?.onClick(view)
        }
        setTouchInterceptor { view, motionEvent ->
            val action = motionEvent.action

            // Outside touches are consumed after dismissing; any other event returns false so
            // normal touch handling continues.
            if (action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
                dismissListener?.onClick(view)
                return@setTouchInterceptor true
            }
            false
        }
    }
}
