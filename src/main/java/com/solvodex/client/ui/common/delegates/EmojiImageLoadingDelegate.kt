/*
 * Shows a placeholder for an emoji that is still loading: a shimmering circle inside a padded
 * container, built in code. The item carries nothing to display, so bind only forwards to the base
 * class. Each holder gets its own container, shimmer layout and placeholder view.
 */
package com.solvodex.client.ui.common.delegates

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import com.solvodex.client.R
import com.solvodex.client.items.BaseViewHolder
import com.solvodex.client.items.GenericDelegate
import com.solvodex.client.ui.common.items.EmojiImageLoadingItem
import com.solvodex.client.uikit.drawables.RoundRectDrawable
import com.solvodex.client.uikit.shimmer.setDefaultShimmer
import com.solvodex.client.utils.dp
import com.facebook.shimmer.ShimmerFrameLayout

class EmojiImageLoadingDelegate : GenericDelegate<EmojiImageLoadingItem, EmojiImageLoadingDelegate.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = FrameLayout(parent.context)
        val shimmer = ShimmerFrameLayout(parent.context).apply {
            setDefaultShimmer()
        }
        container.addView(shimmer, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // The radius is half of the 24 dp side, so the rounded rect is drawn as a circle. For
        // example, at density 2 the size is 48 px and the radius is 24 px.
        val size = 24.dp
        val imagePlaceHolder = View(parent.context)
            .apply {
                background = RoundRectDrawable(parent.context, R.color.divider, size / 2.toFloat())
            }
        shimmer.addView(imagePlaceHolder, FrameLayout.LayoutParams(size, size))
        val padding = 8.dp
        // The 8 dp padding is applied on every side of the container, around the shimmer.
        container.setPadding(padding)
        return ViewHolder(container)
    }

    override fun bind(item: EmojiImageLoadingItem, position: Int, holder: ViewHolder) {
        super.bind(item, position, holder)
    }

    class ViewHolder(view: View) : BaseViewHolder(view)
}
