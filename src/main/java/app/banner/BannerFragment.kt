/*
 * Shows banner groups fetched from the banner service, switching between a pager area and a list
 * area by each group's type ordinal. requestBanners enqueues the call. On success the response is
 * kept in recentBannerResponse, passed to applyResponse to fill the views, and followed by a
 * scene-enter analytics event. On error it shows the error layout, whose click retries the
 * request. applyResponse may build one BannerLayout, shared by list groups and the left-image
 * fallback, and swaps it into the right container. The container fields are null until createView
 * runs, and the safe calls skip them until then.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.api.AppContext
import app.api.analytics.Analytics
import app.api.analytics.EventType
import app.api.call.ApiClient
import app.api.call.ProgressCallback
import app.api.call.config.ApiClientConfig
import app.api.call.error.ApiErrorCallback
import app.api.lounge.model.LoungeType
import app.banner.base.BaseContentFragment
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.banner.BannerItem
import com.navercorp.nng.android.sdk.api.entity.banner.BannerResponse
import com.navercorp.nng.android.sdk.api.service.nng.NNGBannerService
import com.navercorp.nng.android.sdk.ui.BannerViewPager
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import app.image.ImageLoader
import java.util.Locale

class BannerFragment(context: Context) : BaseContentFragment(context) {
    lateinit var root: View
    var listContainer: ViewGroup? = null
    var pagerContainer: BannerViewPager? = null
    var errorContainer: CommonApiErrorLayout? = null

    /**
     * Holds the last response that had a group of ordinal 0, 2, 3 or 4; sendSceneEnterEvent reads
     * its template and layout types.
     */
    var recentBannerResponse: BannerResponse? = null
    /**
     * sendSceneEnterEvent sends only while this is false; resetSendSceneEnter sets it back to
     * false.
     */
    var sendSceneEnter: Boolean = false

    lateinit var parentActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun createView(inflater: LayoutInflater): View {
        // With attachToRoot true, inflate returns the parent passed in (this view), not the
        // inflated layout, so root and the layout params below apply to this fragment view.
        root = inflater.inflate(R.layout.nng_frag_main, this, true)
        listContainer = root.findViewById(R.id.banner_layout)
        pagerContainer = root.findViewById(R.id.pager_layout)
        errorContainer = root.findViewById(R.id.error_layout)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        root.layoutParams = params
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keyboard detector is attached only when an anchor view is returned; the banner
        // request runs either way.
        getAnchorViewUsingByKeyboardDetector()?.let {
            keyboardDetector.attach(it, BaseContentFragment.AnchorViewListener(it, this))
        }
        requestBanners()
    }

    fun requestBanners() {
        // The request uses the NNG lounge's id, while the analytics event uses the current
        // lounge's id.
        val lounge = AppContext.loungeRepository.lounge(LoungeType.NNG)
        val call =
            ApiClient.getInstance().createService(NNGBannerService::class.java, ApiClientConfig.DEFAULT)
                .getBanners(lounge.id)
        call.enqueue(object : ProgressCallback<BannerResponse>(AppContext.application) {
            override fun onSuccess(response: BannerResponse) {
                // An empty group list applies nothing and sends no event, so the views keep
                // whatever they showed before.
                if (response.bannerGroups.isNotEmpty()) {
                    for (bannerGroup in response.bannerGroups) {
                        // Any matching group stores the whole response, so one match is enough. If
                        // no group matches, the earlier value is applied, and on the first call
                        // that is null, which applyResponse ignores.
                        when (bannerGroup.bannerType.ordinal) {
                            0, 2, 3, 4 -> {
                                recentBannerResponse = response
                            }
                        }
                    }
                    applyResponse(recentBannerResponse)
                    sendSceneEnterEvent()
                }
            }
        }, object : ApiErrorCallback() {
            override fun onError(code: Int, subCode: Int, errorMessage: String) {
                super.onError(code, subCode, errorMessage)
                // The retry click hides the error layout before requesting again, so a second
                // failure shows it afresh.
                errorContainer?.visibility = View.VISIBLE
                errorContainer?.showError(errorMessage, View.OnClickListener {
                    errorContainer?.visibility = View.GONE
                    requestBanners()
                })
            }
        })
    }

    override fun applyResponse(response: Any?) {
        if (response is BannerResponse) {
            // One layout is shared by every list group and by the left-image fallback in this
            // response, so their items end up in a single RecyclerView.
            var bannerLayout: BannerLayout? = null

            // Groups are handled in order and each sets the visibilities, so the last group wins.
            // For example, groups with ordinals [0, 3] show the pager, then hide it and show the
            // list.
            response.bannerGroups.forEach {
                // banner type ordinals: 3 and 4 list, 0 pager, 2 left image
                when (it.bannerType.ordinal) {
                    3, 4 -> {
                        pagerContainer?.visibility = View.GONE
                        listContainer?.visibility = View.VISIBLE

                        if (bannerLayout == null) {
                            bannerLayout = BannerLayout(context)
                        }
                        bannerLayout?.setFullResponseData(response)
                        bannerLayout?.listAdapter?.update(
                            type = BannerAdapter.BannerViewType.LIST,
                            items = it.bannerItems
                        )
                        bannerLayout?.listAdapter?.notifyDataSetChanged()
                    }
                    0 -> {
                        pagerContainer?.visibility = View.VISIBLE
                        listContainer?.visibility = View.GONE

                        // The callback is set before the pager reports page 0 of this group's item
                        // count, so it receives that first selection.
                        pagerContainer?.setViewPagerCallback(viewPagerCallback)
                        pagerContainer?.setFullResponseData(response)
                        pagerContainer?.let { pager ->
                            pager.viewPagerCallback?.onPageSelected(0, it.bannerItems.size)
                            pager.listAdapter.update(
                                type = BannerAdapter.BannerViewType.SQUARE,
                                items = it.bannerItems
                            )
                            pager.listAdapter.notifyDataSetChanged()
                        }

                        // Paging is on only for more than one item: a group with 1 item leaves the
                        // pager still, and a group with 3 items lets it swipe.
                        viewPagerCallback?.setPagingEnabled(it.bannerItems.size > 1)
                    }
                    2 -> {
                        pagerContainer?.visibility = View.GONE
                        listContainer?.visibility = View.VISIBLE

                        // A left-image group with no items changes only the visibilities.
                        if (it.bannerItems.isNotEmpty()) {
                            val first = it.bannerItems[0]
                            val imageView =
                                listContainer?.findViewById<ImageView>(R.id.left_container)

                            // The first item goes into the left ImageView when the layout has one.
                            // Otherwise it is appended as a SQUARE row to the shared list layout.
                            if (imageView != null) {
                                imageView.setOnClickListener(BannerClickListener(first, response))
                                ImageLoader.load(
                                    AppContext.application,
                                    first.imageUrl,
                                    imageView,
                                    true
                                )
                            } else {
                                if (bannerLayout == null) {
                                    bannerLayout = BannerLayout(context)
                                }
                                bannerLayout?.setFullResponseData(response)
                                bannerLayout?.listAdapter?.items?.add(
                                    BannerItemWrapper(BannerAdapter.BannerViewType.SQUARE, first)
                                )
                                bannerLayout?.listAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }

            // Old views in the right container are cleared before the new layout is added, so
            // repeated responses do not stack layouts.
            if (bannerLayout != null) {
                val replaceContainer = listContainer?.findViewById<FrameLayout>(R.id.right_container)
                replaceContainer?.removeAllViews() // an earlier response's layout
                replaceContainer?.addView(
                    bannerLayout, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    fun sendSceneEnterEvent() {
        if (!sendSceneEnter) {
            recentBannerResponse?.let {
                val params = arrayOf<Pair<String, String>>(
                    Pair("lounge_id", AppContext.loungeRepository.current().id),
                    Pair(
                        "template_type", it.templateType.jackpotStr.uppercase(Locale.getDefault())
                    ),
                    Pair("orientation", it.layoutType.jackpotStr.uppercase(Locale.getDefault()))
                )
                Analytics.send(EventType.HOME_BANNER, params)
            }
        }
    }

    override fun getTagName(): String = "BannerFragment"

    /**
     * True only when the pager is shown, the list is hidden and the pager holds more than one
     * item; with the pager visible and 1 item it returns false.
     */
    override fun shouldShowPager(): Boolean {
        if (listContainer != null && pagerContainer != null) {
            val listVisible = listContainer?.let { it.visibility == View.VISIBLE }
                ?: false
            val pagerVisible = pagerContainer?.let { it.visibility == View.VISIBLE }
                ?: false
            val pagerAdapterSize = pagerContainer?.let {
                it.listAdapter.itemCount
            } ?: 0

            return pagerVisible && !listVisible && pagerAdapterSize > 1
        }
        return false
    }

    override fun resetSendSceneEnter() {
        sendSceneEnter = false
    }

    override fun onSceneEnter() {
        sendSceneEnterEvent()
    }

    /**
     * Casts the stored response to BannerResponse on click. It then records the click with the
     * item's index in that response and the template type.
     */
    class BannerClickListener(private val item: BannerItem, private val response: Any?) :
        View.OnClickListener {

        private fun logEvent(item: BannerItem, templateType: String) {
            // The position is looked up in the full response, not taken from a view.
            val position = BannerAdapter.BannerAdapterCompanion.findIndex(
                response = response as BannerResponse, item = item
            )
            BannerAdapter.BannerAdapterCompanion.record(
                item = item, position = position, templateType = templateType
            )
            BannerAdapter.BannerAdapterCompanion.click(item)
        }

        override fun onClick(v: View?) {
            val templateType = (response as BannerResponse).templateType.jackpotStr.uppercase(Locale.getDefault())
            logEvent(item, templateType)
        }
    }
}
