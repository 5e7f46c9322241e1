/*
 * Holds one share target's name and its int picres, which reads 0 until set; Serializable, so
 * instances can go through Java serialization.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

/**
 * 分享到实体类
 */
public class ShareToEntity implements Serializable{
    String name;
    int picres;

    public int getPicres() {
        return picres;
    }

    public void setPicres(int picres) {
        this.picres = picres;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
