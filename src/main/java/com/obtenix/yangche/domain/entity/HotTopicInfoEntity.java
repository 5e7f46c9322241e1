/*
 * Holds one hot-topic record as eight public strings, each with a matching getter and setter that
 * only read or write that field.
 */
package com.obtenix.yangche.domain.entity;

public class HotTopicInfoEntity {
  /**
   * Each of the seven fields from here to HrefUrl starts out holding its own name as text. An
   * instance whose fields were never assigned therefore returns, for example, "TopicTitle" from
   * getTopicTitle rather than null, so a null check will not find an unset field.
   */
  public String TopicId = "TopicId";
  public String TopicTitle = "TopicTitle";
  public String TopicName = "TopicName";
  public String LogoImg = "LogoImg";
  public String HotType = "HotType";
  public String TopicType = "TopicType";
  public String HrefUrl = "HrefUrl";
  /**
   * Unlike the fields above, IsLogin has no starting value and reads as null until it is set.
   */
  public String IsLogin;

  public String getIsLogin() {
    return IsLogin;
  }

  public void setIsLogin(String isLogin) {
    IsLogin = isLogin;
  }

  public String getTopicId() {
    return TopicId;
  }

  public void setTopicId(String topicId) {
    TopicId = topicId;
  }

  public String getTopicTitle() {
    return TopicTitle;
  }

  public void setTopicTitle(String topicTitle) {
    TopicTitle = topicTitle;
  }

  public String getTopicName() {
    return TopicName;
  }

  public void setTopicName(String topicName) {
    TopicName = topicName;
  }

  public String getLogoImg() {
    return LogoImg;
  }

  public void setLogoImg(String logoImg) {
    LogoImg = logoImg;
  }

  public String getHotType() {
    return HotType;
  }

  public void setHotType(String hotType) {
    HotType = hotType;
  }

  public String getTopicType() {
    return TopicType;
  }

  public void setTopicType(String topicType) {
    TopicType = topicType;
  }

  public String getHrefUrl() {
    return HrefUrl;
  }

  public void setHrefUrl(String hrefUrl) {
    HrefUrl = hrefUrl;
  }

}
