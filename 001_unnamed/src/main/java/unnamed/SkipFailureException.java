/*
 * Unchecked exception that wraps an assumption failure with a fixed skip message.
 */
package unnamed;

/**
 * 表示测试因其他失败而无法被跳过
 */
public class SkipFailureException extends RuntimeException{

    public static final long serialVersionUID = 1L;

    public SkipFailureException(AssumptionFailure cause){
        super("Test could not be skipped due to other failures",cause);
    }
}
