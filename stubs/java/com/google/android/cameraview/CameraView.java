// Stand-in for the CameraView sample library's camera preview (never published; a camera is a
// device and is not rebuilt). A plain view: starting it "opens" the camera, shows a dark
// placeholder in place of the preview and tells the callbacks; stopping it "closes" the camera.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean adjustViewBounds;
    private AspectRatio aspectRatio;
    private boolean opened;

    public CameraView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    public void setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    /** No camera is opened, so which one and its flash mode change nothing. */
    public void setFacing(int facing) {
    }

    public void setFlash(int flash) {
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public void start() {
        if (opened) {
            return;
        }
        opened = true;
        setBackgroundColor(Color.DKGRAY);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        setBackgroundColor(Color.TRANSPARENT);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraClosed(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With adjustViewBounds the height follows the width at the set ratio, as a preview would.
        if (adjustViewBounds && aspectRatio != null && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio.toFloat()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
