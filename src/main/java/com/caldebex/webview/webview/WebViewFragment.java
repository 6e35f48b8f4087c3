/*
 * Shows one web page in a WebView, with a loading overlay, a native error view with a retry button
 * and an optional action bar. onViewCreated reads the arguments, initWebView wires the views,
 * clients and a JavaScript bridge, and loadUrl then sets cookies and the user agent before
 * loading. Page scripts call JsBridge on a background thread, and the bridge posts subscription
 * and survey work to the UI thread, where a progress dialog runs until the result arrives.
 * Keyboard show and hide events are passed to the page as a JavaScript call. Title changes, action
 * clicks and load completion go to the host activity when it implements the matching interface.
 */
package com.caldebex.webview.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import state.AppStateHolder;
import app.deeplink.DeepLinkRouter;
import app.tracking.EventReporter;
import useragent.UserAgentProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.common.utils.KeyboardHeightWatcher;
import com.caldebex.common.widget.MaterialProgressDialog;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.caldebex.webview.R;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action button clicks arrive through onClick. Retry clicks use clickListener instead.
 */
public class WebViewFragment extends Fragment implements View.OnClickListener, KeyboardHeightWatcher.KeyboardListener {
    private static final String TAG = "b";
    private static final LoggerFactory.Logger LOGGER = LoggerFactory.getLogger(WebViewFragment.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);
    protected WebView webView;
    private View errorView;
    private View loadingView;
    private View actionBar;
    private TextView actionButton;
    private TextView retryButton;
    private String url;
    private String targetAction;
    private String targetActionTitle;
    private String targetActionButtonBg;
    /**
     * True from onCreateView until onDestroyView. postSubmitResult drops any result that arrives
     * outside that window.
     */
    private boolean viewReady = false;
    /**
     * A value of -1 means unset: the layout's own backgrounds stay, and the overlay hides at once
     * after a load. Opaque white, 0xFFFFFFFF, is also -1 as an int, so it behaves like unset.
     */
    private int windowBackground = -1;
    private WebPageListener listener;
    private PageLoadCallback pageCallback;
    int requestCode = -1;
    MaterialProgressDialog progressDialog;
    /**
     * Set by onShowFileChooser and held until onActivityResult delivers a value and clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Camera output target made by startImageChooser. It is returned when the chooser result
     * carries no data URI.
     */
    private Uri cameraImageUri;
    private File cameraImageFile;
    private KeyboardHeightWatcher keyboardHelper = null;


    public WebViewFragment() {
    }

    /**
     * Runs before every load so the page sees the current locale and the in-app browser flag.
     */
    private void syncCookies() {
        String userAgent = webView.getSettings().getUserAgentString();
        userAgent = userAgent + ";" + UserAgentProvider.getUserAgentSuffix();
        webView.getSettings().setUserAgentString(userAgent);

        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed before the new values are written.
        cookieManager.removeSessionCookies(null);
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        cookieManager.setCookie(url, "");
        cookieManager.setCookie(url, "");
        // Marks requests from this in-app browser with a cookie the site can read.
        cookieManager.setCookie(url, "ClipFlyInnerBrowser=true");
        // For example, English in the United States gives language=en-US.
        String language = "language=" + Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        cookieManager.setCookie(url, language);
        // When the first system locale uses the Hant script, the language cookie is rewritten with
        // a TW region. Zh-Hant-HK, for example, becomes language=zh-TW. Both writes use the same
        // cookie name, so the later one replaces the earlier.
        if (LocaleList.getDefault() != null && !LocaleList.getDefault().isEmpty()) {
            boolean isChinese = LocaleList.getDefault().get(0).getScript().equalsIgnoreCase("hant");
            if (isChinese) {
                language = "language=" + Locale.getDefault().getLanguage() + "-TW";
                cookieManager.setCookie(url, language);
            }

        }

        // Writes the cookie store to persistent storage so the WebView's next request sees the new
        // values.
        CookieManager.getInstance().flush();
    }

    /**
     * Passes the URL to DeepLinkRouter with the fragment's activity. Does nothing while the
     * fragment is detached.
     */
    private void openDeepLink(@NonNull Fragment fragment, @NonNull String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getAuthority();

        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        DeepLinkRouter.INSTANCE.dispatch(activity, url);
    }

    /**
     * Receives getArguments() despite the parameter name. A null bundle leaves every field at its
     * default, so url stays null.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle args = savedInstanceState;
            windowBackground = args.getInt("extra_window_background", -1);
            url = args.getString("extra_web_url");
            if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://") && !url.startsWith("clipfly://")) {
                url = "http://" + url;
            }
            targetAction = args.getString("extra_target_action");
            targetActionTitle = args.getString("extra_target_action_title");
            targetActionButtonBg = args.getString("extra_target_action_btn_bg");
        }
    }

    /**
     * Runs on the UI thread. The spinner closes 200 ms later. On success the answers are reported,
     * a toast is shown and the host activity is finished; on failure the page stays open. The
     * result must be non-null because it is unboxed.
     */
    private void onSubmitResult(Boolean result, List answers) {
        dismissProgressDelayed();
        if (result) {
            EventReporter.reportFestivalH5Click(this.url, "submit_success", answers);
            ToastUtils.showShort(R.string.submit_success);
            getActivity().finish();
        } else {
            EventReporter.reportFestivalH5Click(this.url, "submit_fail", answers);
            ToastUtils.showShort(R.string.submit_failed);
        }
    }


    /**
     * The questionnaire callback may fire off the main thread, so the result is moved to the UI
     * thread before any view or toast work.
     */
    private void postSubmitResult(List answers, Boolean result) {
        if (viewReady && getActivity() != null) {
            try {
                getActivity().runOnUiThread(() -> onSubmitResult(result, answers));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Stores each value under the key readArguments reads back. The URL is normalised later, not
     * here.
     */
    public static WebViewFragment newInstance(String url, String targetAction, String targetActionTitle, String targetActionButtonBg, int windowBackground) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle extras = new Bundle();
        extras.putString("extra_web_url", url);
        extras.putInt("extra_window_background", windowBackground);
        extras.putString("extra_target_action", targetAction);
        extras.putString("extra_target_action_title", targetActionTitle);
        extras.putString("extra_target_action_btn_bg", targetActionButtonBg);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * The guard in the script makes pages without the handler ignore the call. Shown with an
     * offset of 840, for example, it runs window.onKeyboardStateChanged &&
     * window.onKeyboardStateChanged(true, 840). The script's return value is discarded.
     */
    private void notifyKeyboardState(boolean statue, int offset) {
        try {
            String code = "window.onKeyboardStateChanged && window.onKeyboardStateChanged(" + statue + ", " + offset + ");";
            webView.evaluateJavascript(code, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picked up in onAttach from the host activity. Called when the loading overlay hides after a
     * successful load, 500 ms late when a custom background is set.
     */
    public interface PageLoadCallback {
        default void onWebPageLoaded() {
        }
    }

    /**
     * Exposed to page scripts by initWebView. Its methods are called on a WebView background
     * thread, so UI work is posted with runOnUiThread. The weak reference keeps the bridge, which
     * the WebView holds, from keeping the fragment reachable.
     */
    public static final class JsBridge {

        WeakReference<Fragment> fragmentRef;

        public JsBridge(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Callers check instanceof WebViewFragment before using this cast.
         */
        private static void callShowProgress(Fragment fragment) {
            ((WebViewFragment) fragment).showProgress();
        }

        private static void callSurveyResult(Fragment fragment, List answers) {
            ((WebViewFragment) fragment).submitSurvey(answers);
        }

        /**
         * Expects JSON with a productId field. A missing or empty productId is ignored, and
         * malformed JSON is only logged.
         */
        @JavascriptInterface
        public void openSubscribe(String json) {
            Log.d(TAG, "openSubscribe() called with: json = [" + json + "]");
            try {
                JSONObject object = new JSONObject(json);
                String productId = object.optString("productId");
                if (!TextUtils.isEmpty(productId)) {
                    Fragment fragment = fragmentRef.get();
                    if (fragment instanceof WebViewFragment) {
                        Activity activity;
                        // While the fragment is detached, the top activity is used instead. If
                        // there is none, nothing happens.
                        if (fragmentRef.get().getActivity() == null) {
                            activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                        } else {
                            activity = fragmentRef.get().getActivity();
                        }
                        if (activity != null)
                            activity.runOnUiThread(() -> {
                                // The third argument is true only for one specific product id. The
                                // callback ignores the result code and closes the spinner in every
                                // case.
                                callShowProgress(fragment);
                                // the purchase of the page's product; its answer closes the spinner
                                SubscribeManager.getInstance().subscribe(activity, productId,
                                        "clipfly.ai.video.subscribe.weekly.pro".equals(productId), code -> {
                                            ((WebViewFragment) fragment).dismissProgress();
                                            return Unit.INSTANCE;
                                        });
                            });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void updateSubscribeState(String msg) {
            Log.d(TAG, "updateSubscribeState() called with: msg = [" + msg + "]");
        }

        /**
         * Expects JSON with type and data fields. Only the "survey" type is handled; any other
         * type is ignored.
         */
        @JavascriptInterface
        public void clipflyCommonInfoCallback(String q) {
            Log.d(TAG, "openSubscribe() called with: json = [" + q + "]");
            try {
                JSONObject object = new JSONObject(q);
                String type = object.optString("type");
                String data = object.optString("data");
                // optString returns an empty string for a missing key, so the switch never
                // receives null.
                switch (type) {
                    case "survey":
                        List<String> answers = new ArrayList<>();
                        try {
                            Type dataType = new TypeToken<List<String>>() {
                            }.getType();
                            // Data must be a JSON array of strings. If parsing fails or yields
                            // null, the exception is caught, and the survey is still submitted
                            // with an empty list.
                            answers.addAll((List<String>) GsonUtils.fromJson(data, dataType));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Fragment fragment = fragmentRef.get();
                        if (fragment instanceof WebViewFragment) {
                            Activity activity;
                            if (fragmentRef.get().getActivity() == null) {
                                activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                            } else {
                                activity = fragmentRef.get().getActivity();
                            }
                            // The fragment's own activity is preferred, with the top activity as
                            // fallback.
                            if (activity != null)
                                activity.runOnUiThread(() -> callSurveyResult(fragment, answers));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void clipflyCommonToast(String msg) {
            Log.d(TAG, "openSubscribe() called with: msg = [" + msg + "]");
            // Shows the page-supplied text directly as a short toast.
            ToastUtils.showShort(msg);
        }

    }

    /**
     * Offers the gallery picker with a camera capture added as an extra choice. The camera writes
     * to a timestamped IMG_ file in the public Pictures directory.
     */
    private void startImageChooser() {
        String sdCard = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String mFileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        cameraImageFile = new File(sdCard + mFileName);
        cameraImageUri = Uri.fromFile(cameraImageFile);
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(pickIntent, "选择照片");
        // EXTRA_INITIAL_INTENTS puts the camera intent beside the pick targets in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{takePictureIntent});
        // Request code 40003 is matched in onActivityResult.
        startActivityForResult(chooserIntent, 40003);
    }

    /** The chooser's answer goes to the page: the picked file, or the camera's photo when no file came back. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 40003 || fileChooserCallback == null) {
            return;
        }
        // Cancelled or failed gives null. Otherwise the returned data URI is used, falling back to
        // cameraImageUri when the intent or its data is null, as after a camera capture that wrote
        // to EXTRA_OUTPUT.
        Uri picked = resultCode != Activity.RESULT_OK ? null : data != null && data.getData() != null ? data.getData() : cameraImageUri;
        // Passing null tells the WebView the selection was cancelled, so the page's file input is
        // not left waiting.
        fileChooserCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
        // Cleared so a later result with the same request code cannot deliver to a callback
        // already answered.
        fileChooserCallback = null;
    }

    /**
     * Returns true only when an installed activity resolves the VIEW intent. A false return lets
     * shouldOverrideUrlLoading leave the load to the WebView.
     */
    private boolean launchExternalIntent(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View fragmentView) {
        loadingView = fragmentView.findViewById(R.id.loading_view);
        // The custom background also covers the loading overlay, so the page area keeps one colour
        // until the overlay hides.
        if (windowBackground != -1) {
            fragmentView.setBackgroundColor(windowBackground);
            loadingView.setBackgroundColor(windowBackground);
        }
        errorView = fragmentView.findViewById(R.id.error_view);
        retryButton = errorView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(clickListener);

        webView = fragmentView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setVerticalScrollBarEnabled(false);
        // Page scripts reach JsBridge under this name.
        webView.addJavascriptInterface(new JsBridge(this), "clipflyJSHandler");

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        // The WebView's own password saving is turned off.
        webView.getSettings().setSavePassword(false);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (listener != null) {
                    listener.onTitleChanged(title);
                }
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app will answer through filePathCallback.
                // onActivityResult calls it once the chooser closes.
                fileChooserCallback = filePathCallback;
                startImageChooser();
                return true;
            }
        };

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            // Reset at every page start and set by onReceivedError. onPageFinished reads it to
            // pick the error path.
            private boolean hasError = false;

            @Override
            public void onPageFinished(WebView view, String url1) {
                // On a failed load the fallback error page is loaded first. If that also fails,
                // the current history item is the fallback page, so the native error view is
                // shown. If it loads, the success branch shows it like any page.
                if (WebViewFragment.this.url != null) {
                    if (hasError) {
                        webView.clearHistory();
                        loadingView.setVisibility(View.GONE);
                        if (WebViewFragment.this.webView.copyBackForwardList().getCurrentItem() != null && (TextUtils.equals(url1, "http://s.webapp.example/app404.html") || TextUtils.equals("http://s.webapp.example/app404.html", WebViewFragment.this.webView.copyBackForwardList().getCurrentItem().getUrl()))) {
                            WebViewFragment.this.webView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            webView.loadUrl("http://s.webapp.example/app404.html");
                            // The analytics hook is told about the same load that the WebView
                            // performs.
                            JSHookAop.loadUrl(webView, "http://s.webapp.example/app404.html");
                        }
                    } else {
                        // Clearing history makes the finished page the only entry, so back
                        // navigation cannot return to the failed load.
                        webView.clearHistory();
                        webView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                        if (windowBackground != -1) {
                            // With a custom background the overlay stays 500 ms longer before it
                            // hides and the host is notified.
                            loadingView.postDelayed(this::finishLoading, 500);
                        } else {
                            if (pageCallback != null) {
                                pageCallback.onWebPageLoaded();
                            }
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Without a URL the load result is not checked; only the overlay is hidden.
                    loadingView.setVisibility(View.GONE);
                }

                // Logs the cookies the WebView holds for the URL.
                final CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(WebViewFragment.this.url);
                LogUtils.d(cookieStr);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                hasError = false;
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Errors count only while a URL is set, which matches the check in onPageFinished.
                if (WebViewFragment.this.url != null) {
                    hasError = true;
                }
            }

            // True means the app handled the URL; false lets the WebView load it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOGGER.e("shouldOverrideUrlLoading url:" + url);
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                // A mailto link becomes a compose intent carrying the recipient, subject, cc and
                // body fields taken from the parsed link.
                if (url.startsWith("mailto:")) {
                    try {
                        MailTo mailTo = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                        i.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                        i.putExtra(Intent.EXTRA_CC, mailTo.getCc());
                        i.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                        startActivity(i);
                        view.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when the send intent fails, so the WebView never tries to
                    // load the mailto URL itself.
                    return true;
                }


                // The wrapped url is opened outside the app
                if (url.startsWith("clipfly://?url=")) {
                    // The rest of the URL is percent-decoded, so a%3Ab becomes a:b. It is then
                    // opened by an external app if one resolves it; otherwise the WebView loads
                    // it.
                    String packedUrl = Uri.decode(url.substring("clipfly://?url=".length()));
                    return launchExternalIntent(packedUrl);
                }
                if (getActivity() != null) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    LogUtils.d("scheme = " + scheme);
                    // Any other URL in the app's own scheme goes to the deep link router. A
                    // detached fragment falls through to return false.
                    if (TextUtils.equals(scheme, "clipfly")) {
                        openDeepLink(WebViewFragment.this, url);
                        return true;
                    }
                }
                return false;
            }

            // Delayed end of loading used when a custom background is set.
            private void finishLoading() {
                loadingView.setVisibility(View.GONE);
                if (pageCallback != null) {
                    pageCallback.onWebPageLoaded();
                }
            }
        });
        actionButton = fragmentView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        actionBar = fragmentView.findViewById(R.id.action_bar);
        // The action bar appears only when a target action was given. The title and colour are
        // optional, and a colour string that Color.parseColor rejects leaves the default
        // background.
        if (TextUtils.isEmpty(targetAction)) {
            actionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(targetActionTitle)) {
                actionButton.setText(targetActionTitle);
            }
            if (!TextUtils.isEmpty(targetActionButtonBg)) {
                try {
                    actionBar.setBackgroundColor(Color.parseColor(targetActionButtonBg));
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Retry reloads the fragment's URL, so cookies are set again and the full load cycle runs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            loadUrl();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    protected void loadUrl() {
        // The result of the host check is not used
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host.endsWith("webapp.example") || host.endsWith("photos.example")) {
            }
        } catch (Exception e) {
        }
        // Cookies and the user agent are set before the load so the first request already carries
        // them.
        syncCookies();
        // Round-trips the URL through Uri's builder before loading.
        String newUrl = Uri.parse(url).buildUpon().build().toString();
        LOGGER.e("begin load url:" + newUrl);
        webView.loadUrl(newUrl);
        JSHookAop.loadUrl(webView, newUrl);
    }

    /**
     * Shows the spinner, then submits the answers under a fixed questionnaire id. The result comes
     * back through postSubmitResult.
     */
    void submitSurvey(List<String> answers) {
        showProgress();
        AppStateHolder.Companion.getInstance().submitQuestionnaire("clipfly_questionnaire_survey", (result) -> postSubmitResult(answers, result));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the action button is handled here. The host switches fragments through
        // onFragmentChanged.
        if (v == actionButton) {
            if (listener != null) {
                listener.onFragmentChanged(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The watcher is created with the activity so it can measure the keyboard for the whole
        // window. The fragment listens until onDestroyView.
        keyboardHelper = new KeyboardHeightWatcher(requireActivity());

        keyboardHelper.setListener(this);
        viewReady = true;
        return root;
    }

    protected void dismissProgressDelayed() {
        // Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread, as onSubmitResult is.
        new Handler().postDelayed(this::dismissProgress, 200);
    }

    @MainThread
    protected void showProgress() {
        // Created once and reused for later calls. Cancelable, so the user can close it with back.
        if (this.progressDialog == null) {
            this.progressDialog = new MaterialProgressDialog(getActivity());
        }
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is kept only when the host implements its interface.
        if (context instanceof WebPageListener) {
            listener = (WebPageListener) context;
        }
        if (context instanceof PageLoadCallback) {
            pageCallback = (PageLoadCallback) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // Unhooked so keyboard events no longer reach a destroyed WebView.
        keyboardHelper.setListener(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the title and action listener when the host goes away.
        listener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracked lifecycle call forwards the event to the analytics auto-track helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because initWebView and loadUrl both depend on the fields they
        // set.
        readArguments(getArguments());
        initWebView(view);
        loadUrl();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        // The page gets false with the reported height; onKeyboardShown sends true.
        notifyKeyboardState(false, keyboardHeight);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        notifyKeyboardState(true, keyboardHeight);
    }
}
