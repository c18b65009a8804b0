/*
 * Plain view binding for load_dialog that holds the root ConstraintLayout and its one text view.
 * inflate builds the view tree and, if asked, attaches it to the parent. bind then looks up the tv
 * child and throws with the missing id's resource name when it is absent.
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

public final class LoadDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView tv;

  private LoadDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tv) {
    this.rootLayout = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand. parent must be non-null when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(ResourceIds.LayoutRes.load_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.IdRes.tv;
      AppCompatTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new LoadDialogBinding((ConstraintLayout) rootView, tv);
    }
    // Reached only when break missingId skips the return, so id still holds the tv id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
