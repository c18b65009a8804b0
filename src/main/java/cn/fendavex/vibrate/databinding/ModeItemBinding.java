package cn.fendavex.vibrate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.fendavex.vibrate.ResourceIds;

/**
 * Data binding for the {@code mode_item} layout.
 */
public abstract class ModeItemBinding extends ViewDataBinding {
    /**
     * @param _bindingComponent The binding component to use with the generated binding.
     * @param _root The root view of the layout associated with this binding.
     * @param _localFieldCount The number of observed local fields.
     * @param ivMode {@link cn.fendavex.vibrate.ResourceIds.IdRes#ivMode}
     * @param ivRunning {@link cn.fendavex.vibrate.ResourceIds.IdRes#ivRunning}
     * @param tvName {@link cn.fendavex.vibrate.ResourceIds.IdRes#tvName}
     */
    protected ModeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView ivMode, AppCompatImageView ivRunning, AppCompatTextView tvName) {
        // The three views are final and set only here. The observed field count is passed up
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMode = ivMode;
        this.ivRunning = ivRunning;
        this.tvName = tvName;
    }

    @NonNull
    public final AppCompatImageView ivMode;
    @NonNull
    public final AppCompatImageView ivRunning;
    @NonNull
    public final AppCompatTextView tvName;
    // variables
    @Bindable
    protected cn.fendavex.vibrate.entity.VibrateMode mMode;
    /**
     * mMode above and mPosition here are written only through the subclass setters. Both stay null
     * until set.
     */
    @Bindable
    protected Integer mPosition;

    /**
     * Binds an already inflated {@code mode_item} view hierarchy with the default binding component.
     *
     * @param view The root view of the {@code mode_item} layout.
     * @return The binding for the view.
     */
    public static ModeItemBinding bind(@NonNull View view) {
        // The default component comes from DataBindingUtil and may be null. The deprecated
        // overload does the work.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the {@code mode_item} layout with the default binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param root The root for the inflated view.
     * @param attachToRoot Whether the inflated view should be attached to {@code root}.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Same as the four-argument inflate, using the global default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated {@code mode_item} view hierarchy.
     *
     * @param view The root view of the {@code mode_item} layout.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the view.
     */
    @Deprecated
    public static ModeItemBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from mode_item. The layout id picks the binding
        // class.
        return (ModeItemBinding)bind(bindingComponent, view, ResourceIds.LayoutRes.mode_item);
    }

    /**
     * Inflates the {@code mode_item} layout.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param root The root for the inflated view.
     * @param attachToRoot Whether the inflated view should be attached to {@code root}.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static ModeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the binding still refers to the mode_item root rather than to
        // root.
        return (ModeItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.mode_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the {@code mode_item} layout without a parent, using the default binding component.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return The binding for the inflated view.
     */
    @NonNull
    public static ModeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not resolved against a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the {@code mode_item} layout without a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param bindingComponent The data binding component to use.
     * @return The binding for the inflated view.
     */
    @Deprecated
    @NonNull
    public static ModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Null parent and false for attachToRoot: the caller must add the root to a list or
        // container.
        return (ModeItemBinding)inflateInternal(inflater, ResourceIds.LayoutRes.mode_item, null, false, bindingComponent);
    }

    /**
     * Sets the {@code mode} variable.
     */
    public abstract void setMode(@Nullable cn.fendavex.vibrate.entity.VibrateMode mode);
    @Nullable
    public cn.fendavex.vibrate.entity.VibrateMode getMode() {
        // Returns the last value passed to setMode, or null before any call.
        return mMode;
    }

    /**
     * Sets the {@code position} variable.
     */
    public abstract void setPosition(@Nullable Integer position);
    @Nullable
    public Integer getPosition() {
        // Returns the last value passed to setPosition, or null before any call.
        return mPosition;
    }

}
