/*
 * Turns one ad play event into a POST to advert/report through ApiClient, which runs it on its
 * background thread. The short overload sends status "0" and no callback, so nothing waits for the
 * answer.
 */
package app.ads;

import com.valvazo.chuyu.bean.AdvertReport;
import com.valvazo.chuyu.bean.BaseData;

import app.prefs.ApiClient;
import lib.net.callback.DataCallback;

/**
 * Sends the play events of one ad to the server. The server accepts a VideoEnd only after a
 * VideoStart with the same request id and ad id.
 */
public class AdReporter {
    public static AdReporter instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void report(String requestId, String adId, AdvertReport.EventType event, String pos, String codeId) {
        report(requestId, adId, event, pos, "0", codeId, null);
    }

    /**
     * The event is sent as its enum name, e.g. VideoStart. A null callback means the server's
     * answer is dropped.
     */
    public void report(String requestId, String adId, AdvertReport.EventType event, String pos, String status, String codeId, DataCallback<BaseData> callback) {
        ApiClient.getInstance().post("advert/report", callback, "request_id", requestId, "ad_id", adId,
                "event", event.name(), "pos", pos, "status", status, "code_id", codeId);
    }
}
