/*
 * Part of the backend stand-in (stubs/, not part of the app): the customer-support service that the
 * support component (com.miraro.chatbot) talks to. Over HTTP (under /elva/) it serves the FAQ list
 * of stubs/data/faqs.json, its web page, and takes FAQ feedback, push tokens and media uploads; on
 * the MQTT broker it is the support agent: it reads what a player publishes on
 * "topic/<appKey>/<uid>/<cmd>" and answers on "elva/topic/<appKey>/<uid>/<cmd>" (login history,
 * read marks, answers from the FAQ, evaluations, FAQ likes, pings).
 */
package com.fendelix.chat.stubs.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

final class SupportDesk extends AbstractInterceptHandler {
    private final JSONObject faqs;
    private final String base;
    private final Map<String, byte[]> uploads;
    /** Each player's conversation ("appKey/uid"): {question, msg, timeMillis}. */
    private final Map<String, List<JSONObject>> history = new ConcurrentHashMap<>();
    /** What players sent back: FAQ feedback, evaluations, read marks, push tokens. */
    final List<JSONObject> received = new ArrayList<>();
    private BiConsumer<String, String> publisher;
    private int tickets;

    SupportDesk(File dataDir, String base, Map<String, byte[]> uploads) throws IOException {
        faqs = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "faqs.json").toPath()), StandardCharsets.UTF_8));
        this.base = base;
        this.uploads = uploads;
    }

    /** Answers on the broker through publisher(topic, json). */
    void attach(BiConsumer<String, String> publisher) {
        this.publisher = publisher;
    }

    // region HTTP
    /** The answer to a request under /elva/, as the component reads it (plain JSON, or the FAQ page). */
    String http(String path, Map<String, String> params, String body) {
        switch (path) {
            case "/elva/api/faqs":
            case "/elva/api/faqs1":
            case "/elva/api/faqs2": {
                JSONObject r = new JSONObject(true);
                String key = faqs.getString("faqkey");
                r.put("isrefresh", key.equals(params.get("faqkey")) ? "0" : "1");
                r.put("faqkey", key);
                r.put("faqlist", faqs.getJSONArray("faqlist"));
                return r.toJSONString();
            }
            case "/elva/api/faqfeedback/like": {
                JSONObject fb = JSON.parseObject(body);
                boolean ok = fb != null && entry(fb.getString("FaqId")) != null && !isEmpty(fb.getString("Message"));
                if (ok) record(fb);
                return flag(ok).toJSONString();
            }
            case "/elva/api/crmtoken": {
                boolean ok = !isEmpty(params.get("uid")) && !isEmpty(params.get("token"));
                if (ok) record(new JSONObject(new java.util.HashMap<String, Object>(params)));
                return flag(ok).toJSONString();
            }
            case "/elva/api/upload": {
                JSONObject up = JSON.parseObject(body);
                String key = "/uploads/elva/" + System.nanoTime() + "_" + up.getString("name");
                uploads.put(key, Base64.getDecoder().decode(up.getString("data")));
                return flag(true).fluentPut("url", base + key).toJSONString();
            }
            case "/elva/mFAQ/show.aspx":
                return page(params.get("faqid"));
            default:
                return flag(false).toJSONString();
        }
    }

    /** The FAQ web page: one entry's answer (faqid), else every section with its questions. */
    private String page(String faqId) {
        StringBuilder html = new StringBuilder("<html><body>");
        JSONObject e = entry(faqId);
        if (e != null) {
            html.append("<h3>").append(e.getString("question")).append("</h3><p>").append(e.getString("content")).append("</p>");
        } else {
            for (Object s : faqs.getJSONArray("faqlist")) {
                html.append("<h3>").append(((JSONObject) s).getString("title")).append("</h3><ul>");
                for (Object f : ((JSONObject) s).getJSONArray("faqs")) {
                    html.append("<li>").append(((JSONObject) f).getString("question")).append("</li>");
                }
                html.append("</ul>");
            }
        }
        return html.append("</body></html>").toString();
    }

    private JSONObject entry(String faqId) {
        for (Object s : faqs.getJSONArray("faqlist")) {
            for (Object f : ((JSONObject) s).getJSONArray("faqs")) {
                if (((JSONObject) f).getString("kmContentId").equals(faqId)) return (JSONObject) f;
            }
        }
        return null;
    }
    // endregion

    // region MQTT agent
    @Override
    public String getID() {
        return "support-agent";
    }

    @Override
    public void onSessionLoopError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onPublish(InterceptPublishMessage msg) {
        String[] t = msg.getTopicName().split("/");
        if (t.length != 4 || !"topic".equals(t[0]) || publisher == null) return;
        byte[] bytes = new byte[msg.getPayload().readableBytes()];
        msg.getPayload().getBytes(msg.getPayload().readerIndex(), bytes);
        JSONObject p = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        String player = t[1] + "/" + t[2];
        String to = "elva/topic/" + player + "/";
        List<JSONObject> talk = history.computeIfAbsent(player, k -> new ArrayList<>());
        switch (t[3]) {
            case "login":
                reply(to + "login", new JSONObject(true).fluentPut("re_type", 1).fluentPut("timeStamp", System.currentTimeMillis())
                        .fluentPut("msgs", new JSONArray(new ArrayList<Object>(talk))));
                break;
            case "chat.private":
                reply(to + "chat.private", flag(true).fluentPut("state", "ok").fluentPut("timeStamp", p.getString("timeStamp")));
                answer(to, talk, p.getString("msg"));
                break;
            case "alice.chat.evaluate": {
                record(p.fluentPut("player", player));
                int stars = p.getIntValue("star_index");
                reply(to + "alice.chat.evaluate", new JSONObject(true)
                        .fluentPut("fb", "Thank you for rating us " + stars + " of 5.")
                        .fluentPut("rateStore", stars >= 4 ? "Glad we could help. Would you rate the app in the store?" : ""));
                break;
            }
            case "alice.faq.like":
                record(p.fluentPut("player", player));
                reply(to + "alice.faq.like", new JSONObject(true).fluentPut("isLike", p.getString("isLike"))
                        .fluentPut("timeMillis", p.getLongValue("timeMillis")).fluentPut("ticketId", "T" + (++tickets))
                        .fluentPut("feedback", "1".equals(p.getString("isLike")) ? "" : "We will improve this answer."));
                break;
            case "alice.chat.read":
                record(p.fluentPut("player", player));
                reply(to + "alice.chat.read", new JSONObject(true).fluentPut("state", "ok"));
                break;
            case "ping":
                reply(to + "ping", new JSONObject(true).fluentPut("state", "ok").fluentPut("time", p.getLongValue("time")));
                break;
            default:
                break;
        }
    }

    /**
     * The agent's answer: the FAQ entry whose question shares the most words with the message, else
     * a note that a person will follow up. A thanks or goodbye closes the chat with the evaluation card.
     */
    private void answer(String to, List<JSONObject> talk, String question) {
        String text = question == null ? "" : question.toLowerCase(Locale.ROOT);
        JSONObject best = null;
        int bestScore = 0;
        for (Object s : faqs.getJSONArray("faqlist")) {
            for (Object f : ((JSONObject) s).getJSONArray("faqs")) {
                int score = 0;
                for (String w : ((JSONObject) f).getString("question").toLowerCase(Locale.ROOT).split("[^a-z]+")) {
                    if (w.length() > 3 && text.contains(w)) score++;
                }
                if (score > bestScore) {
                    bestScore = score;
                    best = (JSONObject) f;
                }
            }
        }
        boolean closing = text.contains("thank") || text.contains("bye");
        JSONObject m = new JSONObject(true);
        m.put("question", question);
        m.put("msg", best != null ? best.getString("content")
                : closing ? "You're welcome. Have a nice day!" : "Thanks, a support agent will reply to you here shortly.");
        m.put("timeMillis", System.currentTimeMillis());
        if (best != null) m.put("alicekm", new JSONObject(true).fluentPut("type", "faq").fluentPut("id", best.getString("kmContentId")));
        talk.add(m);
        reply(to + "pushChat", new JSONObject(true).fluentPut("question", question).fluentPut("msgs", new JSONArray().fluentAdd(m)));
        if (closing) {
            JSONArray chips = new JSONArray();
            String[] reasons = {"Slow reply", "Not solved", "Hard to understand"};
            for (int i = 0; i < reasons.length; i++) chips.add(new JSONObject(true).fluentPut("id", i + 1).fluentPut("text", reasons[i]));
            reply(to + "pushOverflagChat", new JSONObject(true).fluentPut("evaluation", "How was our service?")
                    .fluentPut("loved", "Great").fluentPut("hated", "Poor").fluentPut("maxCount", 3)
                    .fluentPut("suggestions", chips).fluentPut("storeReview", ""));
        }
    }

    private void reply(String topic, JSONObject params) {
        publisher.accept(topic, params.toJSONString());
    }
    // endregion

    private synchronized void record(JSONObject what) {
        received.add(what);
    }

    private static JSONObject flag(boolean ok) {
        return new JSONObject(true).fluentPut("flag", ok);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
