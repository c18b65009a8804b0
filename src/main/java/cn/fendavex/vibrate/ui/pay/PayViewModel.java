/*
 * Gives fixed boolean answers to four switches overridden from the payment base view model; only
 * a0 returns true.
 */
package cn.fendavex.vibrate.ui.pay;

import com.github.authpay.pay.AbstractPayViewModel;

public final class PayViewModel extends AbstractPayViewModel {

    @Override
    public boolean s() {
        return false;
    }

    @Override
    public boolean a0() {
        return true;
    }

    @Override
    public boolean b0() {
        return false;
    }

    @Override
    public boolean c0() {
        return false;
    }
}
