/*
 * Holds configuration as a list of key and value string pairs plus a version string; no map is
 * built, so finding a key means scanning the list.
 */
package com.syrovio.gallery.bean;

import java.util.List;

public class ConfigBean {
    private List<ConfigListBean> configList;
    private String configVersion;

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public static class ConfigListBean {
        private String itemKey;
        private String itemVal;

        public String getItemKey() {
            return itemKey;
        }

        public String getItemVal() {
            return itemVal;
        }
    }
}
