package com.syrovio.gallery.bean;

/**
 * The ad of queryAdvertisement.do, the same shape as the one that comes with the platform info.
 */
public class SplashBean {
    private QueryPlatBean.AdInfoBean adInfo;

    public QueryPlatBean.AdInfoBean getAdInfo() {
        return adInfo;
    }
}
