/*
 * Hands the refresh layout a new BallPulseFooter on every call, and never reads the layout
 * argument.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;

import com.huawei.fans.view.refresh.footer.BallPulseFooter;

/**
 * RefreshFooter 工厂类
 */
public final class BallPulseFooterFactory implements RefreshFooterFactory{
    @NonNull
    @Override
    public KeepRule createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new BallPulseFooter(context);
    }
}
