/*
 * Reports the outcome of one reward video; the shown callers act only on close and click.
 */
package app.ads;

public interface RewardAdListener {
    void onAdClose();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();
}
