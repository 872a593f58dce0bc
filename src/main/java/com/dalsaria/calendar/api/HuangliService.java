/*
 * Retrofit declaration of the calendar endpoints (weather by city code, almanac by date, IP
 * location and server time), each returned as n so that the RxJava2 call adapter added in
 * ApiFactory can build it.
 */
package com.dalsaria.calendar.api;

import com.dalsaria.calendar.bean.HuangliBean;
import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.WeatherWrapper;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HuangliService {

    @GET("calendar/weather")
    Observable<WeatherWrapper> getWeather(@Query("citycode") String citycode);

    @GET("calendar/almanac")
    Observable<HuangliBean> getAlmanac(@Query("date") String date);

    /**
     * 接口说明：根据IP查询归属地,调用方式：post
     */
    @POST("calendar/getiplookup")
    Observable<LocationBean> getIpLocation();

    /**
     * 接口说明：获取当前服务器时间,调用方式：get
     */
    @GET("time.php")
    Observable<String> getServerTime();



}
