/*
 * Timer task for a wheel fling: each tick shifts the scroll offset by a share of the velocity,
 * clamps it at the list ends, and slows it by 20 until the speed is low enough to settle the
 * wheel.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滚动
 */
public final class InertiaScrollTask extends TimerTask {
    public final WheelView wheelView;
    public float velocity;
    public final float initialVelocity;

    public InertiaScrollTask(WheelView wheelview, float velocityY) {
        this.wheelView = wheelview;
        this.initialVelocity = velocityY;
        // Integer.MAX_VALUE marks that the first tick has not yet taken the starting velocity.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        // 速度
        if (velocity == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 either way, so -3500 becomes -2000.
            if (Math.abs(initialVelocity) > 2000F) {
                velocity = initialVelocity > 0.0F ? 2000F : -2000F;
            } else {
                velocity = initialVelocity;
            }
        }
        // 速度小于20时，直接定位滚轮
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            // At a speed of 20 or less, pk() runs and message 2000 goes to the view's handler
            // instead of another step.
            wheelView.pk();
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // 本次滚动距离
        int i = (int) (velocity / 100F);
        // Each tick moves by a hundredth of the velocity, so 2000 gives 20 and 150 gives 1.
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
        // 边界处理
        if (!wheelView.qk()) {
            // 头部边界
            float top = -wheelView.getInitPosition() * wheelView.getItemHeight();
            // 底部边界
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * wheelView.getItemHeight();
            // Within a quarter item of an end, that limit becomes the position before this step,
            // so the check below pins the wheel there.
            if (wheelView.getTotalScrollY() - wheelView.getItemHeight() * 0.25 < top) {// 超过头部
                top = wheelView.getTotalScrollY() + i;
            } else if (wheelView.getTotalScrollY() + wheelView.getItemHeight() * 0.25 > bottom) {// 超过底部
                bottom = wheelView.getTotalScrollY() + i;
            }
            if (wheelView.getTotalScrollY() <= top) {
                // 超过头部，则调整偏移量为top值
                velocity = 40F;
                // Velocity 40 decays to 20 on this tick, so the next tick settles.
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                // 超过底部边界，则调整偏移量为bottom值
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40F;
            }
        }
        // 逐步减速
        if (velocity < 0.0F) {
            velocity += 20F;
        } else {
            velocity -= 20F;
        }
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
