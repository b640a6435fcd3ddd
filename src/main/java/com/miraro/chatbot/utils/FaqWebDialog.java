/*
 * Shows an FAQ answer in a full-screen popup that holds a WebView, laid over the current activity.
 * getInstance hands out one shared object. setupViews fixes the order: find the activity and
 * views, attach web clients, apply WebView settings, pick and load content, set side margins for
 * notched screens, then show the popup. Content is chosen from the static fields pageUrl,
 * pageHtml, faqId and loadMode. It is either inline HTML, an answer looked up by id through one of
 * two query proxies, or a URL loaded or posted on the UI thread. Dismissing the popup or pressing
 * close goes through clearWebView, which destroys the WebView and resets the static popup, anchor,
 * root and instance.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.miraro.chatbot.datastore.FaqQueryProxy;
import com.miraro.chatbot.datastore.RecordQueryProxy;
import com.miraro.chatbot.faq.model.FaqDetail;
import com.miraro.chatbot.mqtt.MqttChatManager;
import com.miraro.chatbot.view.ActivityTracker;
import java.io.File;

public class FaqWebDialog {

  private LinearLayout popupContent;
  /**
   * Static root layout taken from the inflated popup in initViews; it receives the notch margins
   * and is set to null by clearWebView.
   */
  private static RelativeLayout contentRoot;
  /**
   * Shared object from getInstance; clearWebView sets it back to null, so the next getInstance
   * call builds a new one.
   */
  private static FaqWebDialog instance;
  /**
   * Match-parent params reused twice: for the custom view inside the fullscreen container, and for
   * that container inside the decor view.
   */
  private static final FrameLayout.LayoutParams fullScreenParams =
      new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
  private RecordQueryProxy defaultContentLoader;
  private FaqQueryProxy opContentLoader;
  private TextView retryButton;
  private RelativeLayout webContainer;
  private LinearLayout netErrorLayout;
  private RelativeLayout webviewLayout;
  private LinearLayout closeButton;
  private FrameLayout fullscreenContainer;
  /**
   * Set together with customViewCallback in showCustomView; null means no fullscreen custom view
   * is showing, which hideCustomView checks first.
   */
  private View customView;
  private WebChromeClient.CustomViewCallback customViewCallback;
  private ProgressBar progressBar;
  private WebView webView;
  /**
   * View the popup attaches to and positions against; it must be set before showPopupWindow runs.
   */
  private static View anchorView;
  private static PopupWindow popupWindow;
  private static String faqId;
  /**
   * Empty string means no URL was given; loadFaqContent branches on emptiness of this and
   * pageHtml.
   */
  private static String pageUrl = "";
  private static String pageHtml = "";
  private Activity activity;
  private static int faqType;
  private static int loadMode;
  /**
   * Notch flag and romType are written by applyRomSpecificMargins and read again by refresh.
   */
  private static boolean hasNotch = false;
  private static int romType;

  /**
   * A null detail or an empty answer falls back to a plain GET of pageUrl, or of a URL built from
   * faqId when pageUrl is empty. Otherwise the answer HTML is loaded inline, with "height:500px"
   * rewritten to "height:0".
   */
  private void loadContent(FaqDetail faqDetail) {
    if (faqDetail == null || TextUtils.isEmpty(faqDetail.getAnswer())) {
      String usedUrl = !StringUtils.isEmpty(pageUrl) ? pageUrl : MqttChatManager.buildFaqUrl(faqId);
      loadUrlOnUiThread(usedUrl, "", 0);
    } else {
      webView.loadDataWithBaseURL(null, faqDetail.getAnswer().replace("height:500px", "height:" + 0), "text/html", "utf-8", null);
    }
  }

  /**
   * Blanks the page before destroy. The static fields are reset only when a WebView existed, so a
   * second call does nothing beyond the database deletes.
   */
  private void clearWebView() {
    try {
      // Failures here are printed and ignored so the WebView teardown still runs.
      activity.deleteDatabase("webview.db");
      activity.deleteDatabase("webviewCache.db");
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (webView != null) {
      webView.clearSslPreferences();
      webView.clearDisappearingChildren();
      webView.clearAnimation();
      webView.clearView();
      webView.clearHistory();
      webView.clearCache(true);
      webView.clearFormData();
      webView.removeAllViews();
      webView.freeMemory();
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.destroy();
      webView = null;
      instance = null;
      contentRoot = null;
      popupWindow = null;
      anchorView = null;
    }
  }

  /**
   * Portrait handling. With a notch, romType 0 to 4 all zero the left, right and top margins and
   * leave bottom as it was; any other romType changes nothing. The layout's params must be
   * LinearLayout.LayoutParams or the cast throws.
   */
  private static void resetMargins(Boolean hasNotch, int romType, ViewGroup layout) {
    if (hasNotch) {
      switch (romType) {
        case 0: {
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = 0;
          llParams.rightMargin = 0;
          llParams.topMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
        case 1:
        case 2:
        case 3:
        case 4: {
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = 0;
          llParams.rightMargin = 0;
          llParams.topMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
      }

    }
  }

  /**
   * Turns the display's rotation constant into degrees; a null activity or an unknown constant
   * gives 0.
   */
  private static int getRotationDegrees(Activity activity) {
    if (null == activity) {
      return 0;
    }
    int ret;
    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    switch (rotation) {
      case Surface.ROTATION_90:
        ret = 90;
        break;
      case Surface.ROTATION_180:
        ret = 180;
        break;
      case Surface.ROTATION_270:
        ret = 270;
        break;
      case Surface.ROTATION_0:
      default:
        ret = 0;
        break;
    }
    return ret;
  }

  private void showWebView() {
    netErrorLayout.setVisibility(View.GONE);
    webviewLayout.setVisibility(View.VISIBLE);
  }

  /**
   * A cacheStr equal to "FromOP" selects opContentLoader.queryFaq; any other value, including "",
   * selects defaultContentLoader.queryRecord.
   */
  private void loadUrlFromSource(String id, String cacheStr) {
    FaqDetail content = cacheStr.equals("FromOP") ? opContentLoader.queryFaq(id) : defaultContentLoader.queryRecord(id);
    loadContent(content);
  }

  /**
   * Without service, only a toast appears and the error layout stays up; otherwise the WebView is
   * shown again and the full load choice reruns.
   */
  private void retryLoad() {
    if (!ChatMqttHelper.isServiceAvailable(activity)) {
      Toast.makeText(activity, activity.getString(ResourceUtils.getResourceId(activity, "string", "aihelp_net_desc")), Toast.LENGTH_SHORT).show();
    } else {
      showWebView();
      loadFaqContent();
    }
  }

  /**
   * Bottom-aligned container height is a share of screen height, for example 2000 px gives 1400 on
   * a phone (0.7) or 1200 on a tablet (0.6).
   */
  private void adjustWebHeight() {
    int screenH = ActivityUtil.getScreenHeight(activity);
    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    double ratio = ActivityUtil.isTablet(activity) ? 0.6 : 0.7;
    rlParams.height = (int) (screenH * ratio);
    rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    webContainer.setLayoutParams(rlParams);
  }

  /**
   * Priority: HTML with no URL loads inline; else a FAQ id is looked up, with pageHtml passed as
   * the source selector; else URL plus HTML goes through loadUrlOnUiThread, with pageHtml as post
   * data and loadMode choosing POST; else pageUrl is fetched with GET.
   */
  private void loadFaqContent() {
    if (StringUtils.isEmpty(pageUrl) && !StringUtils.isEmpty(pageHtml)) {
      webView.loadDataWithBaseURL(null, pageHtml.replace("height:500px", "height:" + 0), "text/html", "utf-8", null);
      return;
    }
    if (!StringUtils.isEmpty(faqId)) {
      if (!StringUtils.isEmpty(pageHtml)) {
        loadUrlFromSource(faqId, pageHtml);
      } else {
        loadUrlFromSource(faqId, "");
      }
    } else if (!StringUtils.isEmpty(pageUrl) && !StringUtils.isEmpty(pageHtml)) {
      loadUrlOnUiThread(pageUrl, pageHtml, loadMode);
    } else {
      loadUrlOnUiThread(pageUrl, "", 0);
    }
  }

  /**
   * Order matters: initViews sets activity, webView and the layouts every later step reads.
   * Content loads before the popup is shown, and margins need contentRoot from initViews.
   */
  private void setupViews() {
    initViews();
    setupWebClients();
    configureWebSettings();
    loadFaqContent();
    applyRomSpecificMargins();
    showPopupWindow();
  }

  /**
   * Fullscreen request from the page, typically video: the view is wrapped in a black,
   * touch-absorbing container added on top of the activity's decor view.
   */
  private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    activity.getWindow().getDecorView();
    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
    fullscreenContainer = new FullscreenContainer(activity);
    fullscreenContainer.addView(view, fullScreenParams);
    decor.addView(fullscreenContainer, fullScreenParams);
    customView = view;
    customViewCallback = callback;
  }

  private void showPopupWindow() {
    // Popup sized to the full display width and height.
    popupWindow = new PopupWindow(anchorView, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setContentView(popupContent);
    int[] pos = new int[2];
    anchorView.getLocationOnScreen(pos);
    // Offsets upward from the bottom-left by the anchor's screen y, for example an anchor at y 300
    // gives a y offset of -300.
    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, -pos[1]);
    // Hides any fullscreen custom view first, so its overlay leaves the decor view before the
    // WebView is destroyed.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      public void onDismiss() {
        hideCustomView();
        if (popupWindow != null) {
          popupWindow.dismiss();
          clearWebView();
        }
      }
    });
    // Close does the same teardown as a dismiss: dismiss first, then destroy the WebView and reset
    // the static fields.
    closeButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        if (popupWindow != null) {
          popupWindow.dismiss();
          clearWebView();
        }
      }
    });
  }

  /**
   * Blocks mixed content on API 21 and above, turns off HTTP caching, and enables JavaScript, DOM
   * storage, databases and zoom. It appends a suffix to the default user agent and points the app
   * cache at the activity's cache directory.
   */
  private void configureWebSettings() {
    WebSettings ws = webView.getSettings();
    if (Build.VERSION.SDK_INT >= 21) {
      ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
    ws.setJavaScriptEnabled(true);
    ws.setGeolocationEnabled(true);
    ws.setUseWideViewPort(true);
    ws.setJavaScriptCanOpenWindowsAutomatically(true);
    ws.setSupportZoom(true);
    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    ws.setPluginState(WebSettings.PluginState.ON);
    String old = ws.getUserAgentString();
    ws.setUserAgentString(old + "Rong/2.0");
    ws.setLoadWithOverviewMode(true);
    ws.setBlockNetworkImage(false);
    ws.setAppCacheEnabled(true);
    File dir = activity.getDir("cache", Context.MODE_PRIVATE);
    ws.setAppCachePath(dir.getPath());
    ws.setAllowFileAccess(true);
    ws.setDomStorageEnabled(true);
    // 1024 * 1024 * 8 = 8,388,608 bytes.
    ws.setAppCacheMaxSize(1024 * 1024 * 8);
    ws.setAppCachePath(activity.getCacheDir().getAbsolutePath());
    ws.setAppCacheEnabled(true);
    ws.setDatabaseEnabled(true);
    ws.setJavaScriptCanOpenWindowsAutomatically(true);
    // Below API 19 the database path is set by hand under the app's data directory.
    if (Build.VERSION.SDK_INT < 19) {
      String dbPath = "/data/data/" + activity.getPackageName() + "/databases/";
      ws.setDatabasePath(dbPath);
    }
  }

  /**
   * The activity comes from the top tracker when present, otherwise from the current activity;
   * every later step dereferences it.
   */
  private void initViews() {
    if (ActivityTracker.getTopTracker() != null) {
      activity = ActivityTracker.getTopTracker().getActivity();
    } else {
      activity = ActivityTracker.getCurrentActivity();
    }
    ResourceUtils.clearCache();
    // faqId goes through Integer.valueOf, so a non-numeric id throws NumberFormatException. Types
    // 1 to 4 each record a cache entry with their own arguments; any other type records nothing.
    if (!StringUtils.isEmpty(faqId)) {
      if (2 == faqType) {
        FileCacheUtils.saveCache(Integer.valueOf(faqId), 1, 2);
      } else if (3 == faqType) {
        FileCacheUtils.saveCache(Integer.valueOf(faqId), 2, 0);
      } else if (1 == faqType) {
        FileCacheUtils.saveCache(Integer.valueOf(faqId), 1, 1);
      } else if (4 == faqType) {
        FileCacheUtils.saveCacheWithFlag(Integer.valueOf(faqId), 1, 2);
      }
    }
    defaultContentLoader = new RecordQueryProxy();
    opContentLoader = new FaqQueryProxy();
    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    popupContent = (LinearLayout) LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "aihelp_bot_faq_webview"), null);
    contentRoot = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_rl_bot_faq_web_layout"));
    closeButton = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ll_bot_faq_web_close"));
    netErrorLayout = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_ll_bot_faq_web_net_err"));
    retryButton = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_tv_bot_faq_web_net_retry"));
    webContainer = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_rl_bot_faq_web"));
    webviewLayout = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_rl_bot_faq_webview"));
    webView = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_bot_faq_web_main"));
    progressBar = popupContent.findViewById(ResourceUtils.getResourceId(activity, "id", "aihelp_bot_faq_progressbar"));
    // Retry re-checks service before reloading; see retryLoad.
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retryLoad();
      }
    });
    adjustWebHeight();
  }

  /**
   * Mode 1 POSTs postData's bytes (platform default charset) with no service check. Any other mode
   * checks service and either shows the error layout or swaps it for the WebView and loads with
   * GET.
   */
  private void loadUrlOnUiThread(final String url, final String postData, final int mode) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (1 == mode) {
          webView.postUrl(url, postData.getBytes());
        } else {
          if (!ChatMqttHelper.isServiceAvailable(activity)) {
            showNetError();
          } else {
            showWebView();
            webView.loadUrl(url);
          }
        }
      }
    });
  }

  private void showNetError() {
    netErrorLayout.setVisibility(View.VISIBLE);
    webviewLayout.setVisibility(View.GONE);
  }

  /**
   * Rotation 0 resets margins, 90 and 270 apply landscape margins, and 180 leaves them unchanged.
   */
  private static void applyMargins(Activity act, Boolean hasNotch, int romType, ViewGroup layout) {
    if (getRotationDegrees(act) == 0) {
      resetMargins(hasNotch, romType, layout);
    } else if (getRotationDegrees(act) == 90) {
      applyLandscapeMargins(act, hasNotch, romType, layout);
    } else if (getRotationDegrees(act) == 270) {
      applyLandscapeMargins(act, hasNotch, romType, layout);
    }
  }

  /**
   * A no-op when nothing is shown. Otherwise it removes the overlay, tells the page through the
   * callback, and makes the WebView visible.
   */
  private void hideCustomView() {
    if (customView == null) {
      return;
    }

    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
    decor.removeView(fullscreenContainer);
    fullscreenContainer = null;
    customView = null;
    customViewCallback.onCustomViewHidden();
    webView.setVisibility(View.VISIBLE);
  }

  /**
   * Landscape margins by romType: 0 uses cutout args[0] on both sides; 1 uses 32dp left and 120px
   * right; 2 uses notch args[1]; 3 uses 80px; 4 uses the status bar height. Top and bottom are
   * zeroed. Without a notch nothing changes.
   */
  private static void applyLandscapeMargins(Activity act, Boolean hasNotch, int romType, ViewGroup layout) {
    if (hasNotch) {
      switch (romType) {
        case 0: {
          int[] args = NotchUtils.getCutoutSize(act);
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = args[0];
          llParams.rightMargin = args[0];
          llParams.topMargin = 0;
          llParams.bottomMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
        case 1: {
          LinearLayout.LayoutParams vivoParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          vivoParams.leftMargin = ActivityUtil.dpToPx(act, 32.0F);
          vivoParams.rightMargin = 120;
          vivoParams.topMargin = 0;
          vivoParams.bottomMargin = 0;
          layout.setLayoutParams(vivoParams);
          break;
        }
        case 2: {
          int[] args = NotchUtils.getHuaweiNotchSize(act);
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = args[1];
          llParams.rightMargin = args[1];
          llParams.topMargin = 0;
          llParams.bottomMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
        case 3: {
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = 80;
          llParams.rightMargin = 80;
          llParams.topMargin = 0;
          llParams.bottomMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
        case 4: {
          int statusHeight = NotchUtils.getStatusBarHeight(act);
          LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
          llParams.leftMargin = statusHeight;
          llParams.rightMargin = statusHeight;
          llParams.topMargin = 0;
          llParams.bottomMargin = 0;
          layout.setLayoutParams(llParams);
          break;
        }
      }

    }
  }

  /**
   * Created on the first call, and again after clearWebView has set instance to null.
   */
  public static FaqWebDialog getInstance() {
    if (null == instance) {
      instance = new FaqWebDialog();
    }
    return instance;
  }

  /**
   * Four exact, case-sensitive brand strings map to romType 1 to 4, each with its own notch check.
   * Other brands on API 28 and above use the generic cutout check as romType 0. Other brands below
   * API 28 keep the previous static romType and hasNotch.
   */
  private void applyRomSpecificMargins() {
    String manufacturer = NotchUtils.getBrand();
    if ("vivo".equals(manufacturer)) {
      romType = 1;
      hasNotch = NotchUtils.hasFtNotch(activity);
    } else if ("HUAWEI".equals(manufacturer) || "HONOR".equals(manufacturer)) {
      romType = 2;
      hasNotch = NotchUtils.hasHuaweiNotch(activity);
    } else if ("OPPO".equals(manufacturer)) {
      romType = 3;
      hasNotch = NotchUtils.hasOppoNotch(activity);
    } else if ("Xiaomi".equals(manufacturer)) {
      romType = 4;
      hasNotch = NotchUtils.hasMiuiNotch(activity);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      romType = 0;
      hasNotch = NotchUtils.hasDisplayCutout(activity);
    }
    applyMargins(activity, hasNotch, romType, contentRoot);
  }

  private void setupWebClients() {
    webView.setWebChromeClient(new FaqChromeClient());
    webView.setDownloadListener(new FaqDownloadListener(activity));
    webView.requestFocus();
    webView.setBackgroundColor(Color.WHITE);
    // The progress bar starts hidden; FaqChromeClient shows it again while progress is low.
    if (progressBar.getVisibility() != View.GONE) {
      progressBar.setVisibility(View.GONE);
    }
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ChatMqttHelper.handleRobotResult(url);
        webView.loadUrl(url);
        return true;
      }
    });
  }

  /**
   * Acts only while the popup is showing. The dismiss runs clearWebView, which sets anchorView to
   * null, so the anchor is saved and restored before building a new popup with setupViews.
   */
  public void refresh() {
    if (popupWindow != null && popupWindow.isShowing()) {
      View anchor = anchorView;
      popupWindow.dismiss();
      anchorView = anchor;
      if (anchorView != null) {
        setupViews();
        applyMargins(activity, hasNotch, romType, contentRoot);
      }
    }
  }

  /**
   * Routes fullscreen requests to show/hideCustomView and drives the progress bar from load
   * progress.
   */
  private class FaqChromeClient extends WebChromeClient {

    @Override
    public void onHideCustomView() {
      hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
      // Progress at 60 or above hides the bar and anything lower shows it, for example 45 shows
      // and 60 hides.
      if (60 <= progress) {
        if (View.GONE != progressBar.getVisibility()) {
          progressBar.setVisibility(View.GONE);
        }
      } else {
        if (progressBar.getVisibility() != View.VISIBLE) {
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
      showCustomView(view, callback);
    }
  }

  /**
   * Black backdrop for fullscreen content. onTouchEvent returns true, so touches are consumed here
   * and never reach views underneath.
   */
  static class FullscreenContainer extends FrameLayout {
    public FullscreenContainer(Context context) {
      super(context);
      setBackgroundColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      return true;
    }
  }
}
