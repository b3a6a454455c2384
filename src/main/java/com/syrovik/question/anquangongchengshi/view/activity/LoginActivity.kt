/*
 * Logs a user in by phone number alone: it rejects a blank number, sends it to the login endpoint
 * and, on success, writes the returned account fields into PreferenceUtils, tells LoginSingleton
 * and closes. On failure it only shows the error's message and stays open for another try.
 */
package com.syrovik.question.anquangongchengshi.view.activity

import com.syrovik.question.anquangongchengshi.databinding.ActivityLoginBinding
import com.syrovik.question.anquangongchengshi.network.NetworkRequestUtils
import com.syrovik.question.anquangongchengshi.network.api.APIService
import com.syrovik.question.anquangongchengshi.network.base.BaseObserver
import com.syrovik.question.anquangongchengshi.network.entity.UserBean
import com.syrovik.question.anquangongchengshi.network.exception.HandleHttpException
import com.syrovik.question.anquangongchengshi.utils.PreferenceUtils
import com.syrovik.question.anquangongchengshi.utils.toast
import com.syrovik.question.anquangongchengshi.view.base.BaseActivity
import com.syrovik.question.anquangongchengshi.view.helper.LoginSingleton

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    override fun setLayoutViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {
        initTitleBar("登录/注册")
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // Trimmed first, so a number made only of spaces counts as empty and no request is sent.
        val phone = binding.etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            toast("请输入手机号")
            return
        }
        NetworkRequestUtils.getInstance().getService(APIService::class.java)
            .login(phone)
            .compose(
                NetworkRequestUtils.getInstance().schedulersTransform(object : BaseObserver<UserBean>() {
                    override fun onSuccess(data: UserBean) {
                        val preferenceUtils = PreferenceUtils.getInstance()
                        preferenceUtils.isLogin = true
                        preferenceUtils.userName = data.userName
                        // The returned userId is written to both loginUserId and userId, so both
                        // keys hold the same account after a login.
                        preferenceUtils.loginUserId = data.userId
                        preferenceUtils.loginToken = data.token
                        preferenceUtils.userId = data.userId
                        preferenceUtils.isVip = data.vip
                        preferenceUtils.vipDueDateStr = data.vipDueDateStr
                        // The values are stored first, so the my tab redraws with them.
                        LoginSingleton.getInstance().notifyLoginSuccess(data)
                        // finish comes only after storing and notifying, so the page that opened
                        // login resumes with the new state already in place.
                        toast("登录成功")
                        finish()
                    }

                    // Shows only e.msg; no stored field is cleared, so a failed attempt leaves any
                    // earlier login state as it was.
                    override fun onFail(e: HandleHttpException.ResponseException) {
                        toast(e.msg)
                    }
                })
            )
    }
}
