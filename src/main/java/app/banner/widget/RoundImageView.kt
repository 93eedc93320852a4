package app.banner.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.widget.ImageView
import com.navercorp.nng.android.sdk.R

/** An image with round corners. */
class RoundImageView(context: Context) : ImageView(context) {
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        val radius = resources.getDimension(R.dimen.nng_corner)
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
