package com.dalsaria.launcher.bll.rxevents;

import java.io.Serializable;

/**
 * 时间或天气更新：时间文字、温度、城市、今日天气描述、天气图标编号
 */
public class TimeOrWeatherEvent implements Serializable {
    private String time;
    private String temperature;
    private String city;
    private String today;
    private String weather;

    public TimeOrWeatherEvent() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
