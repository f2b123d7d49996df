/*
 * Loads the device's videos off the main thread and hands them to the video selector activity.
 * onPreExecute shows the activity's progress view, and doInBackground queries MediaStore and reads
 * each file's dimensions. onPostExecute then hides the progress view, shows the empty tip when
 * nothing was found and gives the list to the adapter. All three steps work on the activity passed
 * at construction.
 */
package unnamed;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.huawei.fans.bean.forum.FileMode;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoLoadTask extends AsyncTask<Void, Void, List<VideoMode>> {
    private final SelectorOfVideoToPublishActivity activity;

    public VideoLoadTask(SelectorOfVideoToPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(List<VideoMode> videoModes) {
        super.onPostExecute(videoModes);
        if (activity.getProgress() != null) {
            activity.getProgress().setVisibility(View.GONE);
        }
        // The adapter receives the list whether or not it is empty; only the tip's visibility
        // depends on it.
        activity.emptyTipView.setVisibility(ArrayUtils2.isEmpty(videoModes) ? View.VISIBLE : View.GONE);
        activity.getAdapter().setData(videoModes);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (activity.getProgress() != null) {
            activity.getProgress().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<VideoMode> doInBackground(Void... voids) {
        return queryVideos();
    }

    private List<VideoMode> queryVideos() {
        List<VideoMode> mImages = new ArrayList<>();
        // The query orders rows by bucket display name, but the final order is set by the
        // FileModeComparator sort after the loop.
        Cursor mImageCursor = activity.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // A null cursor or an empty cursor yields an empty list rather than null, so onPostExecute
        // shows the empty tip.
        if (mImageCursor == null) {
            return mImages;
        }
        if (mImageCursor.getCount() == 0) {
            mImageCursor.close();
            return mImages;
        }
        try {
        while (mImageCursor.moveToNext()) {
            int mImageColumn = mImageCursor.getColumnIndex(MediaStore.Video.Media.DATA);
            String path = mImageCursor.getString(mImageColumn);
            int mimeTypeColumn = mImageCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
            String mimeType = mImageCursor.getString(mimeTypeColumn);
            int displayNameColumn = mImageCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            String displayName = mImageCursor.getString(displayNameColumn);
            int videoSizeColumn = mImageCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            long videoSize = mImageCursor.getLong(videoSizeColumn);
            // A file the retriever cannot open is skipped, and that retriever is still released
            // before the next row.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(path);
            } catch (RuntimeException e) {
                release(mmr);
                continue;
            }
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            release(mmr);
            // a rotation of 90 or 270 degrees swaps width and height
            boolean swap = StringUtils.getInteger(rotationStr) % 180 == 90;
            // Example: rotation 270 with width 1920 and height 1080 gives 270 % 180 = 90, so
            // videoWidth becomes 1080 and videoHeight 1920. Rotation 0 or 180 keeps the values as
            // read.
            int videoHeight = StringUtils.getInteger(swap ? width : height);
            int videoWidth = StringUtils.getInteger(swap ? height : width);
            VideoMode videoMode = new VideoMode();
            videoMode.setFileType(mimeType);
            videoMode.setFileSize(videoSize);
            videoMode.setFileName(displayName);
            videoMode.setPath(path);
            videoMode.setVideoWidth(videoWidth);
            videoMode.setVideoHeight(videoHeight);
            mImages.add(videoMode);
        }
        Collections.sort(mImages, new FileMode.FileModeComparator());
        } finally {
            mImageCursor.close();
        }
        return mImages;
    }

    /**
     * An IOException from release is only logged, so one failed release never stops the loop.
     */
    private static void release(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (IOException e) {
            Logger5.e("release: " + e);
        }
    }
}
