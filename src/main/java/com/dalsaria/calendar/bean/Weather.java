/*
 * Gson bean of the calendar server's weather answer (the "code" part of WeatherWrapper): the
 * area path (each entry a list whose first item is a name, the last entry the city), the current
 * temperature, the air quality and the forecast days. Each day's info lists for day and night
 * [weather icon number, weather text, temperature].
 */
package com.dalsaria.calendar.bean;

import java.util.List;

public class Weather {
    public List<List<String>> area;
    public RealtimeEntity realtime;
    public Pm25Entity pm25;
    public List<WeatherEntity> weather;

    public static class RealtimeEntity {
        public RealtimeWeather weather;
    }

    public static class RealtimeWeather {
        public String temperature;
    }

    public static class Pm25Entity {
        public String quality;
    }

    public static class WeatherEntity {
        public String date;
        public InfoEntity info;
    }

    public static class InfoEntity {
        public List<String> day;
        public List<String> night;
    }
}
