/*
 * Wraps Glide to load images into views or as bitmaps, with an optional placeholder, error image
 * and fixed size. Every load is bound to the application context from ApplicationProxy rather than
 * the passed context, so requests are not paused or cancelled with an activity's lifecycle. Every
 * view load caches both source and resized results on disk and uses a cross-fade. The view-loading
 * methods reject a null ImageView with IllegalArgumentException before starting any load.
 */
package com.ixvoro.cash.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixvoro.cash.application.ApplicationProxy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoader {

    /**
     * Resolved once at class load, so ApplicationProxy's instance must exist before this class is
     * first used. The path ends with a slash, so a file name can be appended directly.
     */
    public static final String filesDirPath = ApplicationProxy.getInstance().getFilesDir() + "/LuckySlots" + "/";

    /**
     * Loads a drawable resource id rather than a URL.
     */
    public static void loadResImage(ImageView imageView, int image) {
        if (imageView == null) {
            LogUtils.logDebug("fb_ad", "imageView == null");
            throw new IllegalArgumentException("argument error");
        } else {
            LogUtils.logDebug("fb_ad", "imageView != null");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(image)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * The placeholder shows while the image loads, and the error image shows when the URL fails.
     */
    public static void loadImageWithPlaceholderAndError(Context context, ImageView imageView,
                                                        String url, int placeholderId, int errorId) {
        if (imageView == null) {
            LogUtils.logDebug("fb_ad", "imageView == null");
            throw new IllegalArgumentException("argument error");
        } else {
            LogUtils.logDebug("fb_ad", "imageView != null");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(url)
                .placeholder(placeholderId)
                .error(errorId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Height comes before width in these parameters, but override takes width first. Both are
     * converted from dp to pixels, so the decoded size follows screen density.
     */
    public static void loadImageSizedWithFallbacks(Context context, ImageView imageView, String url,
                                                   int height, int width, int placeholderId, int errorId) {
        if (imageView == null) {
            LogUtils.logDebug("fb_ad", "imageView == null");
            throw new IllegalArgumentException("argument error");
        } else {
            LogUtils.logDebug("fb_ad", "imageView != null");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(url)
                .placeholder(placeholderId)
                .override(AppUtils.dpToPx(ApplicationProxy.getInstance(), width),
                        AppUtils.dpToPx(ApplicationProxy.getInstance(), height))
                .error(errorId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImageWithError(Context context, ImageView imageView, String url, int errorId) {
        if (imageView == null) {
            LogUtils.logDebug("fb_ad", "imageView == null");
            throw new IllegalArgumentException("argument error");
        } else {
            LogUtils.logDebug("fb_ad", "imageView != null");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(url)
                .error(errorId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Here width comes before height, matching override's order; both sizes are in dp.
     */
    public static void loadImageSized(ImageView imageView, String url, int width, int height) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        Glide.with(ApplicationProxy.getInstance())
                .load(url)
                .crossFade()
                .override(AppUtils.dpToPx(ApplicationProxy.getInstance(), width), AppUtils.dpToPx(ApplicationProxy.getInstance(), height))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public interface ImageLoadListener {
        void onLoaded(Bitmap bitmap);
        void onFailed();
    }

    /**
     * Delivers the decoded bitmap to the listener instead of a view. Width and height go straight
     * to SimpleTarget as pixels, with no dp conversion, unlike the sized view loaders. A null
     * listener is allowed, in which case results are only logged.
     */
    public static void loadBitmap(Context context, String url, int width, int height,
                                  final ImageLoadListener listener) {
        Glide.with(ApplicationProxy.getInstance()).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        LogUtils.logDebug("fb_ad", "loadBitmapWithUrl_onLoadFailed");
                        if (listener != null) {
                            listener.onFailed();
                        }
                        // Calls super to keep Glide's default failure handling after the listener
                        // has been notified.
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        if (listener != null) {
                            LogUtils.logDebug("fb_ad", "onResourceReady");
                            listener.onLoaded(bitmap);
                        } else {
                            LogUtils.logDebug("fb_ad", "listener == null");
                        }
                    }
                });
    }
}
