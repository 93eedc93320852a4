/*
 * Binds a banner item to a plain image view. A click records the banner with its index and
 * uppercased template jackpotStr when the adapter holds a response, then passes the item to
 * BannerAdapter.click. The listener is set before the activity check, so clicks still work when
 * the image load is skipped.
 */
package app.banner

import android.view.ViewGroup
import android.widget.ImageView

import app.image.ImageLoader
import app.api.AppContext
import java.util.Locale

internal class ImageBannerViewHolder(
    private val adapter: BannerAdapter,
    itemView: ViewGroup,
    private val imageView: ImageView
) : BannerViewHolder(itemView) {

    override fun bind(wrapper: BannerItemWrapper) {
        imageView.setOnClickListener {
            adapter.bannerResponse?.let { response ->
                BannerAdapter.record(wrapper.item, BannerAdapter.findIndex(response, wrapper.item),
                        response.templateType.jackpotStr.uppercase(Locale.getDefault()))
            }

            BannerAdapter.click(wrapper.item)
        }

        // No image is loaded when there is no activity or it is finishing.
        val activity = AppContext.activity ?: return
        if (activity.isFinishing) return

        ImageLoader.load(AppContext.activity, wrapper.item.imageUrl, imageView, true)
    }
}
