/*
 * Gson bean of the IP lookup answer: status tells whether the lookup worked, code.cityp is the
 * city name the address belongs to.
 */
package com.dalsaria.calendar.bean;

public class LocationBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public String cityp;
    }
}
