package app.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.analytics.Analytics
import app.api.analytics.EventType
import app.banner.widget.RoundImageView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.entity.banner.TemplateType

/**
 * Banner entries: LIST ones a row high, SQUARE ones filling the view, drawn round in the ROUND
 * template. Clicks are recorded and forwarded through the companion.
 */
class BannerAdapter(mode: BannerAdapterMode) : RecyclerView.Adapter<BannerViewHolder>() {

    enum class BannerAdapterMode { BANNER }

    enum class BannerViewType { LIST, SQUARE }

    var bannerResponse: BannerResponse? = null
    val items = mutableListOf<BannerItemWrapper>()

    /** Appends the items as entries of the type. */
    fun update(type: BannerViewType, items: List<BannerItem>) {
        items.mapTo(this.items) { BannerItemWrapper(type, it) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val height = if (viewType == BannerViewType.LIST.ordinal) {
            parent.resources.getDimensionPixelSize(R.dimen.nng_banner_height)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        if (bannerResponse?.templateType == TemplateType.ROUND) {
            return RoundBannerViewHolder(this, RoundImageView(parent.context).also { it.layoutParams = params })
        }
        val frame = FrameLayout(parent.context)
        frame.layoutParams = params
        val image = ImageView(parent.context)
        frame.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return ImageBannerViewHolder(this, frame, image)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun interface ClickListener {
        fun onBannerClick(item: BannerItem)
    }

    companion object BannerAdapterCompanion {
        /** Hears every banner click; the game sets it. */
        var clickListener: ClickListener? = null

        /** The item's place among all the response's banners. */
        fun findIndex(response: BannerResponse, item: BannerItem) =
            response.bannerGroups.flatMap { it.bannerItems }.indexOf(item)

        fun record(item: BannerItem, position: Int, templateType: String) {
            Analytics.send(EventType.BANNER_CLICK, arrayOf(android.util.Pair("image_url", item.imageUrl),
                android.util.Pair("position", position.toString()), android.util.Pair("template_type", templateType)))
        }

        fun click(item: BannerItem) {
            clickListener?.onBannerClick(item)
        }
    }
}
