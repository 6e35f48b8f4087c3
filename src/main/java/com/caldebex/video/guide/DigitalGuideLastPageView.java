/*
 * Builds the last page of the launch guide, which sells a subscription. It inflates the bound
 * layout, prepares a muted looping video, fills the feature list, and wires the week and year plan
 * cards, subscribe, restore, close and legal links. Product entries start with no price.
 * loadProducts queries the store once, either two seconds after construction or on the first
 * onResume, and onProductsLoaded copies the returned prices into the matching entries before
 * redrawing. The chosen plan id lives in selectedProductId and goes to the SubscribeListener,
 * while every leave path goes through exitToMain.
 */
package com.caldebex.video.guide;

import ai.video.generator.editor.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.caldebex.common.utils.ClickUtils;
import com.caldebex.evveza.WebLinkHelper;
import com.caldebex.evveza.paid.subscribe.SubscribeManager;
import com.caldebex.evveza.utils.PlayerFactory;
import com.caldebex.evveza.utils.SubscribeUtils;
import com.caldebex.evveza.view.SubscribeVipFeatureAdapter;
import com.caldebex.evveza.widget.BottomPopWindowDialog;
import com.caldebex.evveza.widget.BottomPopWindowDialogParam;
import com.evveza.pay_module.databinding.ActivityDigitalGuideBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.EventTracker;
import app.startup.ProductDetail;
import app.startup.QueryResult;
import app.tracking.EventReporter;

import stats.StatsTracker;

import product.ProductInfo;

import launch.LaunchState;

import prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public class DigitalGuideLastPageView extends IGuideItem {


    private Context context;

    /**
     * Called without a null check on subscribe, on stay and in exitToMain, so it must be non-null.
     */
    private DigitalGuideItemSubscribe.SubscribeListener listener;
    private Timer timer;
    /**
     * Entries are ordered week first, then year. onProductsLoaded changes them in place, and
     * updateUi redraws from them.
     */
    List<ProductInfo> products = new ArrayList<>();

    /**
     * Holds one of the two ids in productIds. It stays null until selectYearPlan or selectWeekPlan
     * runs, and the first onResume calls selectYearPlan.
     */
    private String selectedProductId;
    private boolean visible;
    /**
     * Set on the first onResume so the one-time show work (events, close-button delay, product
     * load, default year plan) runs only once.
     */
    private boolean hasShown;
    /**
     * Makes the store query happen once, even though both the delayed post in initView and the
     * first onResume call loadProducts.
     */
    private boolean loadRequested;

    /**
     * Fixed order: index 0 is the yearly id and index 1 the weekly id. selectYearPlan,
     * selectWeekPlan and the price choice in onSubscribeClick all depend on this order.
     */
    private List<String> productIds = new ArrayList<>();
    /**
     * Set only after the dialog has really been shown, so a back press that was turned away while
     * state was saved can try again later.
     */
    private boolean retainDialogShown = false;
    private ActivityDigitalGuideBinding binding = null;
    private ImageView closeButton;
    /**
     * Created in initView. It is set to null after release in onDetachedFromWindow, which is why
     * playVideo checks for null.
     */
    private Player player;
    String source;

    public DigitalGuideLastPageView(@NonNull Context context, DigitalGuideItemSubscribe.SubscribeListener listener, String source) {
        super(context);
        this.source = source;
        this.listener=listener;
        initView(context);
    }


    /**
     * Order matters: setupProducts fills products and productIds before anything reads them, and
     * binding must exist before updateUi and setupPrivileges touch it.
     */
    @SuppressLint("InflateParams")
    private void initView(Context context) {
        setupProducts();
        this.context = context;
        binding = ActivityDigitalGuideBinding.inflate(LayoutInflater.from(context));
        binding.tvTitle.setLinearGradient(new int[]{0xFFD0CCFF, 0xFFFD70FF, 0xFFFF81B3});
        View rootView = binding.getRoot();
        closeButton = rootView.findViewById(R.id.close);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.close.getLayoutParams();
        // Adds the status bar height to the margin from the layout so the close button sits below
        // the status bar.
        lp.topMargin += com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        binding.close.setOnClickListener(this::onCloseClick);

        MediaController mediaController = new MediaController(getContext());
        mediaController.setVisibility(INVISIBLE);

        // Builds an android.resource URI from the package name and a numeric resource id, used as
        // the background clip.
        Uri uri = Uri.parse("android.resource://" + getContext().getPackageName() + "/2131755021");

        MediaItem mediaItem = MediaItem.fromUri(uri);
        Player player = PlayerFactory.getInstance().createPlayer(getContext());
        this.player = player;
        player.setVideoTextureView(binding.videoView);
        player.setMediaItem(mediaItem);
        // The player is prepared but not playing, and it is muted. Playback starts only when
        // onResume posts playVideo, and REPEAT_MODE_ALL loops the clip.
        player.setPlayWhenReady(false);
        player.setVolume(0f);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.prepare();

        // Passes a null list so the plan cards are drawn before any prices are known. The real
        // list is passed once a plan is picked or prices arrive.
        updateUi(null);


        binding.btnSubscribe.setOnClickListener(this::onSubscribeClick);

        binding.flWeekSubscribe.setOnClickListener(this::onWeekClick);

        binding.flYearSubscribe.setOnClickListener(this::onYearClick);

        rootView.findViewById(R.id.restore).setOnClickListener(view -> onRestoreClick(context, view));
        binding.store2UserService.setOnClickListener(this::onUserServiceClick);
        binding.store2PrivacyPolicy.setOnClickListener(this::onPrivacyClick);
        setupPrivileges();
        addView(rootView);
        // Starts the price query two seconds after construction even if onResume has not run yet.
        rootView.postDelayed(this::loadProducts, 2000L);

        SubscribeManager.getInstance().setAutoRefresh(true);
    }

    /**
     * The adapter set here is the one selectWeekPlan and selectYearPlan later cast and update, so
     * this must run before either of them.
     */
    private void setupPrivileges() {
        SubscribeVipFeatureAdapter adapter = new SubscribeVipFeatureAdapter();
        adapter.setNewData(SubscribeUtils.INSTANCE.getPrivileges(context));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvPrivilege.setLayoutManager(layoutManager);
        binding.rvPrivilege.setAdapter(adapter);
    }

    /**
     * Ids go into productIds as year then week, while products is built as week then year. Only
     * ids are compared later, so the two orders need not match. Both entries start unselected and
     * with no price.
     */
    private void setupProducts() {
        productIds.add("clipfly.ai.video.subscribe.yearly.pro");
        productIds.add("clipfly.ai.video.subscribe.weekly.pro");

        ProductInfo weekProduct = new ProductInfo();
        weekProduct.setProductId("clipfly.ai.video.subscribe.weekly.pro");
        weekProduct.setSelected(false);
        weekProduct.markWeekly();
        products.add(weekProduct);

        ProductInfo yearProduct = new ProductInfo();
        yearProduct.setProductId("clipfly.ai.video.subscribe.yearly.pro");
        yearProduct.setSelected(false);
        yearProduct.markYearly();
        products.add(yearProduct);


    }

    //隐私协议
    @SensorsDataInstrumented
    private void onPrivacyClick(View v) {
        // Taps that come faster than the click limit are ignored, but the click is still reported
        // for tracking.
        if (!ClickUtils.isFastClick()) {
            WebLinkHelper.INSTANCE.openPrivacyPolicy(getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //用户协议
    @SensorsDataInstrumented
    private void onUserServiceClick(View v) {
        if (!ClickUtils.isFastClick()) {
            WebLinkHelper.INSTANCE.openTermsOfService(getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private static void onRestoreClick(Context context, View v) {
        if (!ClickUtils.isFastClick()) {
            if (context instanceof FeedGuideTestBActivity) {
                ((FeedGuideTestBActivity) context).setPendingSubscribe(false);
            }
            SubscribeManager.getInstance().restorePurchases(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //年度Plan
    @SensorsDataInstrumented
    private void onYearClick(View v) {
        // The plan is selected first so that updateUi reads the new selected state of the week
        // card when it picks prices.
        selectYearPlan();
        updateUi(products);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //周Plan
    @SensorsDataInstrumented
    private void onWeekClick(View v) {
        selectWeekPlan();
        updateUi(products);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Binds the given products to the cards, then updates the prices, passing whether the week
     * card is currently selected.
     */
    private void updateUi(List<ProductInfo> products) {
        SubscribeUtils.INSTANCE.bindProducts(binding, context, products);
        SubscribeUtils.INSTANCE.updatePrices(binding, context, products, binding.flWeekSubscribe.isSelected());
    }

    private boolean isPro() {
        return SubscribeManager.getInstance().isSubscribed();
    }

    /**
     * Posted from onProductsLoaded so the redraw runs on the view's UI thread.
     */
    private void refreshProducts() {
        updateUi(products);

    }

    /**
     * A failed result or a null list leaves the entries unpriced. Otherwise each detail is matched
     * to entries whose product id equals its key. For example, a detail keyed with the weekly id
     * updates only the week entry, and details with unknown keys change nothing.
     */
    private void onProductsLoaded(QueryResult result, List<ProductDetail> productDetails) {
        if (!result.isOk()) {
            return;
        }
        if (productDetails == null) {
            return;
        }
        for (ProductDetail detail : productDetails) {
            for (ProductInfo product : products) {
                if (TextUtils.equals(product.getProductId(), detail.getKey())) {
                    product.setPrice(detail.getPrice());
                    product.setCurrency(detail.getCurrency());
                    product.setDiscount(detail.getDiscount());
                }
            }
        }
        post(this::refreshProducts);
    }

    private void playVideo() {
        if (player != null) {
            player.play();
        }
    }

    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Every leave path ends here: the close button, Leave in the retain dialog, and a subscribe
     * tap by a user who is already subscribed. First launch is marked done before the main screen
     * opens, then the listener finishes its own exit and the close event is reported.
     */
    private void exitToMain() {
        LaunchState.setFirstLaunch(context, false);
        // MainActivity is named by its class name: it is not in the build yet.
        Intent intent = new Intent().setClassName(context, "com.caldebex.video.main.MainActivity");
        context.startActivity(intent);
        listener.onExit();
        EventReporter.reportGeneralPro("install","close");
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        if (!ClickUtils.isFastClick()) {
            exitToMain();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Points the selection at productIds index 1, the weekly id, and marks the week card. The week
     * price label shows its subscribed variant when isPro is true.
     */
    private void selectWeekPlan() {
        selectedProductId = productIds.get(1);
        binding.flWeekSubscribe.setSelected(true);
        binding.flYearSubscribe.setSelected(false);
        if (isPro()) {
            binding.tvWeekPrice.setText(R.string.pro_weekly_trail_enable);
        } else {
            binding.tvWeekPrice.setText(R.string.item_subscribe_act_week);
        }
        ((SubscribeVipFeatureAdapter) Objects.requireNonNull(binding.rvPrivilege.getAdapter())).setWeekSelected(true);
        SubscribeUtils.INSTANCE.updatePrices(binding, context, products, binding.flWeekSubscribe.isSelected());
    }

    /**
     * Points the selection at productIds index 0, the yearly id. The week label always goes back
     * to its normal text, because the subscribed variant is only for a selected week card.
     */
    private void selectYearPlan() {
        selectedProductId = productIds.get(0);
        binding.flWeekSubscribe.setSelected(false);
        binding.flYearSubscribe.setSelected(true);
        binding.tvWeekPrice.setText(R.string.item_subscribe_act_week);
        ((SubscribeVipFeatureAdapter) Objects.requireNonNull(binding.rvPrivilege.getAdapter())).setWeekSelected(false);
        SubscribeUtils.INSTANCE.updatePrices(binding, context, products, binding.flWeekSubscribe.isSelected());
    }

    @SensorsDataInstrumented
    private void onSubscribeClick(View view) {
        if (SubscribeManager.getInstance().isSubscribed()) {
            ToastUtils.showShort(getContext().getString(R.string.home_pro_desc));
            new Handler().postDelayed(this::exitToMain, 1000);
        } else {
            listener.onSubscribe(selectedProductId, isPro());
            float price = TextUtils.equals(selectedProductId, productIds.get(0)) ? 69.99f : 6.99f;
            EventReporter.reportGeneralPaymentDialog("install",selectedProductId,price);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadProducts() {
        if (loadRequested) {
            return;
        }
        loadRequested = true;
        // Results come back through onProductsLoaded.
        SubscribeManager.getInstance().queryProducts(productIds, this::onProductsLoaded);
    }

    /**
     * Called only from the first-resume block, so the close button appears two seconds after the
     * page is first shown.
     */
    private void scheduleCloseButton() {
        closeButton.postDelayed(this::showCloseButton, 2000L);
    }

    /**
     * Shows the retain dialog.
     */
    public void showRetainDialog() {
        // The dialog is shown at most once per view. The code also returns early if a fragment
        // with the same tag is already in the manager.
        if (retainDialogShown) {
            return;
        }
        // context must be a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag("TAG_RETAIN_DIALOG") != null) {
            return;
        }
        BottomPopWindowDialogParam params = new BottomPopWindowDialogParam(
                R.drawable.ic_discount_redeem,
                context.getString(R.string.dialog_guide_subscribe_retain_title),
                context.getString(R.string.dialog_guide_subscribe_retain_desc),
                context.getString(R.string.dialog_guide_subscribe_retain_ok),
                context.getString(R.string.dialog_guide_subscribe_retain_cancel),
                0,
                0,
                "install",
                true,
                false,
                0,
                0
        );
        BottomPopWindowDialog dialog = BottomPopWindowDialog.newInstance(params);
        dialog.setListener(new BottomPopWindowDialog.DialogListener() {
            @Override
            public void onLeave() {
                exitToMain();
                EventReporter.reportPaymentStayClick("install","Leave");
            }

            @Override
            public void onStay() {
                // Staying starts a purchase of the selected plan, like the subscribe button, but
                // without the subscribed check or the price event.
                listener.onSubscribe(selectedProductId, isPro());
                EventReporter.reportPaymentStayClick("install","Stay");
            }
        });
        // Returns before show when state is saved, because committing a fragment then throws.
        // retainDialogShown stays false in that case.
        if (manager.isStateSaved()) {
            return;
        }
        dialog.show(manager, "TAG_RETAIN_DIALOG");
        EventReporter.reportPaymentStayShow("install");
        retainDialogShown = true;
    }
    @Override
    void onPause() {
        // Marks the page hidden and cancels and drops the timer if there is one.
        visible = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    void onResume() {
        visible = true;
        if (!hasShown) {
            EventReporter.reportGeneralPro("install", "show");
            hasShown = true;
            scheduleCloseButton();
            loadProducts();
            StatsTracker.onEvent("subscribe_view_show_launch");
            EventTracker.INSTANCE.logEvent("subscribe_view_show_launch");
            AppPreferences.instance.setLastSubscribeShowTime(System.currentTimeMillis());
            AppPreferences.instance.setSubscribeShown(true);
            binding.cancelTips2.setVisibility(VISIBLE);
            // Year is the default plan on first show, which also sets selectedProductId before any
            // subscribe tap can happen.
            selectYearPlan();
            binding.enterLottie.setVisibility(VISIBLE);
        }
        // Runs on every resume, not just the first. Posting defers play until the video view has
        // handled its pending messages.
        binding.videoView.post(this::playVideo);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player when the view leaves the window. Setting it to null turns later
        // playVideo calls into no-ops.
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
