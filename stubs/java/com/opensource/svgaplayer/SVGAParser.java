// Stand-in for SVGAPlayer's parser (the library is not served here; a renderer is not rebuilt). It
// reads the whole source, from a stream or from a URL, on a background thread and reports on the
// main thread: an empty or unreadable source is an error, anything else completes with a
// placeholder SVGAVideoEntity. The shape of the movie is not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the audio files of a movie; the stand-in has none to report. */
    public interface PlayCallback {
    }

    public static final class Companion {
        private static final SVGAParser shared = new SVGAParser(null);

        public SVGAParser shareParser() {
            return shared;
        }
    }

    public static final Companion Companion = new Companion();

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The stand-in keeps no cache, so it needs no context. */
    public SVGAParser(Context context) {
    }

    public void init(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, PlayCallback playCallback, String alias) {
        executor.execute(() -> {
            int size = -1;
            try {
                size = readAll(inputStream);
            } catch (IOException ignored) {
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            report(size, callback);
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        executor.execute(() -> {
            int size = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    if (connection.getResponseCode() / 100 == 2) {
                        size = readAll(in);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException ignored) {
            }
            report(size, callback);
        });
    }

    private void report(int size, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (size > 0) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }

    private static int readAll(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        int total = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            total += n;
        }
        return total;
    }
}
