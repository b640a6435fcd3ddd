/*
 * Null-tolerant text helpers: blank checks and comparisons, case-insensitive keyword highlighting,
 * MD5 hex keys for paths and URLs, comma list splitting, and maps or lists of maps turned into
 * JSON text.
 */
package com.miraro.chatbot.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Small text helpers shared by the support component. */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // Blank counts as empty: "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    /** Same text, ignoring case and surrounding blanks. */
    public static boolean isSameText(String a, String b) {
        if (a == null || b == null) {
            // True only when both are null.
            return a == b;
        }
        return a.trim().equalsIgnoreCase(b.trim());
    }

    /** Marks every occurrence of keyword in text, ignoring case. */
    public static SpannableString highlight(String text, String keyword) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (isEmpty(text) || isEmpty(keyword)) {
            return span;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // Matching runs on lower-cased copies so case is ignored, while the spans are set on the
        // original text.
        int from = lower.indexOf(key);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A00")), from, from + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after each match, so matches never overlap: "aaa" with keyword
            // "aa" marks only the first two characters.
            from = lower.indexOf(key, from + key.length());
        }
        return span;
    }

    /** A file-name-safe key for a path or URL: its MD5 in hex. */
    public static String encodeToKey(String key) {
        try {
            // The 16-byte digest becomes 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x formats a negative byte as unsigned, so -1 gives "ff", and pads small
                // values to two digits.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // If hashing fails, the decimal hashCode of the text is used instead.
            return String.valueOf(key.hashCode());
        }
    }

    /** Splits a comma separated list, dropping blanks. */
    public static ArrayList<String> splitToList(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (isEmpty(text)) {
            return list;
        }
        // Parts are trimmed and blank parts dropped: "a, ,b " gives [a, b].
        for (String part : text.split(",")) {
            if (!isEmpty(part)) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String mapToJson(Map<String, ?> map) {
        // A null map gives "{}".
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    public static String toJson(ArrayList<HashMap> list) {
        // Each map becomes one JSON object; a null list gives "[]".
        JSONArray array = new JSONArray();
        if (list != null) {
            for (HashMap item : list) {
                array.put(new JSONObject(item));
            }
        }
        return array.toString();
    }
}
