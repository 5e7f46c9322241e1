/*
 * Holds one topic record: ids, names and types, image and link strings, start and end times, the
 * counters sell_count, ping_count and zan_count, and the flags IsLogin and iszan. Every value
 * except iszan is a String, so counts and times need parsing before arithmetic or comparison. It
 * implements Serializable, and all its fields are Strings or an int, so whole instances can go
 * through Java serialization.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

public class TopicInfoEntity implements Serializable {
    /**
     * IsLogin is a String flag while iszan is an int, so they are tested differently: IsLogin with
     * equals, iszan with ==.
     */
    public String IsLogin;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String img_url;

    public String getImg_content() {
        return img_content;
    }

    public void setImg_content(String img_content) {
        this.img_content = img_content;
    }

    public String img_content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String type;


    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    /**
     * sell_count, ping_count and zan_count are text; e.g. "15" needs Integer.parseInt before
     * adding one, and a null or non-numeric value throws NumberFormatException.
     */
    public String sell_count;
    public String ping_count;


    public String getPing_count() {
        return ping_count;
    }

    public void setPing_count(String ping_count) {
        this.ping_count = ping_count;
    }


    public int getIszan() {
        return iszan;
    }

    public void setIszan(int iszan) {
        this.iszan = iszan;
    }


    /**
     * As a primitive, iszan reads 0 when never set, unlike the String fields, which read null.
     */
    public int iszan;


    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }

    public String zan_count;


    public String getIsLogin() {
        return IsLogin;
    }

    public void setIsLogin(String isLogin) {
        IsLogin = isLogin;
    }

    /**
     * TopicImageList and TopicGoodsGroupList are single Strings, not collections; any entries they
     * carry stay as one text value for the reader to split or parse.
     */
    public String TopicImageList;
    public String TopicGoodsGroupList;
    public String TopicId;
    public String TopicName;

    public String getTopicImageList() {
        return TopicImageList;
    }

    public void setTopicImageList(String topicImageList) {
        TopicImageList = topicImageList;
    }

    public String getTopicGoodsGroupList() {
        return TopicGoodsGroupList;
    }

    public void setTopicGoodsGroupList(String topicGoodsGroupList) {
        TopicGoodsGroupList = topicGoodsGroupList;
    }

    public String getTopicId() {
        return TopicId;
    }

    public void setTopicId(String topicId) {
        TopicId = topicId;
    }

    public String getTopicName() {
        return TopicName;
    }

    public void setTopicName(String topicName) {
        TopicName = topicName;
    }

    public String getModelType() {
        return ModelType;
    }

    public void setModelType(String modelType) {
        ModelType = modelType;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String logoImg) {
        LogoImg = logoImg;
    }

    public String getHrefUrl() {
        return HrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        HrefUrl = hrefUrl;
    }

    public String ModelType;
    public String TopicType;
    /**
     * StartTime and EndTime have no ordering check here, so nothing stops EndTime from coming
     * before StartTime.
     */
    public String StartTime;
    public String EndTime;
    public String LogoImg;
    public String HrefUrl;
}
