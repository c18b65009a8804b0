/*
 * Turns a layout resource id plus an inflated root view into the matching generated binding object
 * for eighteen layouts, and answers the other DataBinderMapper queries. A layout id first goes
 * through a static table to a small local number, and the switch picks the layout by that number.
 * The view's tag string must then equal "layout/<name>_0" before the binding is built. getLayoutId
 * walks a tag-to-id table the other way, convertBrIdToString names binding variable ids, and
 * collectDependencies returns the mappers of three other modules. Every table is filled in a
 * static initializer and only read afterwards.
 */
package cn.fendavex.vibrate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.databinding.BindActivityBindingImpl;
import cn.fendavex.vibrate.databinding.BindPhoneActivityBindingImpl;
import cn.fendavex.vibrate.databinding.BingReqDialogBindingImpl;
import cn.fendavex.vibrate.databinding.HalfFragmentBindingImpl;
import cn.fendavex.vibrate.databinding.InteractiveActivityBindingImpl;
import cn.fendavex.vibrate.databinding.LoginActivityBindingImpl;
import cn.fendavex.vibrate.databinding.MainActivityBindingImpl;
import cn.fendavex.vibrate.databinding.MineFragmentBindingImpl;
import cn.fendavex.vibrate.databinding.MineItemBindingImpl;
import cn.fendavex.vibrate.databinding.ModeItemBindingImpl;
import cn.fendavex.vibrate.databinding.PayActivityBindingImpl;
import cn.fendavex.vibrate.databinding.PhoneLoginActivityBindingImpl;
import cn.fendavex.vibrate.databinding.PrivacySettingsActivityBindingImpl;
import cn.fendavex.vibrate.databinding.SplashActivityBindingImpl;
import cn.fendavex.vibrate.databinding.TitleBarBindingImpl;
import cn.fendavex.vibrate.databinding.VibrateFragmentBindingImpl;
import cn.fendavex.vibrate.databinding.VipGoodsItemBindingImpl;
import cn.fendavex.vibrate.databinding.WebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers 1 to 18 are all nonzero and distinct. Zero stays free because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_BIND_ACTIVITY = 1;

  private static final int LAYOUT_BIND_PHONE_ACTIVITY = 2;

  private static final int LAYOUT_BING_REQ_DIALOG = 3;

  private static final int LAYOUT_HALF_FRAGMENT = 4;

  private static final int LAYOUT_INTERACTIVE_ACTIVITY = 5;

  private static final int LAYOUT_LOGIN_ACTIVITY = 6;

  private static final int LAYOUT_MAIN_ACTIVITY = 7;

  private static final int LAYOUT_MINE_FRAGMENT = 8;

  private static final int LAYOUT_MINE_ITEM = 9;

  private static final int LAYOUT_MODE_ITEM = 10;

  private static final int LAYOUT_PAY_ACTIVITY = 11;

  private static final int LAYOUT_PHONE_LOGIN_ACTIVITY = 12;

  private static final int LAYOUT_PRIVACY_SETTINGS_ACTIVITY = 13;

  private static final int LAYOUT_SPLASH_ACTIVITY = 14;

  private static final int LAYOUT_TITLE_BAR = 15;

  private static final int LAYOUT_VIBRATE_FRAGMENT = 16;

  private static final int LAYOUT_VIP_GOODS_ITEM = 17;

  private static final int LAYOUT_WEB_VIEW_ACTIVITY = 18;

  /**
   * Maps ResourceIds.LayoutRes values to the local numbers above. The translation is needed
   * because those resource fields are non-final, so they are not constant expressions and cannot
   * be case labels in the switch below. Initial capacity 18 matches the entry count.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each layout id is stored once. If two LayoutRes fields held the same value, the later put
    // would overwrite the earlier one and the first layout would lose its binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.bind_activity, LAYOUT_BIND_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.bind_phone_activity, LAYOUT_BIND_PHONE_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.bing_req_dialog, LAYOUT_BING_REQ_DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.half_fragment, LAYOUT_HALF_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.interactive_activity, LAYOUT_INTERACTIVE_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.login_activity, LAYOUT_LOGIN_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.main_activity, LAYOUT_MAIN_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.mine_fragment, LAYOUT_MINE_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.mine_item, LAYOUT_MINE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.mode_item, LAYOUT_MODE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.pay_activity, LAYOUT_PAY_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.phone_login_activity, LAYOUT_PHONE_LOGIN_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.privacy_settings_activity, LAYOUT_PRIVACY_SETTINGS_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.splash_activity, LAYOUT_SPLASH_ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.title_bar, LAYOUT_TITLE_BAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.vibrate_fragment, LAYOUT_VIBRATE_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.vip_goods_item, LAYOUT_VIP_GOODS_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.LayoutRes.web_view_activity, LAYOUT_WEB_VIEW_ACTIVITY);
  }

  /**
   * Builds the binding for a single-root layout. Example: a layoutId equal to
   * ResourceIds.LayoutRes.main_activity gives local number 7, and if the view's tag is
   * "layout/main_activity_0" a new MainActivityBindingImpl is returned. Ids absent from the table,
   * such as ResourceIds.LayoutRes.load_dialog, give 0 and fall through to null. A known id with a
   * wrong or missing tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, and 0 never matches a local number, so foreign layout ids skip
    // straight to the null return without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A known layout whose root has no tag is an error,
      // not a null result, so callers can tell a missing tag apart from an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 18 has a case, and each case either returns or throws, so
      // control reaches the final return only when the lookup missed.
      switch(localizedLayoutId) {
        case  LAYOUT_BIND_ACTIVITY: {
          // The check uses equals on the tag object, so a tag that is not a String, or a string
          // naming another layout or suffix such as "layout/bind_activity_1", fails and throws
          // IllegalArgumentException with the received tag in the message.
          if("layout/bind_activity_0".equals(tag)) {
            return new BindActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BIND_PHONE_ACTIVITY: {
          if("layout/bind_phone_activity_0".equals(tag)) {
            return new BindPhoneActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_BING_REQ_DIALOG: {
          if("layout/bing_req_dialog_0".equals(tag)) {
            return new BingReqDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bing_req_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_HALF_FRAGMENT: {
          if("layout/half_fragment_0".equals(tag)) {
            return new HalfFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for half_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INTERACTIVE_ACTIVITY: {
          if("layout/interactive_activity_0".equals(tag)) {
            return new InteractiveActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for interactive_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_ACTIVITY: {
          if("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAIN_ACTIVITY: {
          if("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MINE_FRAGMENT: {
          if("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINE_ITEM: {
          if("layout/mine_item_0".equals(tag)) {
            return new MineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MODE_ITEM: {
          if("layout/mode_item_0".equals(tag)) {
            return new ModeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mode_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAY_ACTIVITY: {
          if("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PHONE_LOGIN_ACTIVITY: {
          if("layout/phone_login_activity_0".equals(tag)) {
            return new PhoneLoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for phone_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACY_SETTINGS_ACTIVITY: {
          if("layout/privacy_settings_activity_0".equals(tag)) {
            return new PrivacySettingsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_settings_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASH_ACTIVITY: {
          if("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLE_BAR: {
          if("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIBRATE_FRAGMENT: {
          if("layout/vibrate_fragment_0".equals(tag)) {
            return new VibrateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vibrate_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIP_GOODS_ITEM: {
          if("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WEB_VIEW_ACTIVITY: {
          if("layout/web_view_activity_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for web_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table. These include the four LayoutRes
    // entries load_dialog, my_alert_dialog, policy_dialog and select_login_type_dialog, which have
    // no binding class here.
    return null;
  }

  /**
   * Multi-root variant. It checks the same preconditions as the single-view form but has no case
   * that builds a binding, so for every input it either returns null or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. A known layout with an untagged first view throws
      // RuntimeException, and every other outcome is null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: "layout/title_bar_0" gives ResourceIds.LayoutRes.title_bar. A null
   * tag returns 0 before the map lookup, and an unknown tag also gives 0, so 0 is the "no layout"
   * answer.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers. The null test guards the unboxing, which would otherwise throw
    // NullPointerException for an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable by its numeric id: 11 gives "viewModel" and 0 gives "_all". Ids
   * outside 0 to 11 return null, because null is the default of SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of three other modules. Each call allocates a new list and three new
   * mapper instances, so results from separate calls are never the same objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.authpay.DataBinderMapperImpl());
    result.add(new galbedex.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding variable ids 0 to 11 and their names. Being a static nested class, its table is built
   * only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "agree");
      sKeys.put(2, "allowed");
      sKeys.put(3, "goods");
      sKeys.put(4, "item");
      sKeys.put(5, "mode");
      sKeys.put(6, "payMethod");
      sKeys.put(7, "position");
      sKeys.put(8, "recommend");
      sKeys.put(9, "selected");
      sKeys.put(10, "showAgree");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Tag string to layout resource id, built on first use by getLayoutId. Its 18 keys are exactly
   * the tag strings accepted by the switch in getDataBinder, so the two must change together when
   * a layout is added or renamed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/bind_activity_0", ResourceIds.LayoutRes.bind_activity);
      sKeys.put("layout/bind_phone_activity_0", ResourceIds.LayoutRes.bind_phone_activity);
      sKeys.put("layout/bing_req_dialog_0", ResourceIds.LayoutRes.bing_req_dialog);
      sKeys.put("layout/half_fragment_0", ResourceIds.LayoutRes.half_fragment);
      sKeys.put("layout/interactive_activity_0", ResourceIds.LayoutRes.interactive_activity);
      sKeys.put("layout/login_activity_0", ResourceIds.LayoutRes.login_activity);
      sKeys.put("layout/main_activity_0", ResourceIds.LayoutRes.main_activity);
      sKeys.put("layout/mine_fragment_0", ResourceIds.LayoutRes.mine_fragment);
      sKeys.put("layout/mine_item_0", ResourceIds.LayoutRes.mine_item);
      sKeys.put("layout/mode_item_0", ResourceIds.LayoutRes.mode_item);
      sKeys.put("layout/pay_activity_0", ResourceIds.LayoutRes.pay_activity);
      sKeys.put("layout/phone_login_activity_0", ResourceIds.LayoutRes.phone_login_activity);
      sKeys.put("layout/privacy_settings_activity_0", ResourceIds.LayoutRes.privacy_settings_activity);
      sKeys.put("layout/splash_activity_0", ResourceIds.LayoutRes.splash_activity);
      sKeys.put("layout/title_bar_0", ResourceIds.LayoutRes.title_bar);
      sKeys.put("layout/vibrate_fragment_0", ResourceIds.LayoutRes.vibrate_fragment);
      sKeys.put("layout/vip_goods_item_0", ResourceIds.LayoutRes.vip_goods_item);
      sKeys.put("layout/web_view_activity_0", ResourceIds.LayoutRes.web_view_activity);
    }
  }
}
