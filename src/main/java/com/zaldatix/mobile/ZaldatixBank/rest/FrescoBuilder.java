/*
 * Static helpers that show images in a SimpleDraweeView through the Fresco pipeline.
 * frescoImageLoad builds one ImageRequest and uses it twice: for display, through a controller
 * whose MyControllerListener reports the outcome to an optional ImageCallback, and, when a file
 * name is given, for a second decoded fetch whose bitmap saveImage writes to disk as JPEG.
 * loadImageFromFile clears cached copies before showing a local file, so a file rewritten at the
 * same path is read again. setFrescoLocalResourceImage shows a drawable resource and uses the same
 * drawable as placeholder and failure image.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.zaldatix.mobile.ZaldatixBank.R;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrescoBuilder {
    private static Logger LOGGER = LoggerFactory.getLogger(FrescoBuilder.class);

    /**
     * Outcome hook for frescoImageLoad: loadingFailed is called from the listener's onFailure,
     * loadingComplete once the final image is set.
     */
    public interface ImageCallback {
        public void loadingFailed();
        public void loadingComplete();

    }

    /**
     * Adapts Fresco controller events to an ImageCallback; a null callback is allowed, and events
     * are then only logged.
     */
    public static class MyControllerListener extends BaseControllerListener<ImageInfo> {

        ImageCallback imageCallback;

        public MyControllerListener(ImageCallback imageCallback) {
            this.imageCallback = imageCallback;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            LOGGER.debug("image failed to load {}", id);
            if(imageCallback != null)
                imageCallback.loadingFailed();
        }

        @Override
        public void onFinalImageSet(String id, @androidx.annotation.Nullable ImageInfo imageInfo, @androidx.annotation.Nullable Animatable animatable) {
            LOGGER.debug("Image fully loaded {}", id);
            if(imageCallback != null)
                imageCallback.loadingComplete();
        }
    }

    /**
     * Any exception thrown while setting up the request, controller or save fetch is logged and
     * swallowed, and the callback is not invoked for it, so callers learn nothing of such
     * failures. fileNameToSave is a filesystem path, or null to skip saving.
     */
    public static void frescoImageLoad(Context mContext, SimpleDraweeView simpleDraweeView, Uri uri, String fileNameToSave, ImageCallback imageCallback){

        try {
            // The same request object drives both the display and the optional save fetch, so both
            // use high priority, a full network fetch if needed and the 50 x 50 resize hint.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setRequestPriority(Priority.HIGH)
                    .setProgressiveRenderingEnabled(true)
                    .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .setResizeOptions(new ResizeOptions(50, 50))
                    .build();

            // Placeholder and failure drawables are set on the hierarchy before the controller is
            // attached, so the loading icon shows until the result arrives.
            simpleDraweeView.getHierarchy()
                    .setFailureImage(mContext.getDrawable(R.drawable.ic_image_failed));
            simpleDraweeView.getHierarchy()
                    .setPlaceholderImage(mContext.getDrawable(R.drawable.ic_image_loading));

            simpleDraweeView.setImageRequest(imageRequest);

            DraweeController mDraweeController = Fresco
                    .newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(new MyControllerListener(imageCallback))
                    .build();

            // This controller carries the listener and replaces the view's current controller, so
            // the callback fires for this request.
            simpleDraweeView.setController(mDraweeController);

            // Saving fetches the decoded image a second time through the pipeline, separately from
            // the display load.
            if(fileNameToSave != null) {

                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, mContext);

                try {
                    // With CallerThreadExecutor the callbacks run on whichever thread delivers the
                    // result, so saveImage's disk write runs there. A null bitmap or a failed
                    // fetch writes nothing and reports nothing.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(@Nullable Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }

                            saveImage(mContext, fileNameToSave, bitmap);
                        }

                        @Override
                        public void onFailureImpl(DataSource dataSource) {
                        }
                    }, CallerThreadExecutor.getInstance());
                } catch (Exception e) {
                    // Closing the data source releases its image reference. It is closed here only
                    // if subscribing fails; otherwise the subscriber closes it once the result or
                    // failure is delivered.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    // Rethrown to the outer catch, which only logs it.
                    throw e;
                }
            }
        } catch (Exception e) {
            LOGGER.error("Exception", e);
        }
    }

    /**
     * Evicts this file's URI and then clears the whole memory and disk caches, dropping every
     * cached image, not just this one, before the view loads the file again.
     */
    public static void loadImageFromFile(SimpleDraweeView simpleDraweeView, File file) {
        Uri uri = Uri.fromFile(file);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(uri);
        imagePipeline.clearCaches();

        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file at path. Errors are
     * logged, not thrown, and the stream is closed if it was opened.
     */
    public static void saveImage(Context mContext, String path, Bitmap bitmap) {
        LOGGER.debug("begin");
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            LOGGER.error("Error while saving image", e);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    LOGGER.error("Exception", e1);
                }
            }
        }
    }

    public static void setFrescoLocalResourceImage(Context context, SimpleDraweeView simpleDraweeView, int id) {
        // Builds a "res" URI from the resource id, so Fresco loads a local resource, for example
        // "res:R.drawable.ic_image_loading".
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(id))
                .build();

        simpleDraweeView.setImageURI(uri);
        // Using the resource itself as placeholder and failure image keeps it visible while the
        // URI loads and if that load fails; the progress bar is removed.
        simpleDraweeView.getHierarchy().setPlaceholderImage(context.getDrawable(id));
        simpleDraweeView.getHierarchy().setFailureImage(context.getDrawable(id));
        simpleDraweeView.getHierarchy().setProgressBarImage(null);
    }
}
