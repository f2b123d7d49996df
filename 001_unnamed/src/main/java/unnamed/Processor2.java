package unnamed;

public interface Processor2 {

    /***
     * 处理请求
     *
     * @param request 输入请求
     * @return 处理结果
     * @throws ProcessException 失败
     */
    Filter process(Request2 request) throws ProcessException;

    /***
     *  处理异常, 包装原始异常
     */
    class ProcessException extends Exception {

        public ProcessException(Exception cause) {
            // cause must be non-null, since its message is read to become this exception's
            // message.
            super(cause.getMessage(), cause);
        }
    }
}
