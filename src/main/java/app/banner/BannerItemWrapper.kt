/*
 * Pairs a banner item with the view type it is drawn as.
 */
package app.banner

import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem

class BannerItemWrapper(val type: BannerAdapter.BannerViewType, val item: BannerItem)
