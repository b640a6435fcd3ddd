// Stand-in for SVGAPlayer's parsed movie (the library is not served here; a renderer is not
// rebuilt). It has a fixed one-second length at 20 frames a second, which is all the placeholder
// animation of SVGAImageView needs.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    static final int FPS = 20;
    static final int FRAMES = 20;

    SVGAVideoEntity() {
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
