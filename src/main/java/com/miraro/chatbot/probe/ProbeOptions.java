package com.miraro.chatbot.probe;

/** Settings of a network probe. */
public class ProbeOptions {
    /** Milliseconds one attempt may take. */
    public int timeoutMs = 3000;
    /** Hops a trace may go through. */
    public int maxHops = 30;
}
