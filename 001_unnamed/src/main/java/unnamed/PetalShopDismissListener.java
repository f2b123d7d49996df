/*
 * Dismisses the fragment's raffleDialog on any click and ignores the view. The field is read at
 * click time, so the dialog must be set by then.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

/**
 * 关闭弹窗的点击监听器。
 */
public class PetalShopDismissListener implements View.OnClickListener {

    public final PetalShopTabFragment fragment;

    public PetalShopDismissListener(PetalShopTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.raffleDialog.dismiss();
    }
}
