package com.navercorp.nng.android.sdk.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A header over a list that slides away as the list scrolls down and back as it scrolls up. */
class QuickHeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
            translationY = (translationY - dy).coerceIn(-height.toFloat(), 0f)
        }
    }
}
