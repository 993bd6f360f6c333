// Stand-in for the popup library's XPopup (not served by any registry): builder that configures a popup.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private Boolean dismissOnBackPressed;
        private Boolean dismissOnTouchOutside;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            this.dismissOnBackPressed = value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            this.dismissOnTouchOutside = value;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public CenterPopupView asCustom(CenterPopupView popup) {
            if (dismissOnBackPressed != null) {
                popup.dismissOnBackPressed = dismissOnBackPressed;
            }
            if (dismissOnTouchOutside != null) {
                popup.dismissOnTouchOutside = dismissOnTouchOutside;
            }
            popup.callback = callback;
            return popup;
        }
    }
}
