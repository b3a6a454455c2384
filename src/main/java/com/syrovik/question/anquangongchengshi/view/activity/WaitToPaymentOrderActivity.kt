/*
 * Receives an order as a JSON extra, restores it with Gson, shows its title and price, and on a
 * tap of the pay view asks PayServiceStub to pay it. The companion helper builds the matching
 * intent and launches it through the caller's result launcher, which is how the caller receives
 * the paid result.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.google.gson.Gson
import com.syrovik.question.anquangongchengshi.databinding.ActivityWaitToPaymentOrderBinding
import com.syrovik.question.anquangongchengshi.network.entity.OrderBean
import com.syrovik.question.anquangongchengshi.pay.PayServiceStub
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity

/**
 * Shows an order waiting for payment. A paid order ends the page with RESULT_OK and
 * orderPaymentResultFlag set; an unpaid one leaves it open.
 */
class WaitToPaymentOrderActivity : BaseActivity<ActivityWaitToPaymentOrderBinding>() {

    private lateinit var order: OrderBean

    override fun setLayoutViewBinding(): ActivityWaitToPaymentOrderBinding {
        return ActivityWaitToPaymentOrderBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar("订单支付")
        // The intent must carry the order JSON under KEY_ORDER_JSON_STRING, as
        // skipToWaitToPaymentOrderPage does.
        order = Gson().fromJson(intent.getStringExtra(KEY_ORDER_JSON_STRING), OrderBean::class.java)
        binding.tvWaitToPaymentTitle.text = order.title
        // String template; for example a salePrice of 99.00 shows as ￥99.00.
        binding.tvWaitToPaymentPrice.text = "￥${order.salePrice}"
        binding.tvWaitToPaymentPay.setOnClickListener(this)
    }

    /**
     * Only the pay view has this activity as its listener here, so every click starts a payment.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        PayServiceStub.getInstance().pay(this, order) { paid ->
            if (paid) {
                setResult(RESULT_OK, Intent().putExtra("orderPaymentResultFlag", true))
                finish()
            } else {
                toast("支付未完成")
            }
        }
    }

    companion object {
        const val KEY_ORDER_JSON_STRING = "orderJsonString"

        /**
         * The order carries its own type, so type is not passed on.
         */
        fun skipToWaitToPaymentOrderPage(
            launcher: ActivityResultLauncher<Intent>, activity: Activity, type: Int, order: OrderBean
        ) {
            // Serialising the order keeps the intent to one string extra, which initData turns
            // back into an OrderBean.
            launcher.launch(
                Intent(activity, WaitToPaymentOrderActivity::class.java)
                    .putExtra(KEY_ORDER_JSON_STRING, Gson().toJson(order))
            )
        }
    }
}
