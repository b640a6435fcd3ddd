/*
 * Part of the backend stand-in (stubs/, not part of the app): writes the placeholder video clips it
 * serves, a Motion-JPEG AVI (RIFF) that repeats one JPEG frame, so no encoder is needed.
 */
package com.fendelix.chat.stubs.backend;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

final class MjpegAvi {
    private MjpegAvi() {
    }

    /** A one-second clip of frames copies of jpeg at frames per second. */
    static byte[] write(byte[] jpeg, int width, int height, int frames) {
        int chunk = 8 + jpeg.length + (jpeg.length & 1);
        int movi = 4 + frames * chunk;
        int hdrl = 4 + (8 + 56) + (8 + 4 + (8 + 56) + (8 + 40));
        int total = 4 + (8 + hdrl) + (8 + movi) + (8 + 16 * frames);
        ByteBuffer b = ByteBuffer.allocate(8 + total).order(ByteOrder.LITTLE_ENDIAN);
        fourcc(b, "RIFF").putInt(total);
        fourcc(b, "AVI ");
        fourcc(b, "LIST").putInt(hdrl);
        fourcc(b, "hdrl");
        fourcc(b, "avih").putInt(56);
        b.putInt(1000000 / frames).putInt(chunk * frames).putInt(0).putInt(0x10).putInt(frames).putInt(0).putInt(1)
                .putInt(chunk).putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(4 + (8 + 56) + (8 + 40));
        fourcc(b, "strl");
        fourcc(b, "strh").putInt(56);
        fourcc(b, "vids");
        fourcc(b, "MJPG");
        b.putInt(0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(frames).putInt(0).putInt(frames)
                .putInt(chunk).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) width)
                .putShort((short) height);
        fourcc(b, "strf").putInt(40);
        b.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24);
        fourcc(b, "MJPG");
        b.putInt(width * height * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        fourcc(b, "LIST").putInt(movi);
        fourcc(b, "movi");
        for (int i = 0; i < frames; i++) {
            fourcc(b, "00dc").putInt(jpeg.length);
            b.put(jpeg);
            if ((jpeg.length & 1) == 1) b.put((byte) 0);
        }
        fourcc(b, "idx1").putInt(16 * frames);
        for (int i = 0; i < frames; i++) {
            fourcc(b, "00dc").putInt(0x10).putInt(4 + i * chunk).putInt(jpeg.length);
        }
        return b.array();
    }

    private static ByteBuffer fourcc(ByteBuffer b, String code) {
        return b.put(code.getBytes(StandardCharsets.US_ASCII));
    }
}
