/*
 * Callback that LoginSingleton.notifyLoginSuccess invokes with the logged-in user.
 */
package com.syrovik.question.anquangongchengshi.view.helper;

import com.syrovik.question.anquangongchengshi.network.entity.UserBean;

public interface ILoginCallback {
    void onLoginSuccess(UserBean user);
}
