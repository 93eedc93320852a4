/*
 * Base for banner row holders: each subclass fills its item view from one BannerItemWrapper in
 * bind.
 */
package app.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(wrapper: BannerItemWrapper)
}
