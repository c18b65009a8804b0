/*
 * Holds typed references to the four views of the bing_req_dialog layout: a close icon, a username
 * text and two round text views. Every static inflate and bind entry point hands the
 * bing_req_dialog layout id to the ViewDataBinding helpers. Those helpers build the concrete
 * subclass, which passes the views into the protected constructor. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * ones that take it.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;
import cn.wandersnail.widget.textview.RoundTextView;

public abstract class BingReqDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RoundTextView tvNegative;

  @NonNull
  public final RoundTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvUsername;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view reference is stored once here and
   * is final afterwards.
   */
  protected BingReqDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, RoundTextView tvNegative, RoundTextView tvPositive,
      AppCompatTextView tvUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvUsername = tvUsername;
  }

  public static BingReqDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BingReqDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of bing_req_dialog: ViewDataBinding.bind is given that layout id,
    // and the result is cast to this type.
    return (BingReqDialogBinding)bind(component, view, ResourceIds.LayoutRes.bing_req_dialog);
  }

  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BingReqDialogBinding)inflateInternal(inflater, ResourceIds.LayoutRes.bing_req_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not attached
    // anywhere and the caller must place it.
    return (BingReqDialogBinding)inflateInternal(inflater, ResourceIds.LayoutRes.bing_req_dialog, null, false, component);
  }
}
