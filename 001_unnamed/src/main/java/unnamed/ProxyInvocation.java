package unnamed;

/**
 * Holds one reflective call: the context's method, run on target with args when execute() is
 * called.
 */
public class ProxyInvocation extends ReflectiveCall {
    public final DispatchContext dispatchContext;
    public final Object target;
    public final Object[] args;

    public ProxyInvocation(DispatchContext dispatch, Object target, Object[] args) {
      this.dispatchContext = dispatch;
      this.target = target;
      this.args = args;
    }
  
    // Invokes the context's method on the target with the stored arguments.
    @Override public Object execute() throws Throwable {
      return DispatchContext.getMethod(dispatchContext).invoke(target, args);
    }
  }
