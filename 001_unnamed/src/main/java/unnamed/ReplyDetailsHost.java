package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import com.huawei.fans.R;

/**
 * Full-screen guide shown once over a feedback post: any touch or the close button dismisses it.
 */
public class ReplyDetailsHost extends BaseDialog {

    public ReplyDetailsHost(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_blog_feedback_guide);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.guid_view).setOnTouchListener(new SwallowTouchListener(this));
        findViewById(R.id.guide_close).setOnClickListener(new FeedbackGuideCloseListener(this));
        setCanceledOnTouchOutside(true);
    }

    public static ReplyDetailsHost create(Activity activity) {
        return new ReplyDetailsHost(activity);
    }
}
