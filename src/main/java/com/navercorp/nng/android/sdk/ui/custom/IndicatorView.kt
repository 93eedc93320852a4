/*
 * Draws one dot per page in a row centred in the view, using the position and count the pager last
 * reported. Each report triggers a redraw.
 */
package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.ui.BannerViewPager

/**
 * A dot per banner page, the selected one in the accent colour; the popup frame shows it by the
 * screen's showsIndicator().
 */
class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs),
    BannerViewPager.ViewPagerCallback {

    private var position = 0
    /**
     * Stays 0 until the first report, so nothing is drawn before then.
     */
    private var count = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onPageSelected(position: Int, count: Int) {
        this.position = position
        this.count = count
        invalidate()
    }

    /**
     * Paging on or off does not change the dots.
     */
    override fun setPagingEnabled(enabled: Boolean) {}

    override fun onDraw(canvas: Canvas) {
        val radius = resources.displayMetrics.density * 4
        for (i in 0 until count) {
            paint.color = context.getColor(if (i == position) R.color.nng_accent else R.color.nng_page_off)
            // The dots sit four radii apart around the centre. With count 3 and density 2, the
            // radius is 8 px, so the dots fall at -32, 0 and +32 px from the middle.
            canvas.drawCircle(width / 2f + (i - (count - 1) / 2f) * radius * 4, height / 2f, radius, paint)
        }
    }
}
