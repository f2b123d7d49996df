/*
 * Fluent interface for configuring a list of RefreshHeader sections and their triggers. Each
 * configuring method returns the builder so that calls can be chained. The remaining methods
 * expose the header, the footer and a ValueAnimator built from an int.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

/**
 * 构造器
 */
public interface OptionsBuilder {

    OptionsBuilder setAnimated(boolean animated);

    OptionsBuilder setRepeatCount(int repeatCount);

    OptionsBuilder reset();

    /**
     * 添加指定模块
     */
    OptionsBuilder addSection(@NonNull RefreshHeader section);

    /**
     * 添加指定模块在index的位置
     */
    OptionsBuilder addSectionAt(RefreshHeader section, int index);

    OptionsBuilder addSectionEnabled(@NonNull RefreshHeader section, boolean enabled);

    OptionsBuilder addTrigger(@NonNull RefreshState trigger);

    OptionsBuilder setSectionVisible(@NonNull RefreshHeader section, boolean visible);

    /**
     * Addresses a section by its index instead of by reference, the counterpart of
     * setSectionVisible.
     */
    OptionsBuilder setVisibleAt(int index, boolean visible);

    @NonNull
    VideoController getHeader();

    /**
     * @return 底部布局
     */
    @NonNull
    RefreshLayout getFooter();

    ValueAnimator createAnimator(int value);

}
