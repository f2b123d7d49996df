package unnamed;

import androidx.annotation.NonNull;

/**
 * A factory interface for callable style object creation.
 * 数据源
 *
 */
public interface ObservableFactory<T> {
    /**
     * Creates the source Maybe instance.
     * 创建一个单项事件。
     * @return the Maybe instance, not null
     */
    @NonNull
    Maybe<T> create();
}
