/*
 * Downloads one URL to a file path on a private single-thread executor, streaming the HTTP
 * response in 1 KB chunks and reporting progress in thousandths, completion or failure to the
 * listener on that worker thread. execute must come before cancel; cancel interrupts the running
 * task and shuts the executor down, so the same instance cannot download again.
 */
package com.syrafen.coldchainpad.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SingleDownloadExecutor {
    private String url;
    private String token;
    private DownloaderListener listener;
    private String path;
    private Future currentFuture;
    private ExecutorService service = Executors.newSingleThreadExecutor();

    SingleDownloadExecutor(String url, DownloaderListener listener, String path,String token) {
        this.url = url;
        this.listener = listener;
        this.path = path;
        this.token = token;
    }

    void execute() {
        // After cancel has shut the service down, a further call here is rejected by the executor.
        currentFuture = service.submit(new DownloadTask());
    }

    void cancel() {
        if (currentFuture == null) {
            return;
        }
        currentFuture.cancel(true);
        service.shutdown();
    }

    /**
     * Used only as a Runnable submitted to the executor; its own Thread is not started.
     */
    class DownloadTask extends Thread {
        @Override
        public void run() {
            try {
                URL downloadUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
                if (token != null) {
                    connection.setRequestProperty("token", token);
                }
                connection.setConnectTimeout(3000);
                int downLength = 0;
                connection.connect();
                InputStream is = connection.getInputStream();
                // Is -1 when the server sends no length; no progress is reported then.
                int contentLength = connection.getContentLength();

                File file = new File(path);
                FileOutputStream fos = new FileOutputStream(file);
                int buffLength = 1024 * 1;
                byte[] buff = new byte[buffLength];
                // the task runs on the executor's thread, which is the one cancel() interrupts
                while (!Thread.currentThread().isInterrupted()) {
                    int readLength = is.read(buff);
                    if (readLength < 0) {
                        // onFinish fires before the file and the connection are closed below.
                        listener.onFinish();
                        break;
                    }
                    downLength += readLength;
                    // With 512 of 2048 bytes read, progress is 512 / 2048 × 1000 = 250.
                    float progress = ((float) downLength / contentLength) * 1000f;
                    if (contentLength > 0) listener.onDownloading((int) progress);
                    fos.write(buff, 0, readLength);
                }
                // Reached after end of stream or after an interrupt; an interrupt calls neither
                // onFinish nor onFail and leaves the bytes written so far in the file.
                fos.close();
                is.close();
                connection.disconnect();
            } catch (Exception e) {
                listener.onFail(e);
                e.printStackTrace();
            }
        }
    }
}
