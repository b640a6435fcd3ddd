// Stand-in for the CameraView sample library's aspect ratio (never published; a camera is a device
// and is not rebuilt): a width:height pair.
package com.google.android.cameraview;

public final class AspectRatio {
    private final int x;
    private final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    float toFloat() {
        return (float) x / y;
    }
}
