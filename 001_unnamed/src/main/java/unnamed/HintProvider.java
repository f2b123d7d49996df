package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 提供提示文本的接口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface HintProvider {

  /**
   * 获取提示文本。
   *
   * @return 提示文本。
   */
  @Nullable
  CharSequence getHint();
}
