/*
 * Wraps user info that carries an integer status and a message string, both read-only.
 */
package com.syrovio.gallery.bean;

public class TalentBean {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
