/*
 * Supplies two transformers for request chains. handleResult unwraps the server envelope into its
 * data or an error, and rxSchedulerHelper runs the request on io with results on the main thread.
 * handleResult does not switch threads itself, so where it sits in the chain relative to the
 * scheduler helper decides which thread runs its check.
 */
package com.pelmetro.common.baserx;

import com.pelmetro.common.response.BaseResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * 在 io 线程请求，主线程回调
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn applies to the whole upstream, so the request runs on io wherever
                // compose places this; observeOn affects only the operators after it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 拆开 BaseResponse：code 200 发出 data，否则以服务器的提示报错（不切换线程）
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResult() {
        return new FlowableTransformer<BaseResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(BaseResponse<T> res) {
                        // Any code other than 200 fails, and the server's message reaches
                        // CommonSubscriber unchanged as the toast text.
                        if (res.getCode() != 200) {
                            return Flowable.error(new ServerException(res.getCode(), res.getMessage()));
                        }
                        // A successful reply without data also fails, so downstream never sees
                        // null, which Flowable.just would reject.
                        if (res.getData() == null) {
                            return Flowable.error(new ServerException(res.getCode(), "数据为空"));
                        }
                        return Flowable.just(res.getData());
                    }
                });
            }
        };
    }
}
