// Stand-in for the Umeng sign-in SDK's SHARE_MEDIA (not served by any registry): third-party platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    SINA,
    WEIXIN
}
