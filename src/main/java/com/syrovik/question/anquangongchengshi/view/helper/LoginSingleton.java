package com.syrovik.question.anquangongchengshi.view.helper;

import com.syrovik.question.anquangongchengshi.network.entity.UserBean;

/**
 * Hands a successful login from the login screen to the registered callback (the my tab).
 */
public class LoginSingleton {

    private static final LoginSingleton instance = new LoginSingleton();

    private ILoginCallback loginCallback;

    public static LoginSingleton getInstance() {
        return instance;
    }

    public void setLoginCallback(ILoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    // Only the registered callback is released, so a newer registration survives an older destroy.
    public void destroy(ILoginCallback loginCallback) {
        if (this.loginCallback == loginCallback) {
            this.loginCallback = null;
        }
    }

    public void notifyLoginSuccess(UserBean user) {
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(user);
        }
    }
}
