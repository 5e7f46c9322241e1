/*
 * Adds to ResponseInfoEnity a list of HotTopicInfoEntity records; the getter returns the list it
 * was given, or null before any set.
 */
package com.obtenix.yangche.domain.entity;

import java.util.ArrayList;

public class HotTopicEntity extends ResponseInfoEnity {
  ArrayList<HotTopicInfoEntity> HotTopicList;

  public ArrayList<HotTopicInfoEntity> getHotTopicList() {
    return HotTopicList;
  }

  public void setHotTopicList(ArrayList<HotTopicInfoEntity> hotTopicList) {
    HotTopicList = hotTopicList;
  }

}
