package com.huawei.fans.forum;

import android.content.res.AssetFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * The GIF library decodes in native code, which the JVM does not have: a GIF resource is reported
 * undecodable (IOException, as the library does for a bad file), so the app shows it as a still
 * picture, its own fallback.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class GifDrawableShadow {
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new IOException("no native GIF decoder on the JVM");
    }
}
