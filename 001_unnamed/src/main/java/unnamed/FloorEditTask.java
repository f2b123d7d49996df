package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

import java.util.List;

/**
 * Edits the user's own floor: its text (its edit elements; editmsg is the note of its last edit) is parsed away
 * from the main thread into the reply editor's text and pictures, then the editor opens on it in edit mode, with
 * the floor's attachments as the ones it already has.
 */
public class FloorEditTask extends AsyncTask<Void, Void, BlogContentSegment> {
    public final BaseBlogDetailsFragment fragment;
    public final BlogFloorInfo floor;

    public FloorEditTask(BaseBlogDetailsFragment fragment, BlogFloorInfo floor) {
        this.fragment = fragment;
        this.floor = floor;
    }

    @Override
    protected BlogContentSegment doInBackground(Void... voids) {
        return BlogContentSegment.createFromElements(floor.getEditElements());
    }

    @Override
    protected void onPostExecute(BlogContentSegment segment) {
        if (fragment.isDestroyed() || fragment.getEditText() == null) {
            return;
        }
        ReplyDialog.ReplyParams params = new ReplyDialog.ReplyParams();
        params.floorInfo = floor;
        params.sendingFlag = true;
        params.pictureInfo = segment;
        List<PicItem> pictures = segment.getPictures();
        for (int i = 0, size = ArrayUtils2.size(pictures); i < size; i++) {
            long aid = pictures.get(i).getAid();
            if (aid > 0) {
                params.existingAids.add(aid);
            }
        }
        fragment.getEditText().setText(segment.getParagraphs());
        fragment.setEditorState(params);
        fragment.updateFloorView(floor);
        fragment.setEditorPictures(segment);
        fragment.updateEditor();
    }
}
