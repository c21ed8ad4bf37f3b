// Stand-in for uCrop (com.yalantis.ucrop): the served 2.2.0 lacks setFreestyleCropMode; keeps the overlay settings and draws nothing.
package com.yalantis.ucrop.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var mFreestyleCropMode = 0
    private var mDimmedColor = 0
    private var mCircleDimmedLayer = false
    private var mShowCropFrame = false
    private var mCropFrameColor = 0
    private var mCropFrameStrokeWidth = 0
    private var mShowCropGrid = false
    private var mCropGridRowCount = 0
    private var mCropGridColumnCount = 0
    private var mCropGridColor = 0
    private var mCropGridStrokeWidth = 0

    /**
     * The mode is only stored and there is no touch handling, so the crop frame can't be dragged
     * or resized, unlike uCrop's overlay in freestyle mode.
     */
    fun setFreestyleCropMode(mode: Int) { mFreestyleCropMode = mode }

    fun setDimmedColor(color: Int) { mDimmedColor = color }

    fun setCircleDimmedLayer(circle: Boolean) { mCircleDimmedLayer = circle }

    fun setShowCropFrame(show: Boolean) { mShowCropFrame = show }

    fun setCropFrameColor(color: Int) { mCropFrameColor = color }

    fun setCropFrameStrokeWidth(width: Int) { mCropFrameStrokeWidth = width }

    fun setShowCropGrid(show: Boolean) { mShowCropGrid = show }

    fun setCropGridRowCount(count: Int) { mCropGridRowCount = count }

    fun setCropGridColumnCount(count: Int) { mCropGridColumnCount = count }

    fun setCropGridColor(color: Int) { mCropGridColor = color }

    fun setCropGridStrokeWidth(width: Int) { mCropGridStrokeWidth = width }
}
