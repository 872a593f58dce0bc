/*
 * Gson bean of the weather endpoint's whole answer: the weather itself is in "code".
 */
package com.dalsaria.calendar.bean;

public class WeatherWrapper {
    public Weather code;
}
