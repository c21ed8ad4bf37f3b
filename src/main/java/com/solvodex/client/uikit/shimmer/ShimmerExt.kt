/*
 * Two extensions set an alpha-highlight shimmer with a 1000 ms cycle on a ShimmerFrameLayout and
 * return the layout, so calls can chain.
 */
package com.solvodex.client.uikit.shimmer

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

fun ShimmerFrameLayout.setDefaultShimmer(): ShimmerFrameLayout {

    return setShimmer(Shimmer.AlphaHighlightBuilder().apply {
        setAutoStart(true)
        setDuration(1000)
        setBaseAlpha(0.4f)
        setHighlightAlpha(0.8f)
    }.build())

}

fun ShimmerFrameLayout.setContentShimmer(): ShimmerFrameLayout {

    return setShimmer(Shimmer.AlphaHighlightBuilder().apply {
        // Not auto-started, so the caller must start this shimmer itself.
        setAutoStart(false)
        setDuration(1000)
        setBaseAlpha(0.4f)
        setHighlightAlpha(0.6f)
    }.build())

}
