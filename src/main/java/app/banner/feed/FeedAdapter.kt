package app.banner.feed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nng.android.sdk.R
import com.navercorp.nng.android.sdk.api.entity.community.Feed

/** The feed's articles by title; binding the last one asks the paging listener for more. */
class FeedAdapter : RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {

    interface PagingListener {
        fun onLoadMore()
    }

    var pagingListener: PagingListener? = null
    val items = mutableListOf<Feed>()
    /** The last article more was asked after, so each page is asked for once (again after a refresh). */
    private var askedAfter: Feed? = null

    class FeedViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val title = TextView(parent.context)
        val spacing = parent.resources.getDimensionPixelSize(R.dimen.nng_spacing)
        title.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing * 2)
        title.setTextColor(parent.context.getColor(R.color.nng_text))
        title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FeedViewHolder(title)
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        holder.title.text = items[position].title
        if (position == items.size - 1 && items[position] !== askedAfter) {
            askedAfter = items[position]
            pagingListener?.onLoadMore()
        }
    }
}
