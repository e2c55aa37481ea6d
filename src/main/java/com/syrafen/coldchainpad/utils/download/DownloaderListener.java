package com.syrafen.coldchainpad.utils.download;

/**
 * 下载进度接口 千分比
 */
public interface DownloaderListener {
    /**
     * 下载中
     * @param progress 已下载的千分比
     */
    void onDownloading(int progress);

    /**
     * 下载完毕
     */
    void onFinish();

    /**
     * 下载异常
     */
    void onFail(Exception e);
}
