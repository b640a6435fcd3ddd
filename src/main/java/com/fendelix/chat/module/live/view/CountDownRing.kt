/*
 * Draws an arc that shrinks from a full circle to nothing over a given time, driven by redraws
 * rather than a timer. start stores the duration and resets startTime, and the next draw records
 * the real start. Each draw then invalidates again until the time has passed. At that point it
 * resets, and if a listener is set it hides the ring and calls onStop.
 */
package com.fendelix.chat.module.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.fendelix.chat.util.ResUtils

class CountDownRing @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : View(context, attrs, defStyleAttr) {

    /**
     * Used for the arc inset. paint takes its width only once, in init, so later assignments
     * change only the inset.
     */
    var strokeWidth = ResUtils.dpToPx(2f)
    var paint: Paint = Paint()
    private var duration: Long = 0
    private var startTime: Long = 0
    var stopListener: CountDownListener? = null

    init {
        rotation = -90f // rotate self to change the direction('逆时针'转) 来倒计时
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#99FFFFFF")
        paint.strokeWidth = strokeWidth.toFloat()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (duration > 0) {
            if (startTime == 0L) {
                startTime = System.currentTimeMillis()
            }
            val now = System.currentTimeMillis()
            val passed = now - startTime
            // For a 10000 ms run, 2500 ms passed gives 90, which leaves a 270-degree sweep.
            val angle = (360 * passed / duration).toInt() // 已画过的角度

            // Insetting the oval by half the stroke keeps the whole stroke inside the view bounds.
            canvas.drawArc(
                    RectF((strokeWidth / 2).toFloat(), (strokeWidth / 2).toFloat(), (width - strokeWidth / 2).toFloat(), (height - strokeWidth / 2).toFloat()),
                    0f,
                    (360 - angle).toFloat(), // draw leaving angle
                    false,
                    paint)

            if (passed < duration) { // 没有画完，则继续画
                invalidate()
            } else {
                duration = 0
                startTime = 0
                if (null != stopListener) {
                    visibility = GONE
                    stopListener?.onStop()
                }
            }
        }
    }

    /**
     * Runs the ring for duration ms from the next draw; listener hears when it has run out.
     */
    fun start(duration: Int, listener: CountDownListener?) {
        this.duration = duration.toLong()
        startTime = 0
        stopListener = listener
        invalidate()
    }

    interface CountDownListener {
        fun onStop()
    }
}
