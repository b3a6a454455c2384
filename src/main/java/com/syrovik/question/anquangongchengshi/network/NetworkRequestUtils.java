package com.syrovik.question.anquangongchengshi.network;

import com.syrovik.question.anquangongchengshi.network.base.BaseObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkRequestUtils {

    private static final NetworkRequestUtils instance = new NetworkRequestUtils();

    private final OkHttpClient client = new OkHttpClient();

    public static NetworkRequestUtils getInstance() {
        return instance;
    }

    /**
     * The base URL is read on each call, so a run or test can point the app at its server
     * through the system property app.server.url.
     */
    public <T> T getService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("app.server.url", "http://127.0.0.1:8089/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Callers only compose with this and never subscribe to the result, so the transformer
     * subscribes the observer itself: the request runs on io, the result arrives on the main thread.
     */
    public <T> ObservableTransformer<T, T> schedulersTransform(BaseObserver<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(observer);
            return observable;
        };
    }
}
