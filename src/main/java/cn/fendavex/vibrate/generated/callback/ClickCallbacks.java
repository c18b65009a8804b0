/*
 * Holds a listener and a source id fixed at construction. onClick only forwards the click, so all
 * click logic lives in the binding that implements ClickCallback.
 */
package cn.fendavex.vibrate.generated.callback;

import android.view.View;

/**
 * Click listener a binding attaches for an {@code android:onClick="@{() -> ...}"} expression. It
 * forwards every click to the binding, tagged with the source id that tells the binding which
 * expression to run.
 */
public final class ClickCallbacks implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickCallbacks(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The clicked view is passed on so the expression can use it as an argument.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    /**
     * Implemented by the bindings that own click expressions.
     */
    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
