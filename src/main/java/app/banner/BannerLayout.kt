/*
 * Builds a vertical list of banners inside a FrameLayout, driven by one BannerAdapter in banner
 * mode. Callers hand it the full response and fill the adapter. The RecyclerView that shows the
 * adapter is created only when the layout is first attached.
 */
package app.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse

class BannerLayout(context: Context) : FrameLayout(context) {

    var listAdapter = BannerAdapter(BannerAdapter.BannerAdapterMode.BANNER)

    /**
     * Adds the given pixel gap below every row, the last one included. For example, spacing 8
     * leaves 8 px under each item.
     */
    class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = spacing
        }
    }

    fun setFullResponseData(response: BannerResponse) {
        listAdapter.bannerResponse = response
    }

    /**
     * The RecyclerView is built on the first attach, after callers have already filled the
     * adapter; a later attach keeps it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A child already present means the RecyclerView was built on an earlier attach.
        if (childCount > 0) return

        // The dimension resource is converted to whole pixels for the item offsets.
        val spacing = context.resources.getDimensionPixelSize(R.dimen.nng_spacing)

        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = listAdapter
        recyclerView.addItemDecoration(SpacingDecoration(spacing))

        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
}
