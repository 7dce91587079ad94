/*
 * Runs once at process start, before any screen, storing the application as a static Context and
 * handing it to the preference, toast and Fresco setup that later code relies on.
 */
package com.galsavel.hsk;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;

/**
 * 在任何界面之前准备好：SPCommon / ToastUtil 的 Context，Fresco
 */
public class MyApplication extends Application {

    /**
     * Application-wide Context, which stays null until onCreate runs, so callers such as
     * InfoPrefs.init must not run earlier.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls so that anything they reach through getContext already sees a
        // value.
        sContext = this;
        SPCommon.init(this);
        ToastUtil.init(this);
        // 纯 Java 解码：不依赖 native 库
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // Must run before any SimpleDraweeView is inflated, which is why it sits here and not in a
        // screen.
        Fresco.initialize(this, config);
    }
}
