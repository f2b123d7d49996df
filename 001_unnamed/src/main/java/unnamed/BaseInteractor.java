/*
 * Base for HTTP interactors that holds the request spec and the response converter. Subclasses
 * supply the rest of the HttpExecutor contract. OE and OR are only passed through to the
 * converter's type.
 */
package unnamed;

public abstract class BaseInteractor<E extends InnerEvent, R extends CacheableResponse, OE, OR>
        implements HttpExecutor<E, R>
{
    
    public final ResponseConverter3<E, R, OE, OR> responseHandler;
    
    public final BaseResourceImpl requestSpec;
    
    public BaseInteractor(BaseResourceImpl requestSpec,
            ResponseConverter3<E, R, OE, OR> responseHandler)
    {
        this.requestSpec = requestSpec;
        this.responseHandler = responseHandler;
    }
    
    public ResponseConverter3<E, R, OE, OR> getResponseHandler()
    {
        return responseHandler;
    }
    
    @Override
    public BaseResourceImpl getRequestSpec()
    {
        return requestSpec;
    }
    
}
