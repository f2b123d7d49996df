/*
 * Wraps one assertion as a Callable: call() checks the stored actual value against the stored
 * matcher, with reason as the message, through InterpolationUtil.assertThat. It returns that same
 * value only if the check returns normally.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.hamcrest.Matcher;

public class AssertionCallable implements Callable<Object> {
    /**
     * 外部实例
     */
    public final AssertionHelper outer;
    /**
     * 断言说明
     */
    public final String reason;
    /**
     * 计算结果
     */
    public final Object actual;
    /**
     * 内置规则
     */
    public final Matcher matcher;

    public AssertionCallable(AssertionHelper outer, String reason, Object result, Matcher matcher) {
        this.outer = outer;
        this.reason = reason;
        this.actual = result;
        this.matcher = matcher;
    }

    @Override
    public Object call() throws Exception {
        InterpolationUtil.assertThat(reason, actual, matcher);
        return actual;
    }
}
