/*
 * Wraps a user object whose only field is a phone string, read-only.
 */
package com.syrovio.gallery.bean;

public class UserInfo {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
