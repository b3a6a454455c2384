/*
 * Turns any Throwable from a request into a ResponseException that carries a user-facing message
 * and a code. HTTP failures keep their status code. Parsing, timeout, other I/O and unknown errors
 * get the fixed codes 1000 to 1002, so callers can tell the two kinds apart by range.
 */
package com.syrovik.question.anquangongchengshi.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class HandleHttpException {

    /**
     * These codes sit above the HTTP status range, so they never collide with a real status.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    public static ResponseException handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String msg = null;
            // A refused request (400) carries its reason as the error body.
            if (httpException.code() == 400) {
                try {
                    // A missing response or error body throws inside the try and leaves msg null,
                    // so the fallback below applies.
                    msg = httpException.response().errorBody().string();
                } catch (Exception ignored) {
                }
            }
            if (msg == null || msg.isEmpty()) {
                // Example: a 500 yields the server error text with 500 in brackets and code 500.
                msg = "服务器错误（" + httpException.code() + "）";
            }
            return new ResponseException(e, msg, httpException.code());
        }
        // MalformedJsonException is an IOException, so the body checks come before the connection ones.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof JSONException) {
            return new ResponseException(e, "数据解析错误", PARSE_ERROR);
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseException(e, "网络连接超时，请稍后重试", NETWORK_ERROR);
        }
        // ConnectException, UnknownHostException and other I/O failures
        if (e instanceof IOException) {
            return new ResponseException(e, "网络连接失败，请检查网络", NETWORK_ERROR);
        }
        return new ResponseException(e, "未知错误", UNKNOWN);
    }

    public static class ResponseException extends Exception {
        public String msg;
        public int code;

        public ResponseException(Throwable cause, String msg, int code) {
            // The message is passed to Exception as well, so getMessage and msg agree.
            super(msg, cause);
            this.msg = msg;
            this.code = code;
        }
    }
}
