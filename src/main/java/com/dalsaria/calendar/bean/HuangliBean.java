/*
 * Gson bean of the almanac (huangli) answer for one day: the lunar date text (yinli), the five
 * elements (wuxing), the clash (chongsha), and what the day suits (yi) and avoids (ji).
 */
package com.dalsaria.calendar.bean;

public class HuangliBean {
    public boolean status;
    public CodeBean code;

    public static class CodeBean {
        public ResultBean result;

        public static class ResultBean {
            public String yinli;
            public String wuxing;
            public String chongsha;
            public String yi;
            public String ji;
        }
    }
}
