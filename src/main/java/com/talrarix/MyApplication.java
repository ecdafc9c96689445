/*
 * Keeps the running Application object in a static field for global lookup and configures the
 * shared Universal Image Loader singleton when the process starts, so image display calls
 * elsewhere find it ready. onCreate stores the instance before building the loader configuration,
 * so getInstance returns null until onCreate has run.
 */
package com.talrarix;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Set once in onCreate; it points at the single Application object for the rest of the
     * process.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
		initImageConfig();
    }

    /**
     * The disk cache lives in a folder under the app's own cache directory, named after the
     * package name plus "/Cache". The memory limit is 2 * 1024 * 1024 = 2,097,152 bytes. The disk
     * cap is 50 * 1024 * 1024 = 52,428,800 bytes. LIFO ordering makes the most recently requested
     * image load first. The downloader uses a 5 s connect timeout and a 30 s read timeout.
     */
    private void initImageConfig() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), getApplicationContext().getPackageName() + "/Cache");// 获取到缓存的目录地址
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)// 线程池内加载的数量
                .threadPriority(3)// 线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own memory cache
                // implementation/你可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(200)// 缓存的文件数量
                .discCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())// 将保存的时候的URI名称用HASHCODE命名
                        // 超时时间
                .imageDownloader( new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .build();// 开始构建
        // This must run before any ImageLoader display call, which is why it sits in
        // Application.onCreate rather than in an activity.
        ImageLoader.getInstance().init(config);
    }
}
