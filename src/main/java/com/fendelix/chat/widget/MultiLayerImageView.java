/*
 * An ImageView that keeps an ordered list of Layer objects alongside its own image. The add and
 * remove methods change the list and schedule a redraw with postInvalidate, which may be called
 * off the UI thread. onDraw draws the view's image, sets a draw filter, and then gives each
 * layer's paint the view's colour filter, or clears it. Each Layer holds bounds, a paint, alpha,
 * scale and rotation; its translation is the bounds' top-left corner, and the translation setters
 * move the bounds.
 */
package com.fendelix.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiLayerImageView extends AppCompatImageView {

    private Rect canvasBounds;
    /**
     * Turns on anti-aliasing and bitmap filtering for the drawing that follows on the canvas.
     */
    private DrawFilter mDrawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    private List<Layer> layerList;

    public MultiLayerImageView(Context context) {
        super(context);
        init(context);
    }

    public MultiLayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiLayerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layerList = new ArrayList<>();
        canvasBounds = new Rect(0, 0, 0, 0);
    }

    public void addLayer(Layer layer) {
        layerList.add(layer);
        postInvalidate();
    }

    public void addLayer(int atIndex, Layer layer) {
        // List.add at an index outside 0..size throws IndexOutOfBoundsException.
        layerList.add(atIndex, layer);
        postInvalidate();
    }

    public void removeLayer(Layer layer) {
        layerList.remove(layer);
        postInvalidate();
    }

    public void removeLayer(int atIndex) {
        // The int overload calls List.remove(int) and removes by position, while
        // removeLayer(Layer) calls remove(Object).
        layerList.remove(atIndex);
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // 同一张图不重复设置
        if (bm == null || bm != getBitmap()) {
            super.setImageBitmap(bm);
        }
    }

    public void addLayers(List<? extends Layer> layers) {
        layerList.addAll(layers);
        postInvalidate();
    }

    public void removeAllLayers() {
        // Redraws only when something was actually removed.
        if (layerList.size() > 0) {
            layerList.clear();
            postInvalidate();
        }
    }

    public int getLayerCount() {
        return layerList.size();
    }

    public Layer getLayerAt(int index) {
        // Returns null for an index out of range rather than throwing.
        if (index >= 0 && index < getLayerCount()) {
            return layerList.get(index);
        } else {
            return null;
        }
    }

    public List<Layer> getAllLayers() {
        // Returns the live list, so changes made through it do not call postInvalidate.
        return layerList;
    }

    /**
     * Null for drawables that are not BitmapDrawable, so setImageBitmap never treats them as the
     * same image.
     */
    public Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Kept equal to the view's size after each layout.
        canvasBounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);//draw the source image first
        canvas.setDrawFilter(mDrawFilter);//抗锯齿，滤波处理
        // Apply the view's colorFilter to every layer
        ColorFilter canvasColorFilter = getColorFilter();
        for (Layer layer : layerList) {
            canvas.save();
            // With a null view filter the layer's filter is cleared, so every layer follows the
            // view's current filter.
            if (canvasColorFilter != null) {
                layer.paint.setColorFilter(canvasColorFilter);
            }else{
                layer.paint.setColorFilter(null);
            }
            canvas.restore();
        }
    }

    /**
     * 贴纸图片集装箱对象
     *
     */
    public static abstract class Layer {

        static {
            // Property object for the alpha value.
            new Property<Layer, Float>(Float.class, "alpha") {
                @Override
                public Float get(Layer layer) {
                    return layer.alpha;
                }

                @Override
                public void set(Layer layer, Float alpha) {
                    // Goes through setAlpha, so values are clamped and reach the paint.
                    layer.setAlpha(alpha);
                }
            };

            // Property object for x translation.
            new Property<Layer, Float>(Float.class, "translationX") {
                @Override
                public Float get(Layer layer) {
                    return (float) layer.getTranslationX();
                }

                @Override
                public void set(Layer layer, Float translationX) {
                    // Float to int truncates, so 12.7 becomes 12.
                    layer.setTranslationX(translationX.intValue());
                }
            };

            // Property object for y translation.
            new Property<Layer, Float>(Float.class, "translationY") {
                @Override
                public Float get(Layer layer) {
                    return null;
                }

                @Override
                public void set(Layer layer, Float translationY) {
                    layer.setTranslationY(translationY.intValue());
                }
            };

            // Property object for the scaleX value.
            new Property<Layer, Float>(Float.class, "scaleX") {
                @Override
                public Float get(Layer layer) {
                    return layer.scaleX;
                }

                @Override
                public void set(Layer layer, Float scaleX) {
                    layer.scaleX = scaleX;
                }
            };

            // Property object for the scaleY value.
            new Property<Layer, Float>(Float.class, "scaleY") {
                @Override
                public Float get(Layer layer) {
                    return layer.scaleY;
                }

                @Override
                public void set(Layer layer, Float scaleY) {
                    layer.scaleY = scaleY;
                }
            };

            // Property object for the rotation value.
            new Property<Layer, Float>(Float.class, "rotation") {
                @Override
                public Float get(Layer layer) {
                    return layer.rotation;
                }

                @Override
                public void set(Layer layer, Float rotation) {
                    layer.rotation = rotation;
                }
            };
        }

        /**
         * Must be non-null before any translation call. Its left and top are the layer's
         * translation.
         */
        protected Rect bounds;

        /**
         * Must be non-null before setAlpha or onDraw touch it.
         */
        protected Paint paint;

        float alpha;

        float scaleX;

        float scaleY;

        float rotation;
        /**
         * Offset the bounds by the designated vector
         *
         * @param dx The amount of horizontal offset.
         * @param dy The amount of vertical offset.
         */
        private void offsetBounds(int dx, int dy) {
            bounds.offset(dx, dy);
        }

        public final void setAlpha(float alpha) {
            // Clamps to 0..1 and then scales to 0..255 with truncation: 0.5 gives 127, and 1.5
            // becomes 1 and gives 255.
            this.alpha = Math.min(Math.max(0f, alpha), 1f);
            paint.setAlpha((int) (255 * this.alpha));
        }

        public final int getTranslationX() {
            return bounds.left;
        }

        public final void setTranslationX(int translationX) {
            // Offsets by the difference so that left becomes translationX and the width is
            // unchanged. Bounds 10..60 moved to 30 are offset by 20, giving 30..80.
            offsetBounds(translationX - bounds.left, 0);
        }

        public final void setTranslationY(int translationY) {
            // The same for the top edge, keeping the height.
            offsetBounds(0, translationY - bounds.top);
        }
    }
}
