package com.fendelix.chat.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.fendelix.chat.app.sdks.LiveManager;
import com.fendelix.chat.app.sdks.AdjustSdk;
import com.fendelix.chat.app.sdks.AppCenterSdk;
import com.fendelix.chat.app.sdks.IMManager;
import com.fendelix.chat.data.cache.store.CacheDatabaseHelper;
import com.fendelix.chat.module.billing.bi.BillingRestore;
import com.fendelix.chat.module.chat.helper.DownloadManager;
import com.fendelix.chat.util.ChatUtils;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.opensource.svgaplayer.SVGAParser;

public class AlioApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String currentProcessName = ChatUtils.getCurrentProcessName(this);
        if (!"com.fendelix.chat".equals(currentProcessName)) {
            //多进程的话，此次的application个就不在执行
            return;
        }

        AppSetup.init(this);

        // Java memory chunks, decoders and bitmap copies (the blur postprocessor) only: no native library is needed to
        // show images and gift animations.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build(), null, false);

        // Facebook's init provider does this on a device; a host that creates no providers needs
        // it here (login and TopOnSdk use the SDK). The manifest's meta-data configure it.
        FacebookSdk.sdkInitialize(this);

        CacheDatabaseHelper.init(this);

        // Setup billing
        BillingRestore.getInstance();

        DownloadManager.initialize(this);

        IMManager.init(this);

        AppCenterSdk.init(this);

        registerActivityLifecycleCallbacks(new com.tencent.qcloud.tim.uikit.ForegroundNotificationClearer());

        LiveManager.getInstance().init(this);

        AdjustSdk.init(this);

        SVGAParser.Companion.shareParser().init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LiveManager.getInstance().release();
    }
}
