package com.syrafen.coldchainpad.buzz.buzdelegate.bean;

/**
 * One command waiting in a delegate's run: how often it may still be sent, how long (ms) to wait
 * for its reply and how long to wait before each send.
 */
public class QueuedBean {
    private final String cmd;
    private int retryCount;
    private final long timeout;
    private long delay;

    /**
     * delay defaults to 0, so there is no wait before each send.
     */
    public QueuedBean(String cmd, int retryCount, long timeout) {
        this(cmd, retryCount, timeout, 0);
    }

    public QueuedBean(String cmd, int retryCount, long timeout, long delay) {
        this.cmd = cmd;
        this.retryCount = retryCount;
        this.timeout = timeout;
        this.delay = delay;
    }

    public String getCmd() {
        return cmd;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Only retryCount and delay can change after construction; cmd and the timeout stay fixed.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
