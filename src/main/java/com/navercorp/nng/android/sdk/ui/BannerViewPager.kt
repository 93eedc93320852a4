/*
 * A horizontal RecyclerView with a PagerSnapHelper lets each banner snap into place as one full
 * page. Whenever scrolling stops, the first fully visible position and the adapter's item count go
 * to the callback. setFullResponseData clears the adapter's items before handing it a new
 * response, so old and new banners never mix.
 */
package com.navercorp.nng.android.sdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerAdapter
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

/** Banners side by side, one page each, swiped; tells its callback the page it settles on. */
class BannerViewPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface ViewPagerCallback {
        fun onPageSelected(position: Int, count: Int)

        fun setPagingEnabled(enabled: Boolean)
    }

    val listAdapter = BannerAdapter(BannerAdapter.BannerAdapterMode.BANNER)

    var viewPagerCallback: ViewPagerCallback? = null
        /**
         * Set only through setViewPagerCallback; while it is null, settled pages are not reported.
         */
        private set

    init {
        val recyclerView = RecyclerView(context)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The position is -1 while no item is wholly on screen, for example with an empty
                // list. So only an idle list that shows one whole page is reported, for example
                // position 2 of 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    viewPagerCallback?.onPageSelected(position, listAdapter.itemCount)
                }
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPagerCallback(callback: ViewPagerCallback?) {
        viewPagerCallback = callback
    }

    /** The pager's items start afresh with the response. */
    fun setFullResponseData(response: BannerResponse) {
        listAdapter.items.clear()
        listAdapter.bannerResponse = response
    }
}
