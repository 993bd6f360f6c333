/*
 * Describes one wallet task as read by the top grid and the bottom list adapters, which turn
 * status into action text and match type against list positions.
 */
package com.valvazo.chuyu.bean;

/**
 * One task of the wallet page. type: 1 daily task, 2 video task, 3 voice red packet, 4 gift page,
 * 5 web page (url), 6 download ad. status: 1 to do, 2 claim, 3 claim after a video or
 * super-double, 4 done.
 */
public class SignData {
    private int type;
    private int status;
    private String title;
    private String desc;
    private String url;
    private boolean is_super;
    /**
     * Transient marks this as local state, not task data; WalletTaskAdapter shows a countdown for
     * it and clears it on every task when the countdown ends.
     */
    private transient boolean countDown;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public boolean is_super() {
        return is_super;
    }

    public boolean isCountDown() {
        return countDown;
    }

    public void setCountDown(boolean countDown) {
        this.countDown = countDown;
    }
}
