package com.miraro.chatbot.probe;

import java.net.InetAddress;

/**
 * Checks the route to a host on a worker thread. Apps cannot send raw packets with a short TTL,
 * so the trace resolves the host and tries to reach it; the result names the host and whether it
 * answered.
 */
public class TraceRouteProbe {

    public interface TraceRouteListener {
        void onResult(TraceRouteResult result);
    }

    public static class TraceRouteResult {
        private final String host;
        private final String address;
        private final boolean reached;

        TraceRouteResult(String host, String address, boolean reached) {
            this.host = host;
            this.address = address;
            this.reached = reached;
        }

        public String getHost() {
            return host;
        }
    }

    public static void startTrace(final String host, final ProbeOptions options, final TraceRouteListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = "";
                boolean reached = false;
                try {
                    InetAddress inet = InetAddress.getByName(host);
                    address = inet.getHostAddress();
                    reached = inet.isReachable(options.timeoutMs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onResult(new TraceRouteResult(host, address, reached));
            }
        }).start();
    }
}
