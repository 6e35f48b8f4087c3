/*
 * Builds and sends the app's analytics events, one static method per event or variant, each
 * filling a property map and handing it to AnalyticsSender.sendEvent. Many public methods are thin
 * overloads that fix some arguments, such as an action type, a button position or zero music, and
 * then delegate to a fuller method. Two pieces of static state link calls together.
 * reportPaymentDialog caches the plan it showed so that a later reportAppPayment can describe the
 * same purchase. reportPopupProgressShowOnce sends its show event at most once per loaded class.
 * registerVipStatus goes straight to SensorsData and Adjust rather than through AnalyticsSender.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.thirdparty.SensorsThirdParty;
import com.sensorsdata.analytics.android.thirdparty.bean.SAThirdPartyName;

import user.service.UserServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Holds the position of the most recent payment dialog. It is written only by
     * reportPaymentDialog and read by reportAppPayment. Until a dialog is reported it stays empty,
     * and the sender then drops it from the callback event.
     */
    private static String lastPosition = "";
    /**
     * Fallback product id for reportAppPayment when the caller passes null.
     */
    private static String lastProductId = "";
    private static String lastPlanType = "";
    /**
     * -1f marks that no payment dialog has been reported yet. Unlike the empty strings, this value
     * is still sent by reportAppPayment.
     */
    private static float lastPlanPrice = -1f;
    /**
     * Latched true by the first reportPopupProgressShowOnce call. Nothing in this class clears it.
     */
    private static boolean popupShown;

    /**
     * Records the four plan values in the static fields before sending, so the payment callback
     * can reuse them. The price goes only into that later callback event, not into this one, and
     * the payment type is always fixed to the Googleplay string.
     */
    public static void reportPaymentDialog(String type, String position, String productId, float price) {
        lastPosition = position;
        lastProductId = productId;
        lastPlanPrice = price;
        lastPlanType = type;
        Map<String, Object> props = new HashMap<>();
        props.put("type", type);
        props.put("position", position);
        props.put("product_id", productId);
        props.put("payment_type", "Googleplay");
        AnalyticsSender.sendEvent("clipfly_mobile$pay_now$payment_dialog", props);
    }

    /**
     * The same dialog event with type fixed to discount_popup.
     */
    public static void reportDiscountPaymentDialog(String position, String productId, float price) {
        reportPaymentDialog("discount_popup", position, productId, price);
    }

    /**
     * The same dialog event with type fixed to general.
     */
    public static void reportGeneralPaymentDialog(String position, String productId, float price) {
        reportPaymentDialog("general", position, productId, price);
    }

    /**
     * Show and click share one event name and are told apart only by action_type. The click
     * variant also adds button_position.
     */
    public static void reportActivityPopupShow(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "show");
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$activity_popup", props);
    }

    public static void reportActivityPopupClick(String buttonPosition, String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("button_position", buttonPosition);
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$activity_popup", props);
    }

    public static void reportFloorTabShow(String floorId, String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "show");
        props.put("floor_id", floorId);
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$floor_tab", props);
    }

    public static void reportFloorTabClick(String floorId, String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("floor_id", floorId);
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$floor_tab", props);
    }

    public static void reportActivityCenterShow(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "show");
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$activity_center", props);
    }

    public static void reportActivityCenterClick(String buttonPosition, String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("button_position", buttonPosition);
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$activity_center", props);
    }

    /**
     * Sends only one of event_results or fail_reason, chosen by isSuccess. The other string is
     * ignored even when it is non-empty.
     */
    public static void reportActivityCenterResult(String eventResults, String failReason, boolean isSuccess) {
        Map<String, Object> props = new HashMap<>();
        props.put("is_success", isSuccess);
        if (isSuccess) {
            props.put("event_results", eventResults);
        } else {
            props.put("fail_reason", failReason);
        }
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$activity_center_result", props);
    }

    /**
     * A null or empty styleId is reported as no_style, so style_id is always present. hasMusic is
     * sent as the int it was given, without any mapping.
     */
    public static void reportFloorDetailClick(String featureName, String floorId, String templateId, @Nullable String styleId,
                                              String buttonPosition, int hasMusic) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("feature_name", featureName);
        props.put("floor_id", floorId);
        props.put("template_id", templateId);
        props.put("style_id", TextUtils.isEmpty(styleId) ? "no_style" : styleId);
        props.put("button_position", buttonPosition);
        props.put("has_music", hasMusic);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$floor_detail", props);
    }

    /**
     * Shares its event name with reportBannerClick but sends no action_type, so a row without
     * action_type is an impression.
     */
    public static void reportHomeBannerImpression(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$home_banner", props);
    }

    /**
     * Maps the boolean to a button_position of favorite or unfavorite.
     */
    public static void reportTemplateFavorite(String templateId, boolean isFavorite) {
        Map<String, Object> props = new HashMap<>();
        String buttonPosition = isFavorite ? "favorite" : "unfavorite";
        props.put("template_id", templateId);
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$template_favorite", props);
    }

    /**
     * product_id and button_position are added only when they are non-empty. Since the show path
     * passes "" and null, a show event carries just position, feature_name and action_type.
     */
    private static void reportHomeCredits(String position, String featureName, String action_type, String buttonPosition, @Nullable String product_id) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        props.put("feature_name", featureName);
        props.put("action_type", action_type);
        if (!StringUtils.isEmpty(product_id)) props.put("product_id", product_id);
        if (!StringUtils.isEmpty(buttonPosition)) props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$view_home_credits", props);
    }

    public static void reportHomeCreditsShow(String position, String featureName) {
        reportHomeCredits(position, featureName, "show", "", null);
    }

    public static void reportHomeCreditsClick(String position, String featureName, String buttonPosition, @Nullable String product_id) {
        reportHomeCredits(position, featureName, "click", buttonPosition, product_id);
    }

    public static void reportVideoResult(String featureName, String actionType, String templateId, String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        props.put("feature_name", featureName);
        props.put("template_id", templateId);
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$video_result", props);
    }

    public static void reportPopupProgress(String action_type, String feature_name) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", feature_name);
        props.put("action_type", action_type);
        AnalyticsSender.sendEvent("clipfly_mobile$click_popup_progress", props);
    }

    /**
     * Sends the show event only on the first call. Later calls return at once, whatever
     * feature_name they pass, because popupShown is never reset here.
     */
    public static void reportPopupProgressShowOnce(String feature_name) {
        if (popupShown) return;
        popupShown = true;
        reportPopupProgress("show", feature_name);
    }

    public static void reportPopupProgressClose() {
        // The empty feature_name is removed by AnalyticsSender, so the close event carries only
        // action_type.
        reportPopupProgress("close", "");
    }

    public static void reportPushTtshare(String actionType) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$push_ttshare", props);
    }

    /**
     * functionName is sent under position, and step is prefixed, so step "2" becomes
     * button_position "step_2". A null step leaves button_position out, while an empty step still
     * yields "step_".
     */
    public static void reportFunctionGuide(String actionType, String step, String functionName) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        props.put("position", functionName);
        if (step != null) props.put("button_position", "step_" + step);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$function_guide", props);
    }

    /**
     * The overloads below only fix the function name, and the two text_to_image_to_video helpers
     * also fix the action type.
     */
    public static void reportFunctionGuide(String actionType, String step) {
        reportFunctionGuide(actionType, step, "switch_function");
    }

    public static void reportTextToVideoGuide(String actionType, String step) {
        reportFunctionGuide(actionType, step, "text_to_video");
    }

    public static void reportTextToImageToVideoShow(String step) {
        reportFunctionGuide("show", step, "text_to_image_to_video");
    }

    public static void reportTextToImageToVideoClick(String step) {
        reportFunctionGuide("click", step, "text_to_image_to_video");
    }

    public static void reportVideoExtendGuide(String actionType, String step) {
        reportFunctionGuide(actionType, step, "video_extend");
    }

    /**
     * is_first and button_position are added only when they are non-null. The show path passes
     * null for resourceName, which is put as it is; JSONObject.put with a null value stores no
     * key.
     */
    public static void reportStoryTemplatePopup(String action_type, String position, @Nullable String button_position, @Nullable Integer isFirst, String templateId, String resourceName) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", action_type);
        props.put("position", position);
        if (isFirst != null) props.put("is_first", isFirst);
        props.put("template_id", templateId);
        if (button_position != null) props.put("button_position", button_position);
        props.put("resource_name", resourceName);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$story_template_popup", props);
    }

    public static void reportStoryTemplatePopupClick(String position, String buttonPosition, @Nullable Integer isFirst, String templateId, String resourceName) {
        reportStoryTemplatePopup("click", position, buttonPosition, isFirst, templateId, resourceName);
    }

    public static void reportStoryTemplatePopupShow(String position, @Nullable Integer isFirst, String templateId) {
        reportStoryTemplatePopup("show", position, null, isFirst, templateId, null);
    }

    /**
     * An empty position forces styleId to none, which is then non-empty and so skips the no_style
     * rule. For example, position "" with style "s1" gives none, and position "home" with a null
     * style gives no_style. isShare is sent as is_saved and isVip as is_valid.
     */
    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, int hasMusic, String generatePosition, boolean isVip, @Nullable Boolean isShare) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", featureName);
        if (TextUtils.isEmpty(position)) {
            styleId = "none";
        }
        if (TextUtils.isEmpty(styleId)) {
            styleId = "no_style";
        }
        if (isShare != null) props.put("is_saved", isShare);
        props.put("position", position);
        props.put("style_id", styleId);
        props.put("template_id", templateId);
        props.put("has_music", hasMusic);
        props.put("button_position", generatePosition);
        props.put("is_valid", isVip);
        AnalyticsSender.sendEvent("clipfly_mobile$click$generate", props);
    }

    /**
     * Fixes button_position to generate; the next overload also sets hasMusic to 0 and leaves
     * is_saved out.
     */
    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, int hasMusic, boolean isVip, @Nullable Boolean isShare) {
        reportGenerateClick(position, featureName, styleId, templateId, hasMusic, "generate", isVip, isShare);
    }

    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, boolean isVip) {
        reportGenerateClick(position, featureName, styleId, templateId, 0, "generate", isVip, null);
    }

    /**
     * Uses the same style rules as the other generate clicks. Each optional string is added only
     * when non-empty, with resolution sent as video_duration and aspectRatio as size_name.
     * has_music is always 0, and is_saved is never sent.
     */
    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, boolean isVip, String qualitySwitch, String resolution, String aspectRatio, String model) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", featureName);
        if (TextUtils.isEmpty(position)) {
            styleId = "none";
        }
        if (TextUtils.isEmpty(styleId)) {
            styleId = "no_style";
        }
        if (!TextUtils.isEmpty(qualitySwitch)) props.put("quality_switch", qualitySwitch);
        if (!TextUtils.isEmpty(model)) props.put("model_id", model);
        if (!TextUtils.isEmpty(resolution)) props.put("video_duration", resolution);
        if (!TextUtils.isEmpty(aspectRatio)) props.put("size_name", aspectRatio);
        props.put("position", position);
        props.put("style_id", styleId);
        props.put("template_id", templateId);
        props.put("has_music", 0);
        props.put("button_position", "generate");
        props.put("is_valid", isVip);
        AnalyticsSender.sendEvent("clipfly_mobile$click$generate", props);
    }

    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, boolean isVip, String modelId, String aspectRatio) {
        // Delegates to the twelve-argument overload with isShare, qualitySwitch and resolution all
        // null, so only model_id and size_name can appear among the optional fields.
        reportGenerateClick(position, featureName, styleId, templateId, 0, "generate", isVip, null, null, null, modelId, aspectRatio);
    }

    /**
     * The full generate callback. Only an empty styleId is rewritten, to no_style, with no
     * position-based none rule here. The four optional strings are added only when non-empty,
     * using the same key mapping as the click event. fail_reason is always put, but an empty one
     * is dropped by the sender.
     */
    public static void reportGenerateCallback(String featureName, String styleId, String templateId, boolean isSuccessful, int hasMusic, String buttonPosition, String failReason, boolean isVip, String qualitySwitch, String resolution, String aspectRatio, String modelId) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", featureName);
        props.put("is_success", isSuccessful);
        styleId = TextUtils.isEmpty(styleId) ? "no_style" : styleId;
        if (!TextUtils.isEmpty(qualitySwitch)) props.put("quality_switch", qualitySwitch);
        if (!TextUtils.isEmpty(resolution)) props.put("video_duration", resolution);
        if (!TextUtils.isEmpty(aspectRatio)) props.put("size_name", aspectRatio);
        if (!TextUtils.isEmpty(modelId)) props.put("model_id", modelId);
        props.put("style_id", styleId);
        props.put("template_id", templateId);
        props.put("has_music", hasMusic);
        props.put("button_position", buttonPosition);
        props.put("fail_reason", failReason);
        props.put("is_valid", isVip);
        AnalyticsSender.sendEvent("clipfly_mobile$callback$generate", props);
    }

    public static void reportGenerateCallback(String featureName, String styleId, String templateId, boolean isSuccessful, int hasMusic, String failReason, boolean isVip) {
        // The shorter callback overloads funnel here with button_position generate and no optional
        // fields. The next overload also sets hasMusic to 0.
        reportGenerateCallback(featureName, styleId, templateId, isSuccessful, hasMusic, "generate", failReason, isVip, null, null, null, null);
    }

    public static void reportGenerateCallback(String featureName, String styleId, String templateId, boolean isSuccessful, String failReason, boolean isVip) {
        reportGenerateCallback(featureName, styleId, templateId, isSuccessful, 0, failReason, isVip);
    }

    public static void reportGenerateCallback(String featureName, String styleId, String templateId, boolean isSuccessful, String failReason, boolean isVip, String qualitySwitch, String resolution, String aspectRatio, String model) {
        reportGenerateCallback(featureName, styleId, templateId, isSuccessful, 0, "generate", failReason, isVip, qualitySwitch, resolution, aspectRatio, model);
    }

    /** The outcome of an image/text-to-video submit: [type] is the feature, [genre] the template. */
    public static void reportGenerateCallbackBasic(String type, String style, String genre, boolean isSuccess, int index, String errorType, boolean isAddPrompt) {
        // Goes to the same callback event as reportGenerateCallback but adds index and
        // is_add_prompt and omits is_valid and button_position. An empty style becomes no_style.
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", type);
        props.put("style_id", TextUtils.isEmpty(style) ? "no_style" : style);
        props.put("template_id", genre);
        props.put("is_success", isSuccess);
        props.put("index", index);
        props.put("fail_reason", errorType);
        props.put("is_add_prompt", isAddPrompt);
        AnalyticsSender.sendEvent("clipfly_mobile$callback$generate", props);
    }

    public static void reportInstallGuideClick(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("button_position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_install_guide", props);
    }

    /**
     * The list is passed to the sender unchanged. An empty list is dropped there, and a non-empty
     * one is put into the JSON as a list.
     */
    public static void reportFestivalH5Click(String url, String buttonPosition, List<String> buttonPositions) {
        Map<String, Object> props = new HashMap<>();
        props.put("url", url);
        props.put("button_position", buttonPosition);
        props.put("button_positions", buttonPositions);
        AnalyticsSender.sendEvent("fotor_mobile$click_up$festival_activity_h5", props);
    }

    public static void reportPushAdvertiseImpression(String actionType, String resourceId) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        props.put("resource_id", resourceId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$push_advertise", props);
    }

    public static void reportInstaFaceIndexClick(String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("fotor_instaface$click_up$index_btn", props);
    }

    public static void reportClipflyIndexEnter() {
        AnalyticsSender.sendEvent("clipfly_mobile$enter$clipfly_index", new HashMap<>());
    }

    public static void reportBottomTabImpression(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$bottom_tab", props);
    }

    public static void reportFloorTemplateImpression(String floorId, String templateId) {
        Map<String, Object> props = new HashMap<>();
        props.put("floor_id", floorId);
        props.put("template_id", templateId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$floor_template", props);
    }

    /**
     * Sends the id as an int under an event name different from reportPushImpression, which sends
     * the same key as a String.
     */
    public static void reportNotificationPushImpression(int pushMessageId) {
        Map<String, Object> props = new HashMap<>();
        props.put("push_message_id", pushMessageId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$notification_push", props);
    }

    public static void reportInstaFaceProfileClick(String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("fotor_instaface$click_up$profile", props);
    }

    public static void reportInstall() {
        // Goes through trackEvent, so the event has no properties.
        AnalyticsSender.trackEvent("clipfly_mobile$is_install");
    }

    public static void reportIndexMessagePushResult(boolean isSuccessful) {
        Map<String, Object> props = new HashMap<>();
        props.put("is_success", isSuccessful);
        AnalyticsSender.sendEvent("clipfly_mobile$callback$index_message_push_result", props);
    }

    /**
     * The argument is sent under status, while type is always notify.
     */
    public static void reportCheckPermissionsStart(String type) {
        Map<String, Object> props = new HashMap<>();
        props.put("type", "notify");
        props.put("status", type);
        AnalyticsSender.sendEvent("clipfly_mobile$start$check_permissions", props);
    }

    /**
     * Registers the VIP status as a SensorsData super property, which the SDK attaches to events
     * tracked after this call. Then it clears every Adjust global callback parameter and shares
     * the SensorsData distinct id, read from UserServiceLocator's uid, and the login flag with
     * Adjust. Clearing comes before the share call, so it does not run after that share. A
     * JSONException can only come from building the super property, and in that case the Adjust
     * steps are skipped.
     */
    public static void registerVipStatus(String status) {
        try {
            JSONObject props = new JSONObject();
            props.put("clipfly_vip_status", status);
            SensorsDataAPI.sharedInstance().registerSuperProperties(props);
            // 移除所有的回调参数。
            Adjust.removeGlobalCallbackParameters();
            Map<String, Object> properties = new HashMap<>();
            properties.put("sensors_distinct_id", UserServiceLocator.getInstance().getUid());
            properties.put("sensors_is_login", UserServiceLocator.getInstance().isLoggedIn());
            SensorsThirdParty.share(SAThirdPartyName.ADJUST, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The widest generate-click overload, and the one reached by the seven-argument overload with
     * model and aspect ratio. It combines the position and style rules with the optional quality,
     * model, duration, size and is_saved fields.
     */
    public static void reportGenerateClick(String position, String featureName, String styleId, String templateId, int hasMusic, String generatePosition, boolean isVip, @Nullable Boolean isShare, String qualitySwitch, String resolution, String modelId, String aspectRatio) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", featureName);
        if (TextUtils.isEmpty(position)) {
            styleId = "none";
        }
        if (TextUtils.isEmpty(styleId)) {
            styleId = "no_style";
        }
        if (!TextUtils.isEmpty(qualitySwitch)) props.put("quality_switch", qualitySwitch);
        if (!TextUtils.isEmpty(modelId)) props.put("model_id", modelId);
        if (!TextUtils.isEmpty(resolution)) props.put("video_duration", resolution);
        if (!TextUtils.isEmpty(aspectRatio)) props.put("size_name", aspectRatio);
        if (isShare != null) props.put("is_saved", isShare);
        props.put("position", position);
        props.put("style_id", styleId);
        props.put("template_id", templateId);
        props.put("has_music", hasMusic);
        props.put("button_position", generatePosition);
        props.put("is_valid", isVip);
        AnalyticsSender.sendEvent("clipfly_mobile$click$generate", props);
    }


    public static void reportAppPayment(boolean isSuccessful, String reason) {
        // Passes a null productId, so the cached one is used, and a null environment.
        reportAppPayment(isSuccessful, reason, null, null);
    }

    /**
     * Describes the purchase from the cached dialog fields. An explicit productId overrides the
     * cached one. Before any reportPaymentDialog call, position, product_id and type are empty and
     * get dropped, while plan_acutual_price is still sent as -1.0. fail_reason is added only on
     * failure.
     */
    public static void reportAppPayment(boolean isSuccessful, String reason, @Nullable String productId, String environment) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", lastPosition);
        props.put("payment_type", "Googleplay");
        if (productId == null) {
            props.put("product_id", lastProductId);
        } else {
            props.put("product_id", productId);
        }
        props.put("plan_acutual_price", lastPlanPrice);
        props.put("type", lastPlanType);
        props.put("is_success", isSuccessful);
        props.put("environment", environment);
        if (!isSuccessful) {
            props.put("fail_reason", reason);
        }
        AnalyticsSender.sendEvent("clipfly_mobile$callback$app_payment_dialog", props);
    }

    /**
     * Click and show of the payment stay prompt share one event, told apart by action_type.
     */
    public static void reportPaymentStayClick(String position, String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        props.put("action_type", "click");
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$pay_now$payment_stay", props);
    }

    public static void reportPaymentStayShow(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        props.put("action_type", "show");
        AnalyticsSender.sendEvent("clipfly_mobile$pay_now$payment_stay", props);
    }

    /**
     * model_id is added only when non-empty; the four-argument overload passes null, so it is left
     * out there.
     */
    public static void reportVideoGenerateResult(String featureName, String actionType, String templateId, String buttonPosition, String modelId) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        if (!TextUtils.isEmpty(modelId)) props.put("model_id", modelId);
        props.put("feature_name", featureName);
        props.put("template_id", templateId);
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$video_generate_result", props);
    }

    public static void reportVideoGenerateResult(String featureName, String actionType, String templateId, String buttonPosition) {
        reportVideoGenerateResult(featureName, actionType, templateId, buttonPosition, null);
    }

    /**
     * All five values are put unconditionally, and the sender removes any that are empty strings.
     */
    public static void reportVideoGenerateResultShare(String position, String action_type, String template_id, String button_position, String resourceId) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", action_type);
        props.put("position", position);
        props.put("template_id", template_id);
        props.put("button_position", button_position);
        props.put("resource_id", resourceId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$video_generate_result_share_popup", props);
    }

    public static void reportPushImpression(String pushMessageId) {
        Map<String, Object> props = new HashMap<>();
        props.put("push_message_id", pushMessageId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$push", props);
    }

    /**
     * The AI music click and callback reuse the generic generate event names, with feature_name
     * fixed to ai_music and the theme sent as an extra field.
     */
    public static void reportAiMusicGenerateClick(String resourceName, String theme, boolean isValid) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", "ai_music");
        props.put("theme", theme);
        props.put("resource_name", resourceName);
        props.put("button_position", "generate");
        props.put("is_valid", isValid);
        AnalyticsSender.sendEvent("clipfly_mobile$click$generate", props);
    }

    public static void reportAiMusicGenerateCallback(String resourceName, String theme, boolean isValid, boolean isSuccessful, String failMsg) {
        Map<String, Object> props = new HashMap<>();
        props.put("is_success", isSuccessful);
        props.put("feature_name", "ai_music");
        props.put("theme", theme);
        props.put("resource_name", resourceName);
        props.put("fail_reason", failMsg);
        props.put("button_position", "generate");
        props.put("is_valid", isValid);
        AnalyticsSender.sendEvent("clipfly_mobile$callback$generate", props);
    }

    /**
     * Maps the int code to a label. For example, 1 gives Violence, 2 gives Pornography, and any
     * other value such as 0 or 3 gives Others.
     */
    public static void reportTemplateReport(int reportType, String templateId) {
        String reportTypeStr = "Others";
        if (reportType == 1) {
            reportTypeStr = "Violence";
        } else if (reportType == 2) {
            reportTypeStr = "Pornography";
        }
        Map<String, Object> props = new HashMap<>();
        props.put("report_type", reportTypeStr);
        props.put("template_id", templateId);
        AnalyticsSender.sendEvent("clipfly_mobile$click_template_report", props);
    }

    /**
     * The lyrics click and callback also reuse the generate events, fixing feature_name and
     * identifying the request by its title.
     */
    public static void reportLyricsGenerateClick(String promptTitle){
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", "ai_music_lyrics_generate");
        props.put("title", promptTitle);
        props.put("button_position", "generate");
        AnalyticsSender.sendEvent("clipfly_mobile$click$generate", props);
    }

    public static void reportLyricsGenerateCallback(String promptTitle, boolean isSuccessful, String failMsg) {
        Map<String, Object> props = new HashMap<>();
        props.put("feature_name", "ai_music_lyrics_generate");
        props.put("title", promptTitle);
        props.put("is_success", isSuccessful);
        props.put("fail_reason", failMsg);
        props.put("button_position", "generate");
        AnalyticsSender.sendEvent("clipfly_mobile$callback$generate", props);
    }

    /**
     * The caller's entry is sent as position. Show and click share the event and differ by
     * action_type.
     */
    public static void reportAdsPopupClick(String entry, String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", entry);
        props.put("action_type", "click");
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$ads_popup", props);
    }

    /**
     * The button name is sent under position, not button_position.
     */
    public static void reportSettingClick(String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$setting", props);
    }

    public static void reportAdsPopupShow(String entry) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", entry);
        props.put("action_type", "show");
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$ads_popup", props);
    }
    /**
     * The position argument is sent as action_type.
     */
    public static void reportHomeUsernote(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$home_usernote", props);
    }
    /**
     * Reduces isFirst to a flag, so 0 stays 0 and any other value, such as 5 or -1, becomes 1.
     */
    public static void reportHomeUsernotePopup(String position, int isFirst,String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", position);
        props.put("is_first", isFirst == 0 ? 0:1);
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$home_usernote_popup", props);
    }
    /**
     * The position argument is sent as action_type; the wrapper below passes show.
     */
    public static void reportToolsPageShow(String position, String location, String featureName) {
        Map<String, Object> props = new HashMap<>();
        props.put("location", location);
        props.put("action_type", position);
        props.put("feature_name", featureName);
        AnalyticsSender.sendEvent("clipfly_mobile$show_tools_page", props);
    }

    public static void reportToolsPageShowWithFeature(String featureName, String location) {
        reportToolsPageShow("show", location, featureName);
    }

    /**
     * The general and discount wrappers below only fix type, using the same labels as
     * reportPaymentDialog.
     */
    public static void reportProImpression(String position, String type, String actionType) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", position);
        props.put("type", type);
        props.put("action_type", actionType);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$pro", props);
    }

    public static void reportGeneralPro(String position, String actionType) {
        reportProImpression(position, "general", actionType);
    }

    public static void reportDiscountPro(String position, String actionType) {
        reportProImpression(position, "discount_popup", actionType);
    }

    /**
     * Passes a null styleId, so style_id becomes none when position is empty and no_style
     * otherwise. The audition flag chooses the button_position.
     */
    public static void reportAiFilmGenerate(String position, String templateId, boolean isAudition, boolean isValid) {
        reportGenerateClick(position, "AI_FILM", null, templateId, 0, isAudition ? "audition_scene" : "full_scene", isValid, null);
    }

    /**
     * Uses the same audition or full scene choice for button_position as reportAiFilmGenerate,
     * with hasMusic 0 and no optional fields.
     */
    public static void reportSceneGenerateCallback(String featureName, String styleId, String templateId, boolean isSuccessful, boolean isAudition, String failReason, boolean isVip) {
        reportGenerateCallback(featureName, styleId, templateId, isSuccessful, 0, isAudition ? "audition_scene" : "full_scene", failReason, isVip, null, null, null, null);
    }

    public static void reportFeedbackEntrance(String actionType) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$feedback_entrance", props);
    }

    /**
     * show_count is always sent, and button_position only when it is non-null.
     */
    public static void reportFeedbackPopup(String actionType, int showCount, @Nullable String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", actionType);
        props.put("show_count", showCount);
        if (buttonPosition != null) props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$feedback_popup", props);
    }

    public static void reportTemplateClick(String floorId, String templateId) {
        Map<String, Object> props = new HashMap<>();
        props.put("floor_id", floorId);
        props.put("template_id", templateId);
        AnalyticsSender.sendEvent("clipfly_mobile$click$home_template", props);
    }

    public static void reportHomeClick(String buttonPosition) {
        Map<String, Object> props = new HashMap<>();
        props.put("button_position", buttonPosition);
        AnalyticsSender.sendEvent("clipfly_mobile$click$home", props);
    }

    /**
     * The click side of the home banner event. It adds action_type click, which the impression
     * method leaves out.
     */
    public static void reportBannerClick(String position) {
        Map<String, Object> props = new HashMap<>();
        props.put("action_type", "click");
        props.put("position", position);
        AnalyticsSender.sendEvent("clipfly_mobile$click_impression$home_banner", props);
    }
}
