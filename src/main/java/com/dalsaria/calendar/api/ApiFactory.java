/*
 * Builds Retrofit clients for a numbered set of base URLs and exposes two calendar calls, IP
 * location and weather. Both use base type 6 and are subscribed on
 * Schedulers.newThread().
 */
package com.dalsaria.calendar.api;

import android.text.TextUtils;

import com.dalsaria.calendar.bean.LocationBean;
import com.dalsaria.calendar.bean.WeatherWrapper;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiFactory {

    public static Retrofit createRetrofit(int type) {
        // A new client is built on every call. EmptyBodyConverterFactory is added before Gson, so
        // Retrofit consults it first, and it hands non-empty bodies on to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrlOf(type))
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Types 1 to 7 each pick a fixed base URL; any other type keeps the initial value.
     */
    private static String baseUrlOf(int type) {
        String url = "";
        switch (type) {
            case 1:
                url = "http://v.juhe.cn/";
                break;
            case 2:
                url = "http://japi.juhe.cn/";
                break;
            case 3:
                url = "http://www.ip138.com/";
                break;
            case 4:
                url = "http://ip-api.com/";
                break;
            case 5:
                url = "http://pv.sohu.com/";
                break;
            case 6:
                url = "http://calendar-api.example/";
                break;
            case 7:
                url = "http://desktop-api.example/";
            default:
                break;
        }
        return url;


    }

    public static Observable<LocationBean> fetchIpLocation() {
        return createRetrofit(6).create(HuangliService.class)
                .getIpLocation()
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
    }

    public static Observable<WeatherWrapper> fetchWeather(String cityCode) {
        // A null or empty city code is replaced with a fixed default code before the request is
        // made.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "101010100";
        }
        return createRetrofit(6).create(HuangliService.class)
                .getWeather(cityCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
    }
}
