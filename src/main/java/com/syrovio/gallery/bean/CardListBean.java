/*
 * Serializable list of cards, each exposing a bank name and a card number string through read-only
 * getters.
 */
package com.syrovio.gallery.bean;

import java.io.Serializable;
import java.util.List;

public class CardListBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String bankName;
        /**
         * Kept as a string, so leading zeros survive.
         */
        private String cardNo;

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
