/*
 * Requests a new order from APIService for the user id currently stored in PreferenceUtils,
 * passing the title, picture, course parent id, price, type and optional coupon through unchanged.
 * The call goes through NetworkRequestUtils' scheduler transform with a BaseObserver: a returned
 * OrderBean goes to the caller's IOrderListener, while a failure only shows a toast of its message
 * and does not reach the listener.
 */
package com.syrovik.question.anquangongchengshi.view.helper

import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.OrderBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.toast

/**
 * Asks the server for an order for the signed-in user and hands it to the listener.
 */
class OrderHelper {

    interface IOrderListener {
        fun onGenerateOrderSuccess(order: OrderBean)
    }

    fun generateOrder(
        title: String, picUrl: String, classParentId: String, salePrice: String, type: Int, coupon: String?,
        listener: IOrderListener
    ) {
        // userId is read when generateOrder runs, so the order belongs to whoever is signed in at
        // that moment.
        NetworkRequestUtils.getInstance().getService(APIService::class.java)
            .generateOrder(title, picUrl, classParentId, salePrice, type, coupon, PreferenceUtils.getInstance().userId)
            .compose(NetworkRequestUtils.getInstance().schedulersTransform(object : BaseObserver<OrderBean>() {
                override fun onSuccess(data: OrderBean) {
                    listener.onGenerateOrderSuccess(data)
                }

                override fun onFail(e: HandleHttpException.ResponseException) {
                    toast(e.msg)
                }
            }))
    }
}
