// Stand-in for SVGAPlayer's playback callback (the library is not served here), implemented by the
// app. 㬖() keeps the name the app overrides: it is told when playback is stopped before its end.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void 㬖();

    void onFinished();

    void onStep(int frame, double percentage);
}
