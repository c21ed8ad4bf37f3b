/*
 * Glide calls loadData to turn a GlideBarcodeModel into a Bitmap. The injected generator builds
 * the grid, each cell is painted black or transparent, and the result goes to the callback. Width
 * and height are the target size Glide passed to the loader, not the model's own fields. The
 * fetcher holds no resources, so cleanup and cancel have nothing to undo.
 */
package com.solvodex.client.features.feature_qr_code.ui

import android.graphics.Bitmap
import android.graphics.Color

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.solvodex.client.features.feature_qr_code.QrCodeGenerator
import com.google.zxing.WriterException

import kotlinx.coroutines.runBlocking

internal class GlideBarcodeModelDataFetcher(
    private val generator: QrCodeGenerator,
    private val barcode: GlideBarcodeModel,
    private val width: Int,
    private val height: Int
) : DataFetcher<Bitmap> {

    override fun cleanup() {}

    override fun cancel() {}

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        try {
            callback.onDataReady(generateBarcode(barcode, width, height))
        } catch (e: WriterException) {
            callback.onLoadFailed(e)
        }
    }

    private fun generateBarcode(
        model: GlideBarcodeModel,
        width: Int,
        height: Int
    ): Bitmap {
        val matrix = runBlocking {
            generator.generateQrCode(model.content, width, height)
        }.matrix

        val matrixWidth = matrix.size
        // The grid must have at least one column, because matrix[0] supplies the height.
        val matrixHeight = matrix[0].size
        val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(matrixWidth * matrixHeight)

        for (x in 0 until matrixWidth) {
            for (y in 0 until matrixHeight) {
                val pixel = matrix[x][y].let {
                    // Any positive cell is dark, and zero cells stay transparent so the background
                    // shows through.
                    if (it > 0) Color.BLACK else Color.TRANSPARENT
                }
                // setPixels expects row-major order, so cell (x, y) goes to y*width+x. For
                // example, with width 21, cell (3, 2) lands at index 45.
                pixels[(y * matrixWidth) + x] = pixel
            }
        }

        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
        return bitmap
    }
}
