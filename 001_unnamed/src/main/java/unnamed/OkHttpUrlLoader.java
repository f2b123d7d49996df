/*
 * Lets Glide fetch URL models over OkHttp: the factory supplies one client, each loader it builds
 * accepts only http and https URLs, and each load is a streaming fetch keyed on the URL model
 * itself. The factory creates its client lazily on the first build() and reuses it for every
 * loader it makes afterwards.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * 基于 OkHttp 的 Glide 网址加载器
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public OkHttpClient okHttpClient;

    public OkHttpUrlLoader(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        try {
            // A URL that cannot be parsed is declined rather than failing, so this loader is
            // simply not used for it.
            return SCHEMES.contains(url.toURL().getProtocol());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    @Override
    @Nullable
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // Width, height and options are ignored; the source key is the GlideUrl itself, so the
        // requested size plays no part in it.
        return new LoadData<>(new ObjectKey(model), new OkHttpStreamFetcher(okHttpClient, model));
    }

    /**
     * 创建 OkHttpUrlLoader 的工厂
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public OkHttpClient client;

        /**
         * Constructor for a new Factory that lazily creates its own client.
         */
        public Factory() {
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of
         *               <code>OkHttpClient</code>.
         */
        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(getOrCreateClient());
        }

        /**
         * Nothing is released here; the client, whether created or supplied, stays alive.
         */
        @Override
        public void teardown() {

        }

        /**
         * Synchronized so concurrent build() calls share one client; a client passed to the
         * constructor is kept unless it was null, otherwise one is created on first use.
         */
        private synchronized OkHttpClient getOrCreateClient() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }
    }
}
