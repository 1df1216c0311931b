package com.dallador.shoppingguide.network;

import android.content.Context;

import com.dtk.lib_net.params.RequestParamsUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shop's API service. The system property api.base.url, when set, replaces the given base URL.
 */
public class ApiClient {
    private static final Map<String, ApiService> services = new HashMap<>();

    public static synchronized ApiService getService(String baseUrl) {
        String url = System.getProperty("api.base.url", baseUrl);
        ApiService service = services.get(url);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(url, service);
        }
        return service;
    }

    /** The params of a route, with the signed-in user's token. */
    public static Map<String, String> params(String route, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsUtil.buildParams(params, context);
    }

    /**
     * Runs a call off the main thread. On the main thread the data of a status-0 answer goes to
     * onData; an error status, no data or a failed request goes to onError.
     */
    public static <T> Disposable request(Observable<BaseResponse<T>> call, final Consumer<T> onData,
                                         Consumer<Throwable> onError) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<T>>() {
                    @Override
                    public void accept(BaseResponse<T> response) throws Exception {
                        if (response.getStatus() != 0 || response.getData() == null) {
                            throw new IllegalStateException(response.getMsg());
                        }
                        onData.accept(response.getData());
                    }
                }, onError);
    }
}
