/*
 * Runs one request either from a cached entry or over the network, reporting through the request
 * task's callback. onStart fires first, then createCall builds the call, and a failure there goes
 * to onError and stops the run. With a cached entity its data is delivered via onCacheSuccess and
 * onFinish; otherwise enqueueAsync hands the request on.
 */
package unnamed;

/**
 * description:
 * 从缓存获取数据的任务
 */
public class CacheFetchRunnable implements Runnable{

     public final RequestTask requestTask;
     public final CacheEntity cachedData;

    public CacheFetchRunnable(RequestTask requestTask, CacheEntity cachedData) {
        this.requestTask = requestTask;
        this.cachedData = cachedData;
    }


    @Override
    public void run() {
        requestTask.mCallback.onStart(requestTask.request);
        try {
            //构建请求数据
            requestTask.createCall();
        } catch (Throwable t) {
            HttpResult result = HttpResult.failure(false, requestTask.call, null, t);
            //结果分发
            requestTask.mCallback.onError(result);
            return;
        }
        //如果有缓存，则直接发送出去
        if(cachedData != null) {
            //回调接口
            HttpResult result = HttpResult.success(true, cachedData.getData(), requestTask.call, null);
            requestTask.mCallback.onCacheSuccess(result);
            // On this path onFinish follows the cache result directly, while the error branch
            // above returns without calling it.
            requestTask.mCallback.onFinish();
        }else{
            //执行异步请求数据
            requestTask.enqueueAsync();
        }
    }
}
