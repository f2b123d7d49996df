/*
 * Background thread that keeps starting decoders for its owning pooled region decoder. It loops
 * while the owner still has a decoder pool and canAddDecoder, given the current pool size and the
 * file length, allows another one. Each start is timed and logged.
 */
package unnamed;

import com.huawei.fans.widget.scaleImageView.decoder.SkiaPooledImageRegionDecoder;

public class DecoderThread extends Thread {
    public final SkiaPooledImageRegionDecoder owner;

    public DecoderThread(SkiaPooledImageRegionDecoder skiaPooledImageRegionDecoder) {
        this.owner = skiaPooledImageRegionDecoder;
    }

    @Override
    public void run() {
        while (SkiaPooledImageRegionDecoder.getDecoderPool(this.owner) != null && this.owner.canAddDecoder(SkiaPooledImageRegionDecoder.DecoderPool.size(SkiaPooledImageRegionDecoder.getDecoderPool(this.owner)), SkiaPooledImageRegionDecoder.getFileLength(this.owner))) {
            try {
                if (SkiaPooledImageRegionDecoder.getDecoderPool(this.owner) != null) {
                    long start = System.currentTimeMillis();
                    SkiaPooledImageRegionDecoder.log(this.owner, "Starting decoder");
                    SkiaPooledImageRegionDecoder.startDecoder(this.owner);
                    SkiaPooledImageRegionDecoder.log(this.owner, "Started decoder, took " + (System.currentTimeMillis() - start) + "ms");
                }
            } catch (Exception e) {
                // A failed start is only logged and does not end the loop; the pool and
                // canAddDecoder conditions are checked again for the next attempt.
                SkiaPooledImageRegionDecoder.log(this.owner, "Failed to start decoder: " + e.getMessage());
            }
        }
    }
}
