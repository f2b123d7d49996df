/*
 * Declares request execution in eight overloads: a request is given either as one UriRequest or as
 * an Item2 with an HttpRequest3, optionally with a Callback3, and the result is either an
 * HttpRequest4 or whatever a ResponseProcessor turns the response into. getParams and
 * getConnectionManager expose the executor's settings and its TaskExecutor.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface HttpExecutor2 {

    HttpParams getParams();

    TaskExecutor getConnectionManager();

    HttpRequest4 execute(UriRequest httpUriRequest) throws IOException, IoErrorException;

    HttpRequest4 execute(UriRequest httpUriRequest, Callback3 httpContext) throws IOException, IoErrorException;

    HttpRequest4 execute(Item2 httputilitor, HttpRequest3 httpRequest3) throws IOException, IoErrorException;

    HttpRequest4 execute(Item2 httputilitor, HttpRequest3 httpRequest3, Callback3 httpContext) throws IOException, IoErrorException;

    <T> T execute(UriRequest httpUriRequest, ResponseProcessor<? extends T> processor) throws IOException, IoErrorException;

    <T> T execute(UriRequest httpUriRequest, ResponseProcessor<? extends T> processor, Callback3 httpContext) throws IOException, IoErrorException;

    <T> T execute(Item2 httputilitor, HttpRequest3 httpRequest3, ResponseProcessor<? extends T> processor) throws IOException, IoErrorException;

    <T> T execute(Item2 httputilitor, HttpRequest3 httpRequest3, ResponseProcessor<? extends T> processor, Callback3 httpContext) throws IOException, IoErrorException;
}
