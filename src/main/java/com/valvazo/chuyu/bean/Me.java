/*
 * Holds the signed-in user's profile as BaseData's payload: avatar, login id, a few server flags,
 * and the WeChat binding with its nickname. DataBean is Serializable so it can travel in an Intent
 * extra, which SettingActivity reads back.
 */
package com.valvazo.chuyu.bean;

import java.io.Serializable;

public class Me extends BaseData<Me.DataBean> {

    public static class DataBean implements Serializable {
        private String avatar;
        /**
         * SettingActivity shows this value after "ID: ".
         */
        private int login_user_id;
        private boolean game_status;
        private boolean new_three_cash_status;
        private boolean new_or_old;
        private boolean is_bind_wechat;
        private String wechat_nick_name;

        public String getAvatar() {
            return avatar;
        }

        public int getLogin_user_id() {
            return login_user_id;
        }

        public boolean isGame_status() {
            return game_status;
        }

        public boolean isNew_three_cash_status() {
            return new_three_cash_status;
        }

        public boolean isNew_or_old() {
            return new_or_old;
        }

        public boolean isIs_bind_wechat() {
            return is_bind_wechat;
        }

        public String getWechat_nick_name() {
            return wechat_nick_name;
        }
    }
}
