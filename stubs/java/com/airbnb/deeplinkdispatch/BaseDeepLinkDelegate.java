// Replacement for DeepLinkDispatch 5.x's BaseDeepLinkDelegate (the main artifact is served only as
// 3.x/4.x; its registry types come from the served deeplinkdispatch-base 5.1.0). dispatchFrom
// takes the activity's intent URI, finds the registry entry whose template is the URI's
// scheme://host/path (query left out), and starts what the entry names: for a METHOD entry the
// Intent returned by the static method(Context) of its class, for a CLASS entry that activity.
// The URI's query parameters go on the Intent as string extras, with DeepLink.IS_DEEP_LINK and
// DeepLink.URI, and the URI as its data when it has none.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class BaseDeepLinkDelegate {
    private static final String TAG = "DeepLinkDelegate";
    private final List<? extends BaseRegistry> registries;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this.registries = registries;
    }

    private DeepLinkEntry findEntry(String uriString) {
        String target = withoutQuery(uriString);
        for (BaseRegistry registry : registries) {
            for (DeepLinkEntry entry : registry.getRegisteredDeepLinks()) {
                if (withoutQuery(entry.getUriTemplate()).equals(target)) {
                    return entry;
                }
            }
        }
        return null;
    }

    /** Returns whether an entry matched and its target was started. */
    public boolean dispatchFrom(Activity activity) {
        Intent source = activity.getIntent();
        Uri uri = source != null ? source.getData() : null;
        if (uri == null) {
            Log.w(TAG, "No Uri in the intent");
            return false;
        }
        DeepLinkEntry entry = findEntry(uri.toString());
        if (entry == null) {
            Log.w(TAG, "No registered entity to handle deep link: " + uri);
            return false;
        }
        Intent intent;
        try {
            if (entry.getType() == DeepLinkEntry.Type.CLASS) {
                intent = new Intent(activity, entry.getActivityClass());
            } else {
                Method method = entry.getActivityClass().getMethod(entry.getMethod(), Context.class);
                intent = (Intent) method.invoke(null, activity);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Could not build the intent for " + uri, e);
            return false;
        }
        if (intent == null) {
            return false;
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        intent.putExtra(DeepLink.IS_DEEP_LINK, true);
        intent.putExtra(DeepLink.URI, uri.toString());
        if (intent.getData() == null) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
        return true;
    }

    private static String withoutQuery(String uri) {
        int end = uri.length();
        int q = uri.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int f = uri.indexOf('#');
        if (f >= 0 && f < end) {
            end = f;
        }
        String s = uri.substring(0, end);
        while (s.endsWith("/") && !s.endsWith("://")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
