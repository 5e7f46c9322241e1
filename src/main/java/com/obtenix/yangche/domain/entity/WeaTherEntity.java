/*
 * Extends ResponseInfoEnity with one package-private WeaTherInfoEntity payload, reached through
 * its accessor pair.
 */
package com.obtenix.yangche.domain.entity;

/**
 * 天气信息实体类
 */
public class WeaTherEntity extends ResponseInfoEnity {

    WeaTherInfoEntity WeatherInfo;

    public WeaTherInfoEntity getWeatherInfo() {
        return WeatherInfo;
    }

    public void setWeatherInfo(WeaTherInfoEntity weatherInfo) {
        WeatherInfo = weatherInfo;
    }

}
