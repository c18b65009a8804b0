/*
 * Holds direct references to the views of the my_alert_dialog layout, a title, a content text and
 * two round buttons under a ConstraintLayout root. Both inflate methods end in bind, which looks
 * up each view once and throws if any is absent, so a returned binding never holds a null view
 * field.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fendavex.vibrate.ResourceIds;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * View binding for the {@code my_alert_dialog} layout.
 */
public final class MyAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final RoundTextView tvNegative;

  @NonNull
  public final RoundTextView tvPositive;

  @NonNull
  public final AppCompatTextView tvTitle;

  private MyAlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvContent,
      @NonNull RoundTextView tvNegative, @NonNull RoundTextView tvPositive,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootView;
    this.tvContent = tvContent;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.LayoutRes.my_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAlertDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the first view that could not be found
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first missing view, checked in the order content, negative, positive, title.
    missingId: {
      id = ResourceIds.IdRes.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.IdRes.tvNegative;
      RoundTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = ResourceIds.IdRes.tvPositive;
      RoundTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = ResourceIds.IdRes.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MyAlertDialogBinding((ConstraintLayout) rootView, tvContent, tvNegative,
          tvPositive, tvTitle);
    }
    // The id is turned into its resource name so the exception message names the view rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
