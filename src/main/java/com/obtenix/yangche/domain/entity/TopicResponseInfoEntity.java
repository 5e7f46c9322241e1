/*
 * Carries a list of TopicInfoEntity records in ToicInfoList and a separate int TopicCount. Setting
 * the list never updates the count, so the two can disagree, and TopicCount reads 0 until set.
 */
package com.obtenix.yangche.domain.entity;

import java.util.ArrayList;

/**
 * TopicResponseInfo 实体类
 */
public class TopicResponseInfoEntity {

    ArrayList<TopicInfoEntity> ToicInfoList;

    public ArrayList<TopicInfoEntity> getToicInfoList() {
        return ToicInfoList;
    }

    public void setToicInfoList(ArrayList<TopicInfoEntity> toicInfoList) {
        this.ToicInfoList = toicInfoList;
    }

    public int getTopicCount() {
        return TopicCount;
    }
    public void setTopicCount(int topicCount) {
        TopicCount = topicCount;
    }

    public int TopicCount;
}
