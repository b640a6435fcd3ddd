/*
 * Builds and posts a push notification from a NotificationPayload. showPushNotification loads the
 * avatar and an optional expanded image on an IO coroutine, crops the avatar square, then switches
 * to the main thread for showNotification. That method builds either a standard or a custom
 * RemoteViews layout, adds an expanded layout only when the expanded image loaded, and attaches a
 * tap intent for the packet's URI. It posts the result under an id hashed from the identifier or
 * URI. Image and build failures are printed and swallowed.
 */
package com.fendelix.chat.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.fendelix.chat.R
import com.fendelix.chat.data.cache.NotificationPayload
import com.bumptech.glide.Glide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotificationUtils {

    /**
     * submit().get() blocks until Glide finishes, so callers must be off the main thread. Any
     * failure yields null and the notification is built without that image.
     */
    private fun loadBitmap(context: Context, url: String) : Bitmap? {
        return try {
            val value = Glide.with(context).asBitmap().load(url).submit().get()
            value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun showPushNotification(context: Context, pushPacket: NotificationPayload) {
        // GlobalScope ties the work to no lifecycle, so it runs to the end even if the caller is
        // gone.
        GlobalScope.launch(Dispatchers.IO) {
            var bmDp = loadBitmap(context, pushPacket.dpLink)
            if (bmDp != null) {
                bmDp = cropToSquare(bmDp)
            }
            // The expanded image is fetched only for expandable packets; a null here later skips
            // the expanded layout.
            val bmDpExpanded = if (!pushPacket.isExpandable) { null} else { loadBitmap(context, pushPacket.expandedDpLink) }

            withContext(Dispatchers.Main) {
                showNotification(context, pushPacket, bmDp, bmDpExpanded)
            }
        }
    }

    private fun showNotification(context: Context, pushPacket: NotificationPayload, dp: Bitmap?, dpExpanded: Bitmap?) {
        try {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val sdkInt = Build.VERSION.SDK_INT
            if ( sdkInt >= Build.VERSION_CODES.O) {
                // The channel id matches the builder's below. Creating a channel that already
                // exists leaves it in place, so calling this on every notification is harmless.
                val channel = NotificationChannel("com.fendelix.chat", ResUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
                manager.createNotificationChannel(channel)
            }

            val builder = NotificationCompat.Builder(context, "com.fendelix.chat")
                .setTicker(pushPacket.title)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setAutoCancel(true)
                .setColor(ResUtils.getColor(R.color.colorAccent))

            // This later call wins, so the notification colour is flowAppBlue, not colorAccent.
            builder.setColor(ResUtils.getColor(R.color.flowAppBlue))

            if (pushPacket.showStandardNotification) {

                builder.setContentTitle(pushPacket.title)

                if (!pushPacket.subTitle.isNullOrEmpty()) {
                    builder.setContentText(pushPacket.subTitle)
                }

                if (dp != null) {
                    builder.setLargeIcon(dp)
                }
            } else {
                val contentView = RemoteViews(context.packageName, R.layout.layout_notification)

                contentView.setTextViewText(R.id.title, pushPacket.title)
                // A size of -1 keeps the layout's own text size; other values are applied in dip.
                if (pushPacket.titleSize != -1) {
                    contentView.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, pushPacket.titleSize.toFloat())
                }
                // Unlike the standard branch, the custom view sets the subtitle even when it is
                // null or empty.
                contentView.setTextViewText(R.id.txtMessage, pushPacket.subTitle)
                if (pushPacket.subTitleSize != -1) {
                    contentView.setTextViewTextSize(R.id.txtMessage, TypedValue.COMPLEX_UNIT_DIP, pushPacket.subTitleSize.toFloat())
                }

                if (dp != null) {
                    contentView.setImageViewBitmap(R.id.image, dp)
                }

                builder.setCustomContentView(contentView)
            }

            // Both the flag and a loaded image are needed, so a failed expanded download silently
            // drops the big view.
            if (pushPacket.isExpandable && dpExpanded != null) {
                val contentView = RemoteViews(context.packageName, R.layout.layout_notification_expanded)
                // The text between the first pair of "**" markers is emphasised; all markers are removed
                var message = pushPacket.maxTitle
                // Example: "a **big** day" gives start 2. After the first marker is removed, "a
                // big** day" gives end 5. The remaining markers are then removed and the span
                // covers "big". With a single marker, end is -1, so no span is set, but the marker
                // is still stripped.
                var start = message.indexOf("**")
                message = message.replaceFirst(Regex("\\*\\*"), "")
                var end = message.indexOf("**")
                message = message.replace(Regex("\\*\\*"), "")
                val builder2 = SpannableStringBuilder(message)
                if (start != -1 && end != -1) {
                    builder2.setSpan(TypefaceSpan("sans-serif"), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    builder2.setSpan(RelativeSizeSpan(1.25f), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    builder2.setSpan(ForegroundColorSpan(Color.rgb(255, 255, 255)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                contentView.setTextViewText(R.id.title, builder2)

                if (pushPacket.titleSize != -1) {
                    contentView.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, pushPacket.titleSize.toFloat())
                }

                if (pushPacket.maxSubTitle.isNullOrEmpty()) {
                    contentView.setViewVisibility(R.id.txtMessage, View.GONE)
                } else {
                    contentView.setTextViewText(R.id.txtMessage, pushPacket.maxSubTitle)
                    if (pushPacket.maxSubTitleSize != -1) {
                        contentView.setTextViewTextSize(R.id.txtMessage, TypedValue.COMPLEX_UNIT_DIP, pushPacket.maxSubTitleSize.toFloat())
                    }
                }

                if (pushPacket.maxSubTitleMinor.isNullOrEmpty()) {
                    contentView.setViewVisibility(R.id.txtMessageTwo, View.GONE)
                } else {
                    // Visibility is set explicitly in both branches of this block.
                    contentView.setViewVisibility(R.id.txtMessageTwo, View.VISIBLE)
                    contentView.setTextViewText(R.id.txtMessageTwo, pushPacket.maxSubTitleMinor)
                    if (pushPacket.maxSubTitleMinorSize != -1) {
                        contentView.setTextViewTextSize(R.id.txtMessageTwo, TypedValue.COMPLEX_UNIT_DIP, pushPacket.maxSubTitleMinorSize.toFloat())
                    }
                }

                contentView.setImageViewBitmap(R.id.image, dpExpanded)
                builder.setCustomBigContentView(contentView)
            }

            // Opens the packet's URI when the notification is tapped
            val resultIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pushPacket.uri));
            resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            var resultPendingIntent: PendingIntent? = null
            if (sdkInt >= Build.VERSION_CODES.M) {
                // The request code comes from uptime truncated to Int, so repeated notifications
                // for one URI get separate PendingIntents instead of one updated in place.
                // FLAG_IMMUTABLE is only added from M.
                resultPendingIntent = PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                resultPendingIntent = PendingIntent.getActivity(context, SystemClock.uptimeMillis().toInt(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            builder.setContentIntent(resultPendingIntent)

            // Packets sharing an identifier, or a URI when there is no identifier, hash to the
            // same id and replace each other's notification.
            manager.notify(
                if (pushPacket.identifier.isNullOrEmpty()) {
                    pushPacket.uri
                } else {
                    pushPacket.identifier
                }.hashCode(),
                builder.build()
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the centred square of the image. For example, 400x300 starts at x = 200 - 150 = 50 and
     * yields 300x300. A portrait 300x400 uses y = 50 instead.
     */
    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        return if (bitmap.width >= bitmap.height) {
            Bitmap.createBitmap(
                bitmap,
                bitmap.width / 2 - bitmap.height / 2,
                0,
                bitmap.height,
                bitmap.height
            )
        } else {
            Bitmap.createBitmap(
                bitmap,
                0,
                bitmap.height / 2 - bitmap.width / 2,
                bitmap.width,
                bitmap.width
            )
        }
    }
}
