// Stand-in for the Umeng push SDK's PushAgent (not served by any registry): remembers the alias and reports success.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public String alias;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String type, AliasCallback callback) {
        this.alias = alias;
        if (callback != null) {
            callback.onMessage(true, alias);
        }
    }

    public interface AliasCallback {
        void onMessage(boolean isSuccess, String message);
    }
}
