/*
 * Nested holder whose platform info exposes only a logo string, read-only.
 */
package com.syrovio.gallery.bean;

public class ShowNameBean {
    private PlatInfoBean platInfo;

    public PlatInfoBean getPlatInfo() {
        return platInfo;
    }

    public static class PlatInfoBean {
        private String platLogo;

        public String getPlatLogo() {
            return platLogo;
        }
    }
}
