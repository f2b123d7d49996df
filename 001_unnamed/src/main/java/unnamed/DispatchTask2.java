/*
 * Dispatches the stored ErrorHandler through the stored MethodIndex each time the task is run, on
 * whichever thread runs it.
 */
package unnamed;

public class DispatchTask2 implements Runnable {
    public final MethodIndex methodIndex;
    public final ErrorHandler request;
    
    public DispatchTask2(MethodIndex methodIndex, ErrorHandler errorHandler) {
        this.methodIndex = methodIndex;
        this.request = errorHandler;
    }
    
    @Override
    public void run() {
        methodIndex.dispatch(this.request);
    }
}
