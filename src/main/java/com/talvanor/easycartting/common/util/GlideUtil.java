/*
 * Static helpers that start Glide 3 image loads with the application context, so the requests
 * follow the app's lifecycle rather than a screen's. On failure, most of them show a drawable from
 * the mipmap resources, and most wrap the request in a try that discards exceptions. The blur and
 * circle variants transform the bitmap before it is displayed, and loadLongImage hands a
 * downloaded file to a subsampling view for very large images.
 */
package com.talvanor.easycartting.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvanor.easycartting.R;
import com.talvanor.easycartting.common.App;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtil {

    /**
     * Glide sizes the decoded image to the view; if the load fails, the app logo is shown instead.
     */
    public static void loadImage(String imageurl, ImageView view) {
        try {
            Context app = App.app;
            Glide.with(app)
                    .load(imageurl)
                    //如果没有返回话 默然没有图片的时候 显示的图片占位符
                    .error(R.mipmap.applogo)
                    .into(view);
        } catch (Exception e) {
            e.toString();
        }
    }


    //加载原始图片
    public static void loadImage1(String imageurl, ImageView view) {
        try {
            Context app = App.app;
            // Target.SIZE_ORIGINAL on both sides skips downsampling to the view, so the
            // full-resolution bitmap is decoded and kept in memory.
            Glide.with(app)
                    .load(imageurl)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.mipmap.applogo)
                    .into(view);
        } catch (Exception e) {
            e.toString();
        }
    }


    //加载原始图片
    public static void loadLongImage(String imageurl, float maxZoom, SubsamplingScaleImageView imageView) {

        // downloadOnly fetches the file into Glide's cache without decoding it, and the scale view
        // then decodes tiles itself; there is no try block here, so an exception while building
        // the request reaches the caller.
        Glide.with(App.app)
                .load(imageurl)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        // The view opens at scale maxZoom, with its centre state set to the
                        // source's top-left corner (0, 0) and orientation 0.
                        imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(maxZoom, new PointF(0, 0), 0));
                    }
                });

    }

    public static void diskCacheImage(String imageurl) {
        try {

            Glide.with(App.app)
                    .load(imageurl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);


        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Decodes the image as a Bitmap and shows it unchanged, with applogo on failure.
     */
    public static void loadCircularImage(String imageurl, ImageView view) {
        try {
            Context app = App.app;
            Glide.with(app)
                    .load(imageurl)
                    .asBitmap()
                    .error(R.mipmap.applogo)
                    .into(view);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same as the two-argument form, but falls back to default_photo.
     */
    public static void loadCircularImage(String imageurl, int size, ImageView view) {
        try {
            Context app = App.app;
            Glide.with(app)
                    .load(imageurl)
                    .asBitmap()
                    .error(R.mipmap.default_photo)
                    .into(view);
        } catch (Exception e) {
            e.toString();
        }
    }

    //加载模糊图片
    public static void loadFuzzyImage(String imageurl, ImageView view) {

        try {
            Context app = App.app;
            // BlurTransformation with radius 30 runs on the decoded bitmap before it reaches the
            // view.
            Glide.with(app)
                    .load(imageurl)
                    .error(R.mipmap.applogo)
                    .bitmapTransform(new BlurTransformation(App.app, 30))
                    .into(view);
        } catch (Exception e) {

        }
    }


    /**
     * centerCrop first fills the view's size, then setCircular clips the bitmap to a circle whose
     * diameter is the shorter side, so a square view shows a full round image.
     */
    public static void loadCircleImage(String imageurl, int size, ImageView imageView) {
        try {
            Context app = App.app;

            Glide.with(app)
                    .load(imageurl)
                    .asBitmap()//强制转换Bitmap
                    .centerCrop()
                    .error(R.mipmap.default_photo)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(App.app.getResources(), resource);
                            roundDrawable.setCircular(true);
                            // view is the ImageView held by the target, which is the imageView
                            // passed in.
                            view.setImageDrawable(roundDrawable);
                        }
                    });

        } catch (Exception e) {

        }

    }


    /**
     * Same circular crop as the three-argument form.
     */
    public static void loadCircleImage(String imageurl, ImageView imageView) {
        try {
            Context app = App.app;

            Glide.with(app)
                    .load(imageurl)
                    .asBitmap()//强制转换Bitmap
                    .centerCrop()
                    .error(R.mipmap.default_photo)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(App.app.getResources(), resource);
                            roundDrawable.setCircular(true);
                            view.setImageDrawable(roundDrawable);
                        }
                    });

        } catch (Exception e) {

        }

    }


}
