/*
 * Runs file downloads requested by intent on the IntentService worker thread. onStartCommand drops
 * null intents, and onHandleIntent reads the "url", "dir" and "filename" extras and passes them to
 * downloadFile. downloadFile checks free space and the URL scheme, creates the target directory if
 * needed, and enqueues a DownloadManager request. The other lifecycle overrides only log and call
 * through to the superclass.
 */
package com.huawei.fans.ui;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.FilesUtil;
import com.vellarex.download.DownloadManager;

import java.io.File;

public class FansDownloadService extends IntentService
{
    public FansDownloadService()
    {
        super("FansDownloadService");
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        FansLog.v("onBind");
        return super.onBind(intent);
    }

    @Override
    public void onCreate()
    {
        FansLog.v("onCreate");
        super.onCreate();
    }    

    @Override
    public void onStart(Intent intent, int startId)
    {
        FansLog.v("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        FansLog.v("onStartCommand");
        // A null intent would otherwise be queued and reach onHandleIntent, which reads extras
        // from it. Returning START_NOT_STICKY ends handling of that start without queueing it.
        if (intent == null)
        {
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        FansLog.v("onHandleIntent");
        String url = intent.getStringExtra("url");
        // A missing or empty URL is only logged and no download is queued.
        if (null == url || url.equalsIgnoreCase(""))
        {
            FansLog.v(" download file url null ");
        }
        else
        {
            String dir = intent.getStringExtra("dir");
            String filename = intent.getStringExtra("filename");
            FansLog.v(" download file url "+url);
            downloadFile(this, url, dir, filename);
        }
    }

    @Override
    public void onDestroy()
    {
        FansLog.v("onDestroy");
        super.onDestroy();
    }
    
    /**
     * 利用下载队列，下载文件
     * 
     * @param context : 上下文
     * @param url : 要下载的url路径
     * @param dir : 下载目录，若不存在，新建一个
     * @param fileName : 要下载到本地的文件名称
     */
    public void downloadFile(Context context, String url, String dir, String fileName)
    {
        FansLog.v(" downloadFile url " + url + " dir " +dir + " fileName "+fileName);
        boolean stopDownload = false;
        
        // 存储空间不足时提示No space，不下载
        if (!FilesUtil.isEnoughSpaceToDown())
        {
            // The theme is applied to the context used to build the toast, so it is set before
            // posting the toast.
            setEmuiTheme(context);
            // The worker thread's looper ends with the service, so the notice is shown on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(context, context.getString(R.string.fans_update_no_space),
                            Toast.LENGTH_SHORT).show();
                }
            });
            FansLog.e(" no_space empty ");
            stopDownload = true;
        }else if (null == url || url.equals(""))
        {
            FansLog.e(" url empty ");
            stopDownload = true;
        }
        else if (!url.startsWith("http://")
                && !url.startsWith("https://"))
        {
            FansLog.e(" url is error ");
            stopDownload = true;
        }
      

        if (stopDownload)
        {
            FansLog.v("stopDownload");
            return;
        }

        
        // 实例化下载管理类对象
        DownloadManager downloadManager = new DownloadManager(
                context.getContentResolver(), context.getPackageName());
        // 解析下载路径
        Uri srcUri = Uri.parse(url);
        // 实例化下载管理类的请求对象
        DownloadManager.Request request = new DownloadManager.Request(srcUri);
        // 设置下载目标存储路径
        File fileDir = new File(dir);
        if(fileDir != null && !fileDir.exists())
        {
            // mkdir creates only the last directory level, so a missing parent makes it fail. The
            // exists check below then skips the enqueue.
            if(!fileDir.mkdir())
            {
                FansLog.e("fileDir.mkdir() false");
            } 
        }
        if(fileDir.exists())
        {
            // The request is queued only when the directory exists. dir and fileName are passed
            // through to the request unchanged.
            request.setDestinationInExternalPublicDir(dir,
                    fileName);
            // 设置下载描述
            request.setDescription("");
            // 将该下载请求列队下载
            downloadManager.enqueue(request);         
        }
        else
        {
            FansLog.e("fileDir not exists");
        }
    }
    /**
     * Resolves the theme by resource name, and falls back to the device default light theme when
     * getIdentifier returns 0.
     */
    private void setEmuiTheme(Context context)
    {
        int resId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if(resId != 0)
        {
            context.setTheme(resId);
        }
        else
        {
            context.setTheme(android.R.style.Theme_DeviceDefault_Light);
        }
    }
}
