/*
 * Both values are fixed when the class loads, so later changes to the server property don't reach
 * them.
 */
package app.prefs;

/** The agreement pages, served by the app's server. */
public class AgreementUrls {
    public static final String USER_AGREEMENT = ApiClient.baseUrl() + "page/agreement";
    public static final String PRIVACY_POLICY = ApiClient.baseUrl() + "page/privacy";
}
