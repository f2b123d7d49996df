/*
 * Starts ActiveActivity for one category entry when its view is tapped, passing the entry's type
 * id, a fixed type value of 2 and its name as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.bean.photograph.ClassfinationInfo;
import com.huawei.fans.module.photograph.activity.ActiveActivity;
import com.huawei.fans.module.photograph.widget.ClassfinationView;

/**
 * @功能描述 : 分类列表的点击监听
 */
public class ClassfinationClickListener implements View.OnClickListener {

    public final ClassfinationView classfinationView;
    public final ClassfinationInfo classInfo;

    public ClassfinationClickListener(ClassfinationView classfinationView, ClassfinationInfo classInfo) {
        this.classfinationView = classfinationView;
        this.classInfo = classInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(classfinationView.mContext, ActiveActivity.class);
        // getTypeid returns a string, and a value that is not an integer makes parseInt throw
        // NumberFormatException before the activity is started.
        intent.putExtra("typeid", Integer.parseInt(classInfo.getTypeid()));
        intent.putExtra("type", 2);
        intent.putExtra("title", classInfo.getName());
        // NEW_TASK lets startActivity succeed when mContext is not an activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        classfinationView.mContext.startActivity(intent);
    }
}
