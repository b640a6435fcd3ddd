/*
 * Treats the data string as a file path and lets BitmapFactory decode that file with the given
 * options.
 */
package com.opensource.svgaplayer.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decodeWithOptions(data: String, ops: BitmapFactory.Options): Bitmap? {
        return BitmapFactory.decodeFile(data, ops)
    }
}
