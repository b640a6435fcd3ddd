/*
 * Decodes a source into an RGB_565 bitmap. When both requested dimensions are positive, a first
 * pass reads only the bounds, a power-of-two sample size is chosen from them, and a second pass
 * decodes the downsampled image.
 */
package com.opensource.svgaplayer.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T> {
    abstract fun decodeWithOptions(data: T, ops: BitmapFactory.Options): Bitmap?

    fun decode(source: T, reqWidth: Int, reqHeight: Int): Bitmap? {
        return BitmapFactory.Options().let {
            it.inJustDecodeBounds = (reqWidth > 0 && reqHeight > 0)
            it.inPreferredConfig = Bitmap.Config.RGB_565
            val bitmap = decodeWithOptions(source, it)
            // With no positive requested size, the first pass is already the full decode.
            if (!it.inJustDecodeBounds) {
                return bitmap
            }
            it.inSampleSize = SampleSizeCalculator.calculateInSampleSize(it, reqWidth, reqHeight)
            it.inJustDecodeBounds = false
            return decodeWithOptions(source, it)
        }
    }
}
