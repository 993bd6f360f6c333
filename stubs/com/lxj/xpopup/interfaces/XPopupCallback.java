// Stand-in for the popup library's XPopupCallback (not served by any registry): popup lifecycle callbacks.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
