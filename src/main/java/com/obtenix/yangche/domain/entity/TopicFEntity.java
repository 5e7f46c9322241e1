/*
 * Extends ResponseInfoEnity with one topic payload; getFentity and setFentity read and write the
 * public TopicResponseInfo field.
 */
package com.obtenix.yangche.domain.entity;

/**
 * 专题信息实体类
 */
public class TopicFEntity extends ResponseInfoEnity {
    public TopicResponseInfoEntity TopicResponseInfo;

    public TopicResponseInfoEntity getFentity() {
        return TopicResponseInfo;
    }

    public void setFentity(TopicResponseInfoEntity fentity) {
        this.TopicResponseInfo = fentity;
    }

}
