/*
 * Binds a banner item to a round image view. A click records the banner with its index and
 * uppercased template jackpotStr when a response is present, then passes the item to
 * BannerAdapter.click. The image is loaded without any activity check.
 */
package app.banner

import app.banner.widget.RoundImageView

import app.image.ImageLoader
import app.api.AppContext
import java.util.Locale

internal class RoundBannerViewHolder(private val adapter: BannerAdapter, itemView: RoundImageView) : BannerViewHolder(itemView) {

    override fun bind(wrapper: BannerItemWrapper) {
        itemView.setOnClickListener {
            adapter.bannerResponse?.let { response ->
                BannerAdapter.record(wrapper.item, BannerAdapter.findIndex(response, wrapper.item),
                        response.templateType.jackpotStr.uppercase(Locale.getDefault()))
            }

            BannerAdapter.click(wrapper.item)
        }

        ImageLoader.load(AppContext.activity, wrapper.item.imageUrl, itemView as RoundImageView, true)
    }
}
