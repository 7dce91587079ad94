/*
 * Builds one shared Retrofit service and offers helpers that run a request on the io scheduler and
 * deliver its result on the main thread. The service is cached in static fields and rebuilt only
 * when the resolved base URL changes. Every request passes through an interceptor that adds the
 * saved token header.
 */
package com.galsavel.hsk.api;

import com.galsavel.hsk.BuildConfig;
import com.pelmetro.common.util.SPCommon;

import org.reactivestreams.Subscriber;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit + Gson + RxJava2，每个请求带上保存的 token
 */
public class Api {

    /**
     * The cached service and the URL it was built for are written together under the class lock.
     */
    private static HSKService sService;
    private static String sBaseUrl;

    /**
     * 接口地址取系统属性 hsk.url（未设置时用 BuildConfig.HSK_Url）；地址变了就重建
     */
    public static synchronized HSKService createTBService() {
        String baseUrl = System.getProperty("hsk.url", BuildConfig.HSK_Url);
        // Example: the first call with URL A builds the service, and a later call that still
        // resolves to A returns the cache. Once hsk.url points to B, a new client and a new
        // service are built.
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read from SPCommon on each request, not when the client
                            // is built, so a login or logout takes effect without a rebuild. With
                            // no saved token the header is an empty string.
                            Request request = chain.request().newBuilder()
                                    .header("token", SPCommon.getString("token", ""))
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sService = retrofit.create(HSKService.class);
            sBaseUrl = baseUrl;
        }
        return sService;
    }

    /**
     * io 线程请求，主线程回调
     */
    public static <T> Flowable<T> toScheculer(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only subscribes, so apply toScheculer first if the subscriber touches views.
     */
    public static <T> void toSubscriber(Flowable<T> flowable, Subscriber<? super T> subscriber) {
        flowable.subscribe(subscriber);
    }
}
