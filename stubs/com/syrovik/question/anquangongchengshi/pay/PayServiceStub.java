// Billing stand-in for the app's payment service, which is not rebuilt: it charges nothing and
// answers unpaid. Only a test's own call to setPaidForTest makes it answer paid.
package com.syrovik.question.anquangongchengshi.pay;

import android.app.Activity;

import com.syrovik.question.anquangongchengshi.network.entity.OrderBean;

public final class PayServiceStub {
    public interface PayCallback {
        void onPayResult(boolean paid);
    }

    private static final PayServiceStub INSTANCE = new PayServiceStub();
    private static boolean paidForTest = false;

    private PayServiceStub() {
    }

    public static PayServiceStub getInstance() {
        return INSTANCE;
    }

    /** Test-only: nothing in the app calls this. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void pay(Activity activity, OrderBean order, PayCallback callback) {
        callback.onPayResult(paidForTest);
    }
}
