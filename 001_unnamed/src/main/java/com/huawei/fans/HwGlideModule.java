/*
 * Customizes Glide's component registry for the app. Manifest parsing is turned off, so only this
 * annotated module is applied. Network image loads go through an OkHttp client with a network
 * interceptor, and two GIF decoders are placed ahead of Glide's built-in ones.
 */
package com.huawei.fans;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.StreamGifDecoder;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import okhttp3.OkHttpClient;

import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import unnamed.ListenerInterceptor;
import unnamed.Logger5;
import unnamed.OkHttpUrlLoader;
import androidx.annotation.NonNull;

@GlideModule
public class HwGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        Logger5.Four.i("isManifestParsingEnabled-----------------------------------------------------------------------------------------------");
        return false;
    }

    /**
     * Left empty, so Glide keeps its default builder options.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new ListenerInterceptor());
        // replace drops the default GlideUrl-to-stream loaders, so every URL load uses this
        // client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));

        Logger5.Four.i("HwGlideModule-----------------------------------------------------------------------------------------------");
        Class<ByteBuffer> byteBufferClass = ByteBuffer.class;
        Class<GifDrawable> gifDrawableClass = GifDrawable.class;
        String id = "Gif";
        List<ImageHeaderParser> parsers = registry.getImageHeaderParsers();
        // Uses Glide's own bitmap and array pools, so decoded GIF frames share memory with the
        // rest of Glide.
        ByteBufferGifDecoder gifResourceDecoder = new ByteBufferGifDecoder(context, parsers, glide.getBitmapPool(), glide.getArrayPool());
        // prepend puts this decoder ahead of the existing ByteBuffer-to-GifDrawable decoders in
        // the "Gif" bucket, so it is tried first.
        registry.prepend(id, byteBufferClass, gifDrawableClass, gifResourceDecoder);
        // Wraps the ByteBuffer decoder, so stream sources are decoded by the same decoder as
        // buffers.
        StreamGifDecoder streamGifDecoder = new StreamGifDecoder(parsers, gifResourceDecoder, glide.getArrayPool());
        Class<InputStream> inputStreamClass = InputStream.class;
        Class<GifDrawable> gifDrawableClass1 = GifDrawable.class;
        registry.prepend(id, inputStreamClass, gifDrawableClass1, streamGifDecoder);
    }
}
