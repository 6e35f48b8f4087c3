package com.sensorsdata.analytics.android.thirdparty;

public final class R {

  private R() {
  }

  public static final class id {
    public static final int sensors_analytics_debug_mode_cancel = 2131362673;

    public static final int sensors_analytics_debug_mode_message = 2131362674;

    public static final int sensors_analytics_debug_mode_only = 2131362675;

    public static final int sensors_analytics_debug_mode_title = 2131362676;

    public static final int sensors_analytics_debug_mode_track = 2131362677;

    public static final int sensors_analytics_loading = 2131362678;

    public static final int sensors_analytics_pairing_code = 2131362679;

    public static final int sensors_analytics_rotate_layout = 2131362680;

    public static final int sensors_analytics_tag_view_activity = 2131362681;

    public static final int sensors_analytics_tag_view_fragment_name = 2131362683;

    public static final int sensors_analytics_tag_view_fragment_name2 = 2131362684;

    public static final int sensors_analytics_tag_view_id = 2131362685;

    public static final int sensors_analytics_tag_view_ignored = 2131362686;

    public static final int sensors_analytics_tag_view_keyboard = 2131362687;

    public static final int sensors_analytics_tag_view_onclick_timestamp = 2131362688;

    public static final int sensors_analytics_tag_view_properties = 2131362689;

    public static final int sensors_analytics_tag_view_rn_key = 2131362690;

    public static final int sensors_analytics_tag_view_value = 2131362691;

    public static final int sensors_analytics_tag_view_webview = 2131362692;

    public static final int sensors_analytics_tag_view_webview_visual = 2131362693;

    public static final int sensors_analytics_verification_code_title = 2131362694;

    public static final int sensorsdata_analytics_loading_image1 = 2131362695;

    public static final int sensorsdata_analytics_loading_image2 = 2131362696;

    public static final int sensorsdata_analytics_loading_image3 = 2131362697;

    public static final int sensorsdata_analytics_loading_image4 = 2131362698;

    private id() {
    }
  }

  public static final class layout {
    public static final int sensors_analytics_debug_mode_dialog_content = 2131558646;

    public static final int sensors_analytics_dialog_loading = 2131558647;

    public static final int sensors_analytics_verification_code = 2131558648;

    private layout() {
    }
  }

  public static final class string {
    public static final int sensors_analytics_ad_channel = 2131886616;

    public static final int sensors_analytics_ad_create_link_callback_missing = 2131886617;

    public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131886618;

    public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131886619;

    public static final int sensors_analytics_ad_create_link_custom_url_error = 2131886620;

    public static final int sensors_analytics_ad_create_link_no_network = 2131886621;

    public static final int sensors_analytics_ad_create_link_response_data_error = 2131886622;

    public static final int sensors_analytics_ad_create_link_success = 2131886623;

    public static final int sensors_analytics_ad_create_link_template_id_missing = 2131886624;

    public static final int sensors_analytics_ad_create_link_token_missing = 2131886625;

    public static final int sensors_analytics_ad_dialog_activate = 2131886626;

    public static final int sensors_analytics_ad_dialog_cancel = 2131886627;

    public static final int sensors_analytics_ad_dialog_content = 2131886628;

    public static final int sensors_analytics_ad_dialog_ok = 2131886629;

    public static final int sensors_analytics_ad_dialog_starting = 2131886630;

    public static final int sensors_analytics_ad_dialog_title = 2131886631;

    public static final int sensors_analytics_ad_error_debug_fail_content = 2131886632;

    public static final int sensors_analytics_ad_error_debug_fail_title = 2131886633;

    public static final int sensors_analytics_ad_error_network = 2131886634;

    public static final int sensors_analytics_ad_error_project = 2131886635;

    public static final int sensors_analytics_ad_error_request = 2131886636;

    public static final int sensors_analytics_ad_error_retry = 2131886637;

    public static final int sensors_analytics_ad_error_url = 2131886638;

    public static final int sensors_analytics_ad_error_whitelist = 2131886639;

    public static final int sensors_analytics_ad_listener = 2131886640;

    public static final int sensors_analytics_ad_whitelist_platform_error = 2131886641;

    public static final int sensors_analytics_ad_whitelist_project_error = 2131886642;

    public static final int sensors_analytics_ad_whitelist_request_falied = 2131886643;

    public static final int sensors_analytics_ad_whitelist_request_success = 2131886644;

    public static final int sensors_analytics_common_cancel = 2131886645;

    public static final int sensors_analytics_common_continue = 2131886646;

    public static final int sensors_analytics_common_no = 2131886647;

    public static final int sensors_analytics_common_ok = 2131886648;

    public static final int sensors_analytics_common_title = 2131886649;

    public static final int sensors_analytics_debug_and_track = 2131886650;

    public static final int sensors_analytics_debug_name_default = 2131886651;

    public static final int sensors_analytics_debug_name_only = 2131886652;

    public static final int sensors_analytics_debug_name_track = 2131886653;

    public static final int sensors_analytics_debug_only = 2131886654;

    public static final int sensors_analytics_debug_tip_off = 2131886655;

    public static final int sensors_analytics_debug_tip_only = 2131886656;

    public static final int sensors_analytics_debug_tip_track = 2131886657;

    public static final int sensors_analytics_debug_view_title = 2131886658;

    public static final int sensors_analytics_encrypt_disable = 2131886659;

    public static final int sensors_analytics_encrypt_fail = 2131886660;

    public static final int sensors_analytics_encrypt_key_null = 2131886661;

    public static final int sensors_analytics_encrypt_pass = 2131886662;

    public static final int sensors_analytics_encrypt_verify_fail_type = 2131886664;

    public static final int sensors_analytics_encrypt_verify_fail_version = 2131886665;

    public static final int sensors_analytics_heatmap = 2131886666;

    public static final int sensors_analytics_heatmap_dialog_error = 2131886667;

    public static final int sensors_analytics_heatmap_mobile_name = 2131886668;

    public static final int sensors_analytics_heatmap_network_fail = 2131886669;

    public static final int sensors_analytics_heatmap_sdk_fail = 2131886670;

    public static final int sensors_analytics_heatmap_wifi_name = 2131886671;

    public static final int sensors_analytics_popwindow_fail = 2131886672;

    public static final int sensors_analytics_remote_config = 2131886673;

    public static final int sensors_analytics_remote_fail = 2131886674;

    public static final int sensors_analytics_remote_other_error = 2131886675;

    public static final int sensors_analytics_remote_succeed = 2131886676;

    public static final int sensors_analytics_remote_tip_error_appid = 2131886677;

    public static final int sensors_analytics_remote_tip_error_disable_network = 2131886678;

    public static final int sensors_analytics_remote_tip_error_disable_remote = 2131886679;

    public static final int sensors_analytics_remote_tip_error_network = 2131886680;

    public static final int sensors_analytics_remote_tip_error_os = 2131886681;

    public static final int sensors_analytics_remote_tip_error_project = 2131886682;

    public static final int sensors_analytics_remote_tip_error_qrcode = 2131886683;

    public static final int sensors_analytics_remote_version_error = 2131886684;

    public static final int sensors_analytics_remote_version_tip = 2131886685;

    public static final int sensors_analytics_visual = 2131886686;

    public static final int sensors_analytics_visual_appid_error = 2131886687;

    public static final int sensors_analytics_visual_cache_error = 2131886688;

    public static final int sensors_analytics_visual_cache_no_property_error = 2131886689;

    public static final int sensors_analytics_visual_code_loading = 2131886690;

    public static final int sensors_analytics_visual_code_title = 2131886691;

    public static final int sensors_analytics_visual_config_error = 2131886692;

    public static final int sensors_analytics_visual_dialog_error = 2131886693;

    public static final int sensors_analytics_visual_event_error = 2131886694;

    public static final int sensors_analytics_visual_getProperty_error = 2131886695;

    public static final int sensors_analytics_visual_mobile_name = 2131886697;

    public static final int sensors_analytics_visual_network_fail = 2131886698;

    public static final int sensors_analytics_visual_other_error = 2131886699;

    public static final int sensors_analytics_visual_parseProperty_error = 2131886700;

    public static final int sensors_analytics_visual_property_error = 2131886701;

    public static final int sensors_analytics_visual_property_switch_error = 2131886702;

    public static final int sensors_analytics_visual_regex_error = 2131886703;

    public static final int sensors_analytics_visual_sa_flutter_error = 2131886704;

    public static final int sensors_analytics_visual_sa_h5 = 2131886705;

    public static final int sensors_analytics_visual_sa_h5_error = 2131886706;

    public static final int sensors_analytics_visual_sa_h5_error_link = 2131886707;

    public static final int sensors_analytics_visual_sdk_fail = 2131886708;

    public static final int sensors_analytics_visual_switch_error = 2131886709;

    public static final int sensors_analytics_visual_wifi_name = 2131886710;

    private string() {
    }
  }
}
