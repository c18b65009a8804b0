/*
 * Gives typed access to the four views of the policy_dialog layout, with no bound variables.
 * inflate builds the view tree and hands the root to bind. bind looks each view up by id under
 * that root and builds the holder, or throws naming the first view it could not find. The fields
 * are set once in the constructor, so a holder always refers to a single inflated tree.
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

import cn.fendavex.vibrate.R;
import cn.fendavex.vibrate.ResourceIds;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * View binding for the {@code policy_dialog} layout: title, policy text and the agree and
 * disagree buttons.
 */
public final class PolicyDialogBinding implements ViewBinding {
  /**
   * Reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RoundTextView btnAgree;

  @NonNull
  public final RoundTextView btnDisagree;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PolicyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView btnAgree,
      @NonNull RoundTextView btnDisagree, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootLayout = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so the result is the layout root itself, then
    // added by hand. attachToParent true with a null parent throws.
    View root = inflater.inflate(ResourceIds.LayoutRes.policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static PolicyDialogBinding bind(@NonNull View rootView) {
    // id holds the id of the first view that could not be found
    int id;
    // break missingId leaves the block at the first failed lookup and skips the constructor; the
    // lookups run in the order btnAgree, btnDisagree, tvContent, tvTitle.
    missingId: {
      // The two buttons have no ResourceIds entry, so their ids are read from R.
      id = R.id.btnAgree;
      // findChildViewById looks among the views under rootView, not at rootView itself; a match of
      // another class fails the assignment with ClassCastException.
      RoundTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDisagree;
      RoundTextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = ResourceIds.IdRes.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ResourceIds.IdRes.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new PolicyDialogBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          tvContent, tvTitle);
    }
    // This is reached only through break missingId. getResourceName renders the id as
    // package:type/name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
