/*
 * Every report overload goes through send. send puts ad_type, platform, code_id and pos first and
 * the overload's own fields after them, then posts everything to report with no callback. Results
 * and failures are therefore never seen.
 */
package app.report;

import app.prefs.ApiClient;

/**
 * Reports an ad's load, status, events and errors to the server. The first two arguments are the
 * ad kind and the ad platform.
 */
public class ReportManager {
    public static ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void report(int adType, int platform, String codeId, String event, String message, String pos) {
        send(adType, platform, codeId, pos, "event", event, "message", message);
    }

    public void report(int adType, int platform, String codeId, int status, String code, String message, String pos) {
        // status is sent as decimal text. code and message are sent as given, and ApiClient turns
        // a null into an empty string.
        send(adType, platform, codeId, pos, "status", status + "", "code", code, "message", message);
    }

    /**
     * Takes the same arguments as reportStatus but sends the status under the name load instead of
     * status.
     */
    public void report(int adType, int platform, String codeId, int status, String pos) {
        send(adType, platform, codeId, pos, "load", status + "");
    }

    public void reportStatus(int adType, int platform, String codeId, int status, String pos) {
        send(adType, platform, codeId, pos, "status", status + "");
    }

    private void send(int adType, int platform, String codeId, String pos, String... fields) {
        // Eight slots hold the four head pairs, and the fields follow. With event and message the
        // fields add 4, giving 12.
        String[] params = new String[8 + fields.length];
        String[] head = {"ad_type", adType + "", "platform", platform + "", "code_id", codeId, "pos", pos};
        System.arraycopy(head, 0, params, 0, 8);
        System.arraycopy(fields, 0, params, 8, fields.length);
        ApiClient.getInstance().post("report", null, params);
    }
}
