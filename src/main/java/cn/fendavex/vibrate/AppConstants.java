/*
 * Shared string constants in three sets, told apart by prefix: plain keys, EXTRA_ keys and ACTION_
 * strings. As interface fields they are implicitly public static final compile-time constants, so
 * code that uses them gets the values inlined.
 */
package cn.fendavex.vibrate;

public interface AppConstants {
    String POLICY_SHOWN = "policy_shown";
    String MAIN_SPLASH_AD_SHOWING_MILLIS = "main_splash_ad_showing_millis";
    String PERSONAL_ADS_ENABLED = "personal_ads_enabled";
    String MAIN_INST_AD_SHOWING_MILLIS = "main_inst_ad_showing_millis";
    String AGREE_PUSH_COLLECTION = "agree_push_collection";

    String EXTRA_URL = "url";
    String EXTRA_TITLE = "title";
    String EXTRA_VALUE = "value";
    String EXTRA_FROM_USER = "from_user";
    String EXTRA_CAN_OPEN_IN_BROWSER = "can_open_in_browser";
    String EXTRA_SHOW_CUSTOM_SPLASH_ONLY = "show_custom_splash_only";

    /**
     * Each ACTION_ value is BuildConfig.APPLICATION_ID, then a dot, then the constant's own name,
     * so the three values share that prefix and stay distinct from each other.
     */
    String ACTION_ON_BIND_STATE_CHANGE = "cn.fendavex.vibrate.ACTION_ON_BIND_STATE_CHANGE";
    String ACTION_STOP_MAIN_VIBRATE = "cn.fendavex.vibrate.ACTION_STOP_MAIN_VIBRATE";
    String ACTION_ON_PAY_PAGE_OPENED = "cn.fendavex.vibrate.ACTION_ON_PAY_PAGE_OPENED";
}
