/*
 * Holds weather details as four public Strings: Temperature, WashCarTip, TailNumber and
 * WeatherDesc.
 */
package com.obtenix.yangche.domain.entity;

public class WeaTherInfoEntity {

    /**
     * All four values are text with no unit or format fixed here, and each reads null until set; a
     * numeric temperature needs parsing first.
     */
    public String Temperature;

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getWashCarTip() {
        return WashCarTip;
    }

    public void setWashCarTip(String washCarTip) {
        WashCarTip = washCarTip;
    }

    public String getTailNumber() {
        return TailNumber;
    }

    public void setTailNumber(String tailNumber) {
        TailNumber = tailNumber;
    }

    public String getWeatherDesc() {
        return WeatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        WeatherDesc = weatherDesc;
    }

    public String WashCarTip;
    public String TailNumber;
    public String WeatherDesc;

}
