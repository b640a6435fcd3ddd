// Stand-in for SVGAPlayer's playback callback (the library is not served here), implemented by the
// app. onPause is told when playback is stopped before its end.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onStep(int frame, double percentage);
}
