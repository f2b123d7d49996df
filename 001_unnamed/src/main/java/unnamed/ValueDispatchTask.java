package unnamed;

/**
 * Passes the request and the handler on to the runner.
 *
 * @param <T> The type of the input request.
 */
public class ValueDispatchTask<T> implements Runnable {

  public final AbstractGroupRunner mParallelBuilder;
  public final Object mRequest;
  public final ErrorHandler mISuccessess2;

  public ValueDispatchTask(AbstractGroupRunner builder, Object request,
    ErrorHandler listener) {
    mParallelBuilder = builder;
    mRequest = request;
    mISuccessess2 = listener;
  }

  @Override
  public void run() {
    // Because of erasure this cast is unchecked. A wrong request type fails only where runChild
    // uses it as T.
    mParallelBuilder.runChild((T) mRequest, mISuccessess2);
  }
}
