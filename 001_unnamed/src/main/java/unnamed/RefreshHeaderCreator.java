package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.huawei.fans.view.refresh.header.ClassicsHeader;

/**
 * The app's default refresh header: the classic text header.
 */
public class RefreshHeaderCreator implements RefreshHeaderFactory {

    @NonNull
    @Override
    public RefreshHeaderComponent createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsHeader(context);
    }
}
