/*
 * Holds four order counts as Strings, each starting out as its own field name rather than as a
 * number.
 */
package com.obtenix.yangche.domain.entity;

/**
 * 用户订单信息实体类
 */
public class UserOrderInfoEntity {
    public String getAllcount() {
        return allcount;
    }

    public void setAllcount(String allcount) {
        this.allcount = allcount;
    }

    public String getUncommentcount() {
        return uncommentcount;
    }

    public void setUncommentcount(String uncommentcount) {
        this.uncommentcount = uncommentcount;
    }

    public String getUnusecount() {
        return unusecount;
    }

    public void setUnusecount(String unusecount) {
        this.unusecount = unusecount;
    }

    public String getWaitpaycount() {
        return waitpaycount;
    }

    public void setWaitpaycount(String waitpaycount) {
        this.waitpaycount = waitpaycount;
    }

    /**
     * Any field never assigned keeps this text; e.g. new UserOrderInfoEntity().getAllcount()
     * returns "allcount", so parsing an unset count throws NumberFormatException.
     */
    public String allcount = "allcount";
    public String uncommentcount = "uncommentcount";

    public String unusecount = "unusecount";

    public String waitpaycount = "waitpaycount";

}
