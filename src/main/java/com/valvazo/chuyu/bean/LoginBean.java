/*
 * Login answer whose data holds des, token and user_id, which Gson fills by field name. DataBean
 * is Serializable, so it can be put into an Intent or Bundle.
 */
package com.valvazo.chuyu.bean;

import java.io.Serializable;

public class LoginBean extends BaseData<LoginBean.DataBean> {

    public static class DataBean implements Serializable {
        private String des;
        private String token;
        private int user_id;

        public String getDes() {
            return des;
        }

        public String getToken() {
            return token;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
