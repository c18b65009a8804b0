package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.fendavex.vibrate.ResourceIds;
import cn.wandersnail.widget.textview.RoundTextView;

/**
 * Data binding for the {@code pay_activity} layout.
 */
public abstract class PayActivityBinding extends ViewDataBinding {
    /**
     * @param _bindingComponent The binding component to use with the generated binding.
     * @param _root The root view of the layout associated with this binding.
     * @param _localFieldCount The number of observed local fields.
     * @param iv1 {@link cn.fendavex.vibrate.ResourceIds.IdRes#iv1}
     * @param iv2 {@link cn.fendavex.vibrate.ResourceIds.IdRes#iv2}
     * @param iv3 {@link cn.fendavex.vibrate.ResourceIds.IdRes#iv3}
     * @param iv4 {@link cn.fendavex.vibrate.ResourceIds.IdRes#iv4}
     * @param ivBack {@link cn.fendavex.vibrate.ResourceIds.IdRes#ivBack}
     * @param ivGoodsTop {@link cn.fendavex.vibrate.ResourceIds.IdRes#ivGoodsTop}
     * @param label {@link cn.fendavex.vibrate.ResourceIds.IdRes#label}
     * @param layoutGoods {@link cn.fendavex.vibrate.ResourceIds.IdRes#layoutGoods}
     * @param recyclerView {@link cn.fendavex.vibrate.ResourceIds.IdRes#recyclerView}
     * @param tvPay {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvPay}
     * @param webView {@link cn.fendavex.vibrate.ResourceIds.IdRes#webView}
     */
    protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iv1, AppCompatImageView iv2, AppCompatImageView iv3,
        AppCompatImageView iv4, AppCompatImageView ivBack, AppCompatImageView ivGoodsTop,
        AppCompatTextView label, ConstraintLayout layoutGoods, RecyclerView recyclerView,
        RoundTextView tvPay, WebView webView) {
        // All eleven views are set once here and never replaced. The observed field count goes to
        // the parent.
        super(_bindingComponent, _root, _localFieldCount);
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
        this.ivBack = ivBack;
        this.ivGoodsTop = ivGoodsTop;
        this.label = label;
        this.layoutGoods = layoutGoods;
        this.recyclerView = recyclerView;
        this.tvPay = tvPay;
        this.webView = webView;
    }

    @NonNull
    public final AppCompatImageView iv1;
    @NonNull
    public final AppCompatImageView iv2;
    @NonNull
    public final AppCompatImageView iv3;
    @NonNull
    public final AppCompatImageView iv4;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivGoodsTop;
    @NonNull
    public final AppCompatTextView label;
    @NonNull
    public final ConstraintLayout layoutGoods;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RoundTextView tvPay;
    /**
     * The web view and the image views are exposed only as views. No expression in this class
     * writes to them.
     */
    @NonNull
    public final WebView webView;
    // variables
    @Bindable
    protected cn.fendavex.vibrate.ui.pay.PayViewModel mViewModel;

    /**
     * Binds an already inflated {@code pay_activity} view hierarchy with the default binding component.
     *
     * @param view The root view of the {@code pay_activity} layout.
     * @return The binding for the view.
     */
    public static PayActivityBinding bind(@NonNull View view) {
        // The default component may be null. The deprecated overload does the binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the {@code pay_activity} layout with the default binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param root The root for the inflated view.
     * @param attachToRoot Whether the inflated view should be attached to {@code root}.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument inflate, using DataBindingUtil's global default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated {@code pay_activity} view hierarchy.
     *
     * @param view The root view of the {@code pay_activity} layout.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the view.
     */
    @Deprecated
    public static PayActivityBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from pay_activity. The layout id picks the
        // concrete binding class.
        return (PayActivityBinding)bind(bindingComponent, view, ResourceIds.LayoutRes.pay_activity);
    }

    /**
     * Inflates the {@code pay_activity} layout.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param root The root for the inflated view.
     * @param attachToRoot Whether the inflated view should be attached to {@code root}.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the binding still refers to the pay_activity root, not to root.
        return (PayActivityBinding)inflateInternal(inflater, ResourceIds.LayoutRes.pay_activity, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the {@code pay_activity} layout without a parent, using the default binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params are not resolved against a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the {@code pay_activity} layout without a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Null parent and no attaching: the caller sets the returned root as content or adds it to
        // a container.
        return (PayActivityBinding)inflateInternal(inflater, ResourceIds.LayoutRes.pay_activity, null, false, bindingComponent);
    }

    /**
     * Sets the {@code viewModel} variable.
     */
    public abstract void setViewModel(@Nullable cn.fendavex.vibrate.ui.pay.PayViewModel viewModel);
    @Nullable
    public cn.fendavex.vibrate.ui.pay.PayViewModel getViewModel() {
        // Returns the last view model passed to setViewModel, or null before any call.
        return mViewModel;
    }

}
