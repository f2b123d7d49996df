package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * 通过此类,将某个异常使用特定的错误信息显示
 */
public class ExceptionMessageMapper {

    /**
     * 某个异常的类映射对应的错误信息
     * Map of exception classes and their corresponding messages
     */
    public final Map<Class<? extends Throwable>, Integer> exceptionMessages = new HashMap<>();

    /**
     * 查找异常对应的错误信息
     * Searches mapped message resource id (if any) for specific exception is stored. First tries to match exact
     * exception class and eventually cause.
     *
     * @param e exception to find
     * @return message resource id matching specified exception or {@code null}
     */
    public Integer findMessageResId(Throwable e) {
        // At most 20 throwables are checked: e, then its causes in order. The walk also stops when
        // a cause is null or is e itself. A null e throws NullPointerException.
        Throwable curEx = e;
        int nestedCount = 20;
        do {
            Integer resId = findMatchingMessageResId(curEx);
            if (resId != null) {
                return resId;
            }

            curEx = curEx.getCause();
        } while (--nestedCount > 0 && curEx != e && curEx != null);

        Logger2.LoggerHolder.get().log(Level.FINE,
                "No specific message resource ID found for " + e);
        return null;
    }

    /**
     * Exact class first, otherwise the most specific registered superclass.
     */
    public Integer findMatchingMessageResId(Throwable e) {
        final Class<?> exClass = e.getClass();
        // Exact class first. Otherwise the most specific registered superclass wins. For example,
        // with IOException and Exception registered, FileNotFoundException gets the IOException
        // id.
        Integer resId = exceptionMessages.get(exClass);
        if (resId == null) {
            Class<?> matchingClass = null;

            for (Map.Entry<Class<? extends Throwable>, Integer> classResId :
                    exceptionMessages.entrySet()) {
                Class<? extends Throwable> thatExClass = classResId.getKey();
                if (thatExClass.isAssignableFrom(exClass) && (
                        matchingClass == null ||
                                matchingClass.isAssignableFrom(thatExClass))) {
                    resId = classResId.getValue();
                    matchingClass = thatExClass;
                }
            }
        }
        return resId;
    }

    public ExceptionMessageMapper register(Class<? extends Throwable> exceptionClass,
                                           int messageResId) {
        // Registering the same class again replaces its id. Returns this so calls can be chained.
        exceptionMessages.put(exceptionClass, messageResId);
        return this;
    }
}
