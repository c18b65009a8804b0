/*
 * Holds integer resource ids, grouped by kind into nested holder classes for animations, booleans,
 * colors, drawables, view ids, layouts, mipmaps, strings, styles and xml. Every field is public,
 * static and non-final, so its value is read at run time rather than inlined, and it cannot serve
 * as a case label or annotation value. That is why DataBinderMapperImpl sends layout ids through a
 * table before switching. Within each group the values rise in the same order as the field names
 * sorted by character code, with gaps, so neither position nor arithmetic on one id gives another.
 */
package cn.fendavex.vibrate;

public final class ResourceIds {
  /**
   * The private constructor blocks instantiation, so the class is only a namespace for the nested
   * holders, each of which has its own private constructor.
   */
  private ResourceIds() {}

  /**
   * Eight animation ids in two contiguous runs: the four dialog_ values run from 2130772013 to
   * 2130772016 and the four slide_ values from 2130772046 to 2130772049, with nothing declared
   * between them.
   */
  public static final class AnimRes {
    public static int dialog_in_from_bottom = 2130772013;

    public static int dialog_in_from_top = 2130772014;

    public static int dialog_out_from_bottom = 2130772015;

    public static int dialog_out_from_top = 2130772016;

    public static int slide_in_left = 2130772046;

    public static int slide_in_right = 2130772047;

    public static int slide_out_left = 2130772048;

    public static int slide_out_right = 2130772049;

    /**
     * Same instantiation guard as the outer class; every holder below repeats it.
     */
    private AnimRes() {}
  }

  public static final class BoolRes {
    public static int abc_config_actionMenuItemAllCaps = 2131034113;

    private BoolRes() {}
  }

  /**
   * Fifteen color ids, ascending with the names, for example black at 2131099704 and white at
   * 2131100036 as the first and last.
   */
  public static final class ColorRes {
    public static int black = 2131099704;

    public static int colorAccent = 2131099720;

    public static int colorPrimary = 2131099721;

    public static int colorPrimaryDark = 2131099722;

    public static int purple_200 = 2131100003;

    public static int purple_500 = 2131100004;

    public static int purple_700 = 2131100005;

    public static int subTextColor = 2131100019;

    public static int tabChecked = 2131100026;

    public static int tabNormal = 2131100027;

    public static int teal_200 = 2131100028;

    public static int teal_700 = 2131100029;

    public static int textColor = 2131100032;

    public static int transparent = 2131100035;

    public static int white = 2131100036;

    private ColorRes() {}
  }

  /**
   * Drawable ids, the largest group. Paired names sit next to each other in value, such as
   * ic_heart and ic_heart_checked at 2131231111 and 2131231112, or ic_tab_index and
   * ic_tab_index_checked at 2131231141 and 2131231142.
   */
  public static final class DrawableRes {
    public static int btn_couple_gradient = 2131231005;

    public static int btn_gradient_round_8dp = 2131231006;

    public static int btn_mine_unlock = 2131231007;

    public static int btn_wxlogin_bg = 2131231012;

    public static int chk_bg = 2131231013;

    public static int good_recommend = 2131231030;

    public static int goods_layout_top = 2131231031;

    public static int half_bg = 2131231032;

    public static int ic_advance_bg = 2131231094;

    public static int ic_back = 2131231095;

    public static int ic_browser = 2131231096;

    public static int ic_cancel_account = 2131231103;

    public static int ic_checked = 2131231104;

    public static int ic_close = 2131231106;

    public static int ic_dot = 2131231107;

    public static int ic_douyin = 2131231108;

    public static int ic_head = 2131231109;

    public static int ic_head_half = 2131231110;

    public static int ic_heart = 2131231111;

    public static int ic_heart_checked = 2131231112;

    public static int ic_heart_gray = 2131231113;

    public static int ic_mine = 2131231115;

    public static int ic_mine_checked = 2131231116;

    /**
     * The numbered mode icons follow character order, not numeric order. ic_mode_1 is 2131231117
     * and ic_mode_10 to ic_mode_12 take the next three values, so ic_mode_2 is 2131231121, four
     * above ic_mode_1. The id for mode n therefore cannot be computed as ic_mode_1 plus n minus 1.
     */
    public static int ic_mode_1 = 2131231117;

    public static int ic_mode_10 = 2131231118;

    public static int ic_mode_11 = 2131231119;

    public static int ic_mode_12 = 2131231120;

    public static int ic_mode_2 = 2131231121;

    public static int ic_mode_3 = 2131231122;

    public static int ic_mode_4 = 2131231123;

    public static int ic_mode_5 = 2131231124;

    public static int ic_mode_6 = 2131231125;

    public static int ic_mode_7 = 2131231126;

    public static int ic_mode_8 = 2131231127;

    public static int ic_mode_9 = 2131231128;

    public static int ic_mode_lock = 2131231129;

    public static int ic_mode_running = 2131231130;

    public static int ic_plus = 2131231135;

    public static int ic_qq = 2131231136;

    public static int ic_right_arrow = 2131231137;

    public static int ic_seekbar_lock = 2131231138;

    public static int ic_strong = 2131231140;

    public static int ic_tab_index = 2131231141;

    public static int ic_tab_index_checked = 2131231142;

    public static int ic_tab_mine = 2131231143;

    public static int ic_tab_mine_checked = 2131231144;

    public static int ic_tab_share = 2131231145;

    public static int ic_tab_share_checked = 2131231146;

    public static int ic_toggle_off = 2131231147;

    public static int ic_toggle_on = 2131231148;

    public static int ic_unbind = 2131231149;

    public static int ic_uncheck = 2131231150;

    public static int ic_vibrate = 2131231151;

    public static int ic_vibrate_checked = 2131231152;

    public static int ic_weak = 2131231153;

    public static int ic_weak_strong_indicator = 2131231154;

    public static int ic_wechat = 2131231155;

    public static int input_bg = 2131231165;

    public static int interactive_btn_bg = 2131231166;

    public static int item_bg = 2131231167;

    /**
     * limit_time_offer jumps from item_bg's 2131231167 to 2131231433, a gap of 266, so the
     * drawable values do not form a dense range that could be walked from first to last.
     */
    public static int limit_time_offer = 2131231433;

    public static int logo = 2131231436;

    public static int main_bg = 2131231437;

    public static int main_mode_content_bg = 2131231438;

    public static int main_mode_top_bg = 2131231439;

    public static int mine_bg = 2131231450;

    public static int mine_content_bg = 2131231451;

    public static int mine_top_bg = 2131231452;

    public static int mine_vip = 2131231453;

    public static int mine_vip_bg = 2131231454;

    public static int mine_vip_btn_bg = 2131231455;

    public static int seekbar_progress = 2131231482;

    public static int seekbar_thumb = 2131231483;

    public static int setting_items_bg = 2131231485;

    public static int share_img = 2131231486;

    public static int title_bar_bg = 2131231496;

    public static int transparent_bg = 2131231499;

    public static int vertical_seekbar_progress = 2131231509;

    public static int vip = 2131231510;

    public static int vip_item_1 = 2131231511;

    public static int vip_item_2 = 2131231512;

    public static int vip_item_3 = 2131231513;

    public static int vip_item_4 = 2131231514;

    public static int vip_top = 2131231515;

    public static int weakstrong_seekbar_bg = 2131231516;

    public static int white_round_10dp_bg = 2131231517;

    public static int white_round_4dp_bg = 2131231518;

    public static int white_round_8dp_bg = 2131231519;

    private DrawableRes() {}
  }

  /**
   * View id values, ascending with the names like the other groups.
   */
  public static final class IdRes {
    public static int adContainer = 2131296338;

    public static int bottomSpace = 2131296570;

    public static int btnWXLogin = 2131296589;

    public static int chkAgree = 2131296630;

    public static int container = 2131296680;

    public static int customSplashContainer = 2131296700;

    public static int etCode = 2131296780;

    public static int etPassword = 2131296782;

    public static int etPhone = 2131296783;

    public static int inputBg = 2131296952;

    public static int itemDouYin = 2131296957;

    public static int itemQQ = 2131296958;

    public static int itemTag = 2131296959;

    public static int iv = 2131296961;

    public static int iv1 = 2131296962;

    public static int iv2 = 2131296963;

    public static int iv3 = 2131296964;

    public static int iv4 = 2131296965;

    public static int ivBack = 2131296968;

    public static int ivClose = 2131296969;

    public static int ivEnd = 2131296970;

    public static int ivGoodsTop = 2131296971;

    public static int ivHalfHead = 2131296972;

    public static int ivHead = 2131296973;

    public static int ivHeart = 2131296974;

    public static int ivLogo = 2131296976;

    public static int ivMode = 2131296977;

    public static int ivPersonalAds = 2131296978;

    public static int ivRunning = 2131296979;

    public static int ivStrong = 2131296980;

    public static int ivWeak = 2131296982;

    /**
     * label jumps 708 above ivWeak (2131296982 to 2131297690). ivStrong at 2131296980 and ivWeak
     * at 2131296982 also skip 2131296981, so walking a range of values would hit ids not declared
     * here.
     */
    public static int label = 2131297690;

    public static int layoutAgree = 2131297714;

    public static int layoutBottom = 2131297715;

    public static int layoutGoods = 2131297717;

    public static int layoutNow = 2131297720;

    public static int layoutSeekBar = 2131297724;

    public static int progressBar = 2131297902;

    public static int recyclerView = 2131297911;

    public static int seekBar = 2131297969;

    public static int seekBarView = 2131297970;

    public static int tabCompany = 2131298051;

    public static int tabMine = 2131298052;

    public static int tabPerson = 2131298054;

    public static int titleBar = 2131298093;

    public static int topView = 2131298100;

    public static int tv = 2131298146;

    public static int tvAdTip = 2131298147;

    public static int tvAgreeText = 2131298148;

    public static int tvAppName = 2131298150;

    public static int tvBind = 2131298151;

    public static int tvCancel = 2131298152;

    public static int tvContent = 2131298155;

    public static int tvIcp = 2131298161;

    public static int tvInteractive = 2131298162;

    public static int tvLogin = 2131298163;

    public static int tvName = 2131298167;

    public static int tvNegative = 2131298168;

    public static int tvOriginPrice = 2131298174;

    public static int tvPay = 2131298175;

    public static int tvPerMgrTip = 2131298177;

    public static int tvPersonalAds = 2131298178;

    public static int tvPositive = 2131298179;

    public static int tvPrice = 2131298180;

    public static int tvReview = 2131298186;

    public static int tvSelectOtherType = 2131298188;

    public static int tvSymbol = 2131298193;

    public static int tvTest = 2131298194;

    public static int tvTitle = 2131298197;

    public static int tvUnbind = 2131298198;

    public static int tvUsername = 2131298200;

    public static int tvVersion = 2131298201;

    public static int tvVipExpire = 2131298202;

    public static int tvWatchAd = 2131298203;

    public static int webView = 2131298233;

    private IdRes() {}
  }

  /**
   * Twenty-two layout ids, of which DataBinderMapperImpl maps 18. Both of its lookup tables read
   * their keys from these fields, so changing a value here changes which layout those tables
   * recognise.
   */
  public static final class LayoutRes {
    public static int bind_activity = 2131492950;

    public static int bind_phone_activity = 2131492951;

    public static int bing_req_dialog = 2131492952;

    public static int half_fragment = 2131492978;

    public static int interactive_activity = 2131493028;

    /**
     * load_dialog is one of four layouts here, with my_alert_dialog, policy_dialog and
     * select_login_type_dialog, that are missing from DataBinderMapperImpl's tables. getDataBinder
     * returns null for it, and no tag maps back to it in getLayoutId.
     */
    public static int load_dialog = 2131493238;

    public static int login_activity = 2131493239;

    public static int main_activity = 2131493241;

    public static int mine_fragment = 2131493256;

    public static int mine_item = 2131493257;

    public static int mode_item = 2131493259;

    public static int my_alert_dialog = 2131493289;

    public static int pay_activity = 2131493299;

    public static int phone_login_activity = 2131493303;

    public static int policy_dialog = 2131493304;

    public static int privacy_settings_activity = 2131493305;

    public static int select_login_type_dialog = 2131493312;

    public static int splash_activity = 2131493315;

    public static int title_bar = 2131493332;

    public static int vibrate_fragment = 2131493335;

    public static int vip_goods_item = 2131493336;

    public static int web_view_activity = 2131493337;

    private LayoutRes() {}
  }

  public static final class MipmapRes {
    public static int my_launcher_icon = 2131558423;

    private MipmapRes() {}
  }

  public static final class StringRes {
    public static int app_name = 2131755060;

    private StringRes() {}
  }

  /**
   * Four style ids, ascending with the names in character order, where capital letters sort before
   * lowercase ones.
   */
  public static final class StyleRes {
    public static int AppTheme = 2131820556;

    public static int DialogAnimFromBottom = 2131820788;

    public static int MenuStyle = 2131820824;

    public static int Theme_Splash = 2131821061;

    private StyleRes() {}
  }

  /**
   * Single xml resource id. Like every field here it is non-final, so reading
   * ResourceIds.XmlRes.network_security_config fetches the field's current value rather than a
   * copy fixed at compile time.
   */
  public static final class XmlRes {
    public static int network_security_config = 2131951625;

    private XmlRes() {}
  }
}
