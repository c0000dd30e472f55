/*
 * Read-only platform settings: a code, a main color, a user web URL and an API domain, all
 * strings, plus a nested ad with an image, a link and an integer keep time.
 */
package com.syrovio.gallery.bean;

public class QueryPlatBean {
    private String platCode;
    private String mainColor;
    private String wapUserUrl;
    private String apiDomain;
    private AdInfoBean adInfo;

    public String getPlatCode() {
        return platCode;
    }

    public String getMainColor() {
        return mainColor;
    }

    public String getWapUserUrl() {
        return wapUserUrl;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    /**
     * SplashBean reuses this type for its own ad field.
     */
    public static class AdInfoBean {
        private String img;
        private String linkUrl;
        private int keepTime;

        public String getImg() {
            return img;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getKeepTime() {
            return keepTime;
        }
    }
}
