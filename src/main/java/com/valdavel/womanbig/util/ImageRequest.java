package com.valdavel.womanbig.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The app's RequestBuilder. Each override only narrows the return type, so chained calls keep
 * ImageRequest; every cast depends on the superclass returning this or a clone of this class.
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequest<TranscodeType> placeholder(int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> error(int resourceId) {
        return (ImageRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public ImageRequest<TranscodeType> circleCrop() {
        return (ImageRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * Shows the image without any transition.
     */
    public ImageRequest<TranscodeType> noAnimation() {
        return (ImageRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public ImageRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (ImageRequest<TranscodeType>) super.apply(options);
    }

    @Override
    public ImageRequest<TranscodeType> load(String string) {
        return (ImageRequest<TranscodeType>) super.load(string);
    }
}
