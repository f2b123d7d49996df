/*
 * Runnable that asks the captured callback's owning fragment to request its discount data again,
 * passing the fragment's discount URL and the tag getdiscount.
 */
package unnamed;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

/**
 * 个人中心更新数据
 */
public class RefreshDiscountTask implements Runnable {
    
    public final TimeRunCallback timeRunCallback;
    
    public RefreshDiscountTask(TimeRunCallback timeRunCallback) {
        this.timeRunCallback = timeRunCallback;
    }
    
    @Override
    public void run() {
        MineCenterFragment mineCenterFragment = this.timeRunCallback.owner;
        mineCenterFragment.requestData(MineCenterFragment.getDiscountUrl(mineCenterFragment), "getdiscount");
    }
}
