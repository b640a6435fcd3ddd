package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.feedback.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/** Small UI chores of the support screens: language codes, toasts, keyboard and the loading dialog. */
public class ChatUiHelper {

    private static LoadingDialog loadingDialog;

    /**
     * A locale or language tag as the support server names languages: the lower-case language,
     * with the region kept only for Chinese ("zh_CN", "zh_TW"). "en_US" gives "en"; empty gives "en".
     */
    public static String normalizeLanguage(String language) {
        if (StringUtils.isEmpty(language)) {
            return "en";
        }
        String[] parts = language.trim().replace('-', '_').split("_");
        String lang = parts[0].toLowerCase(Locale.ROOT);
        if ("zh".equals(lang)) {
            String region = parts.length > 1 ? parts[1].toUpperCase(Locale.ROOT) : "CN";
            boolean traditional = region.equals("TW") || region.equals("HK") || region.equals("MO")
                    || region.equals("HANT");
            return traditional ? "zh_TW" : "zh_CN";
        }
        return lang;
    }

    /** The language a FAQ request falls back from: the normalized form of the one asked for. */
    public static String resolveLanguage(String language) {
        return normalizeLanguage(language);
    }

    public static void hideKeyboard(FragmentActivity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the loading dialog over a support screen, until hideLoading or dismissLoading. */
    public static void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null || loadingDialog.getOwnerActivity() != activity) {
                    loadingDialog = new LoadingDialog(activity);
                    loadingDialog.setOwnerActivity(activity);
                }
                loadingDialog.showDialog("");
            }
        });
    }

    public static void hideLoading(Activity activity) {
        dismissLoading(activity);
    }

    public static void dismissLoading(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /** Toast of the string resource with this name. */
    public static void showToast(final Activity activity, final String name) {
        final int id = ResourceUtils.getResourceId(activity, "string", name);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, id != 0 ? activity.getString(id) : name, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Toast of the string resource with this name, formatted with one number. */
    public static void showToast(final Activity activity, final String name, final int arg) {
        final int id = ResourceUtils.getResourceId(activity, "string", name);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, id != 0 ? activity.getString(id, arg) : name, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showUploadError(Activity activity) {
        dismissLoading(activity);
        showToast(activity, "aihelp_media_upload_err");
    }

    /**
     * A file path for a picked item: its file path, the MediaStore data column, or else a copy in
     * the cache directory. Null when it can't be read.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(activity.getCacheDir(), "aihelp_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
