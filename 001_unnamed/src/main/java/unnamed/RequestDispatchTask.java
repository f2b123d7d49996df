/*
 * Runnable that builds a request from the loader request's params, wraps it, and hands it to the
 * app loader's dispatcher on whichever thread runs the task.
 */
package unnamed;

/**
 * 请求派发方法.
 */
public class RequestDispatchTask implements Runnable
{
    public final AppLoader appLoader;
    
    public final LoaderRequest request;
    
    public RequestDispatchTask(AppLoader appLoader, LoaderRequest request)
    {
        this.appLoader = appLoader;
        this.request = request;
    }
    
    @Override
    public void run()
    {
        appLoader.dispatcher.dispatch(RequestConverter.wrap(RequestConverter.buildRequest(request.getParams())));
    }
}
