/*
 * Binds the select_login_type_dialog layout to typed fields. inflate builds the view tree and
 * passes its root to bind. bind looks up two LinearLayout items and two text views by id, in a
 * fixed order, and hands them with the root to the private constructor. The first lookup that
 * returns null ends the bind with an exception, so an instance exists only when all four views
 * were found.
 */
package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.fendavex.vibrate.R;

public final class SelectLoginTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemDouYin;

  @NonNull
  public final LinearLayout itemQQ;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTest;

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the result stands alone until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added by hand below only when
    // attachToParent is true, and then parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.select_login_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SelectLoginTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDouYin, @NonNull LinearLayout itemQQ,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTest) {
    this.rootView = rootView;
    this.itemDouYin = itemDouYin;
    this.itemQQ = itemQQ;
    this.tvCancel = tvCancel;
    this.tvTest = tvTest;
  }

  @NonNull
  public static SelectLoginTypeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and falls to the error path, where id
    // still holds the id whose lookup failed.
    missingId: {
      id = R.id.itemDouYin;
      LinearLayout itemDouYin = ViewBindings.findChildViewById(rootView, id);
      if (itemDouYin == null) {
        break missingId;
      }

      id = R.id.itemQQ;
      LinearLayout itemQQ = ViewBindings.findChildViewById(rootView, id);
      if (itemQQ == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTest;
      AppCompatTextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SelectLoginTypeDialogBinding((LinearLayout) rootView, itemDouYin, itemQQ,
          tvCancel, tvTest);
    }
    // Turns the numeric id into its resource name so the exception message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
