package com.syrovio.gallery.bean;

public class SplashBean {
    private AdInfoBean adInfo;

    public AdInfoBean getAdInfo() {
        return adInfo;
    }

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
