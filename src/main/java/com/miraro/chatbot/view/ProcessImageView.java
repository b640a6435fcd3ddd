package com.miraro.chatbot.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with an upload or download progress veil: the part still to come is darkened and the
 * label with the percentage is drawn in the middle. Progress above 100 removes the veil.
 */
public class ProcessImageView extends AppCompatImageView {

    private final Paint veil = new Paint();
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 101;
    private String text = "";

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(Color.argb(150, 0, 0, 0));
        label.setColor(Color.WHITE);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.text = text == null ? "" : text;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 100) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, h * (100 - progress) / 100f, veil);
        canvas.drawText(text + progress + "%", w / 2f, h / 2f, label);
    }
}
