/*
 * Shows a paged list of community feed articles for the chosen quick menu, with pull-to-refresh
 * and an error panel that offers a retry. createView finds and wires the views, and onViewCreated
 * builds the adapter and its listeners, so both must run before loadFeeds. loadFeeds asks for the
 * page held in paging; onSuccess sets the title and hands the list to insertData, which replaces
 * or appends the adapter items and moves paging forward. A page with no list or a count of zero
 * sets pagingFinished, which stops further load-more calls until a refresh. Errors show the panel,
 * and its retry reloads the same menu from page zero.
 */
package app.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.FeedContainer
import com.navercorp.nng.android.sdk.api.entity.community.FeedList
import com.navercorp.nng.android.sdk.api.service.nng.NNGCommunityService
import com.navercorp.nng.android.sdk.ui.custom.CommonApiErrorLayout
import com.navercorp.nng.android.sdk.ui.custom.QuickHeaderView

import java.util.HashMap

import app.api.AppContext
import app.api.analytics.Analytics
import app.api.analytics.EventType
import app.api.call.ApiClient
import app.api.call.ProgressCallback
import app.api.call.config.ApiClientConfig
import app.api.call.error.ApiErrorCallback
import app.api.lounge.model.LoungeType
import app.banner.base.BaseContentFragment
import app.banner.base.BaseContentFragment.AnchorViewListener
import app.banner.feed.FeedAdapter
import app.sdk.core.lib.main.ui.web.handler.WebViewFileUploader

class FeedListFragment(context: Context) : BaseContentFragment(context) {

    lateinit var root: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var headerView: QuickHeaderView
    lateinit var titleView: TextView
    lateinit var errorContainer: CommonApiErrorLayout
    lateinit var adapter: FeedAdapter
    var sendSceneEnter: Boolean = false

    /**
     * Page index sent to getArticles. loadFeeds resets it to 0 on a refresh, and insertData adds
     * one after each response whose count is not zero.
     */
    var paging: Int = 0
    /**
     * Set once a page arrives empty or without a list; only a refresh clears it, and while it is
     * true onLoadMore requests nothing.
     */
    var pagingFinished: Boolean = false
    /**
     * Menu set by onQuickMenuSelected; load-more and pull-to-refresh reuse it.
     */
    var quickMenuId: Int = 0
    lateinit var webViewFileUploader: WebViewFileUploader
    var openPage = false
    lateinit var parentActivity: Activity

    override fun getTagName(): String = "FeedListFragment"

    override fun createView(inflater: LayoutInflater): View {
        // With attachToRoot true, inflate returns the parent passed in, so root is this view
        // itself and the layout params below are set on it.
        inflater.inflate(R.layout.nng_frag_feed_list, this, true).run {
            root = this

            swipeRefreshLayout = findViewById(R.id.nng_swipe_refresh_layout)

            headerView = root.findViewById(R.id.nng_list_header)
            titleView = root.findViewById(R.id.header_title)
            recyclerView = root.findViewById(R.id.nng_recycler_view)
            headerView.run {
                // Inside run, scrollListener resolves to a headerView member when one exists,
                // ahead of one on the fragment.
                recyclerView.addOnScrollListener(scrollListener)
            }

            errorContainer = root.findViewById(R.id.error_layout)

            swipeRefreshLayout.run {
                // The +0.5 rounds to the nearest pixel: at density 3.0, 3 * 15 + 0.5 = 45.5
                // truncates to 45 px added to the start offset, while the end offset stays as it
                // was.
                val start = progressViewStartOffset
                val end = progressViewEndOffset
                // shift the refresh indicator down by 15dp
                setProgressViewOffset(
                    false,
                    start + (root.context.resources.displayMetrics.density * 15f + 0.5f).toInt(),
                    end
                )
            }

            root.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).also {
                it.gravity = Gravity.CENTER
            }
            return root
        }
    }

    override fun logScreen() {
        Analytics.track(EventType.ARTICLE_LIST, HashMap(), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The keyboard detector is attached only when an anchor view is found.
        getAnchorViewUsingByKeyboardDetector()?.let { anchorView ->
            keyboardDetector.attach(
                anchorView,
                AnchorViewListener(anchorView, this)
            )
        }

        adapter = FeedAdapter()
        // Reached from the adapter when more rows are needed; it adds the next page without
        // clearing the list.
        adapter.pagingListener = object : FeedAdapter.PagingListener {
            override fun onLoadMore() {
                if (!pagingFinished) {
                    loadFeeds(quickMenuId, false)
                }
            }
        }

        swipeRefreshLayout.setOnRefreshListener {
            loadFeeds(quickMenuId, true)
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        webViewFileUploader = WebViewFileUploader(AppContext.activity)
    }

    /**
     * A refresh sets paging to 0 before the request is built, so the first page is fetched and its
     * items replace the current ones.
     */
    fun loadFeeds(quickMenuId: Int, refresh: Boolean) {
        if (refresh) {
            this.paging = 0
            this.pagingFinished = false
        }

        val repository = AppContext.loungeRepository
        val type = AppContext.loungeRepository.loungeType

        // only the NNG lounge type loads articles
        val call = when (type) {
            // No call is built for LOGIN, CAN_LOGIN or MOOT, so nothing is enqueued and neither
            // callback runs.
            LoungeType.LOGIN -> {
                null
            }
            LoungeType.CAN_LOGIN -> {
                null
            }
            LoungeType.MOOT -> {
                null
            }
            LoungeType.NNG -> {
                ApiClient.getInstance()
                    .createService(NNGCommunityService::class.java, ApiClientConfig.DEFAULT)
                    .getArticles(
                        quickMenuId,
                        repository.lounge(LoungeType.NNG).id,
                        paging
                    )
            }
        }

        // No callback will run without a call, so the spinner is stopped here.
        if (call == null) swipeRefreshLayout.isRefreshing = false
        call?.enqueue(object : ProgressCallback<FeedContainer>(AppContext.activity) {
            override fun onSuccess(response: FeedContainer) {
                swipeRefreshLayout.isRefreshing = false
                // The label is shown only when present and non-empty; otherwise the fixed title is
                // used.
                if (response.feedLabel != null && response.feedLabel.labelName.isNotEmpty()) {
                    titleView.text = response.feedLabel.labelName
                } else {
                    titleView.text = "커뮤니티"
                }
                response.feedListResponse?.let {
                    insertData(it, refresh)
                }
                // Example: a response whose list has count 0 sets pagingFinished, and insertData
                // leaves paging where it was.
                if (response.feedListResponse == null || response.feedListResponse.count == 0) {
                    pagingFinished = true
                }
            }
        }, FeedListErrorCallback(quickMenuId))
    }

    /**
     * Keeps the menu id the request was made with, so a retry reloads that menu even if
     * quickMenuId changed since.
     */
    inner class FeedListErrorCallback(
        val quickMenuId: Int
    ) : ApiErrorCallback() {
        override fun onError(responseCode: Int, errorCode: Int, errorMessage: String) {
            super.onError(responseCode, errorCode, errorMessage)
            errorContainer.visibility = View.VISIBLE
            // The retry listener hides the panel and reloads from the first page.
            errorContainer.showError(errorMessage, FeedErrorRetryListener())
            swipeRefreshLayout.isRefreshing = false
        }

        inner class FeedErrorRetryListener : View.OnClickListener {
            override fun onClick(v: View) {
                errorContainer.visibility = View.GONE
                loadFeeds(quickMenuId, true)
            }
        }
    }

    /**
     * The list is cleared only when now is not null, so a refresh with no items keeps the old
     * rows. Paging follows count alone: with paging 2 and count 20 it becomes 3.
     */
    private fun insertData(response: FeedList, refresh: Boolean) {
        if (response.now != null) {
            if (refresh) {
                this.adapter.items.clear()
            }

            response.now?.let {
                it.forEach { item ->
                    this.adapter.items.add(item)
                }
            }

            this.adapter.notifyDataSetChanged()
        }

        if (response.count != 0) {
            paging++
        }
    }

    override fun onStateRestored(savedInstanceState: Bundle?) {}

    override fun onQuickMenuSelected(menuId: Any?) {
        // Throws if menuId is null or not an Int. A menu starts from its first page, in place of
        // the items shown before.
        quickMenuId = menuId as Int
        loadFeeds(quickMenuId, true)
    }

    override fun resetSendSceneEnter() {
        this.sendSceneEnter = false
    }
}
