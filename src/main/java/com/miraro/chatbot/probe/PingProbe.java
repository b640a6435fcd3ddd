package com.miraro.chatbot.probe;

import java.net.InetAddress;

/**
 * Measures the round trip to a host on a worker thread: count reachability checks, and the
 * average of those that answered (a host that never answers gives the timeout as its delay).
 */
public class PingProbe {

    public interface PingListener {
        void onResult(PingResult result);
    }

    public static class PingResult {
        public String host;
        public float avgDelay;
        public int received;
        public int sent;
    }

    public static void startPing(final String host, final int count, final ProbeOptions options,
                                 final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingResult result = new PingResult();
                result.host = host;
                long total = 0;
                try {
                    InetAddress address = InetAddress.getByName(host);
                    for (int i = 0; i < count; i++) {
                        long start = System.currentTimeMillis();
                        result.sent++;
                        if (address.isReachable(options.timeoutMs)) {
                            total += System.currentTimeMillis() - start;
                            result.received++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.avgDelay = result.received > 0 ? (float) total / result.received : options.timeoutMs;
                listener.onResult(result);
            }
        }).start();
    }
}
