package com.syrafen.coldchainpad.utils.download;

public class SingleDownloader {
    private SingleDownloadExecutor executor;

    /**
     * 单线程下载器 构造函数
     *
     * @param url      下载链接地址
     * @param listener 下载监听
     * @param path     文件保存的完整路径
     */
    public SingleDownloader(String url, DownloaderListener listener, String path, String token) {
        // Each downloader owns its own executor, so downloads from separate instances run in
        // parallel.
        this.executor = new SingleDownloadExecutor(url, listener, path, token);
    }

    public void download() {
        this.executor.execute();
    }

    public void cancel() {
        this.executor.cancel();
    }
}
