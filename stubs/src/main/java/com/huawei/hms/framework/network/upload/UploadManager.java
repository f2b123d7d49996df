// Stand-in for the vendor upload SDK: runs each task on a small pool, sending its files with an
// HTTP PUT to the task's URL and headers, and reports progress and the outcome to its handler.
package com.huawei.hms.framework.network.upload;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {
    private final ExecutorService executor;
    private final UploadManagerBean managerBean;
    private final Map<Long, UploadTaskBean> tasks = new ConcurrentHashMap<>();

    UploadManager(int taskNum, UploadManagerBean managerBean) {
        this.executor = Executors.newFixedThreadPool(Math.max(1, taskNum));
        this.managerBean = managerBean;
    }

    public void createTask(final UploadTaskBean task) throws UploadException {
        if (task == null || task.getUrl() == null || task.getFileBean() == null) {
            throw new UploadException("incomplete task");
        }
        tasks.put(task.getId(), task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UploadTaskHandler handler = task.getCallback();
                try {
                    for (FileBean file : task.getFileBean()) {
                        send(task, file);
                    }
                    if (handler != null && tasks.containsKey(task.getId())) {
                        handler.onSuccess(task);
                    }
                } catch (IOException e) {
                    if (handler != null) {
                        handler.onException(task, new UploadException(e.getMessage(), e));
                    }
                } finally {
                    tasks.remove(task.getId());
                }
            }
        });
    }

    private void send(UploadTaskBean task, FileBean file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        connection.setConnectTimeout(managerBean.getConnectionTimeOut() * 1000);
        connection.setReadTimeout(managerBean.getReadTimeOut() * 1000);
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setFixedLengthStreamingMode(file.getUploadLength());
        if (task.getRequestHeaders() != null) {
            for (Map.Entry<String, String> header : task.getRequestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        InputStream in = new FileInputStream(file.getFilePath());
        try {
            OutputStream out = connection.getOutputStream();
            in.skip(file.getStarPosition());
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            int lastProgress = -1;
            int read;
            while (sent < file.getUploadLength() && (read = in.read(buffer, 0,
                    (int) Math.min(buffer.length, file.getUploadLength() - sent))) > 0) {
                if (!tasks.containsKey(task.getId())) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, read);
                sent += read;
                int progress = (int) (sent * 100 / Math.max(1, file.getUploadLength()));
                if (progress != lastProgress && task.getCallback() != null) {
                    lastProgress = progress;
                    task.getCallback().onProgress(task, progress);
                }
            }
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            in.close();
            connection.disconnect();
        }
    }

    public List<UploadTaskBean> getAllTasks() {
        return new ArrayList<>(tasks.values());
    }

    public void cancelTask(long id) {
        tasks.remove(id);
    }
}
