/*
 * A weather card that shows the current temperature, today's conditions and a four-day forecast,
 * using data fetched for a chosen city code. After inflation it applies one shared typeface to the
 * temperature labels and immediately draws the last weather JSON cached in preferences under
 * "weatherData". A click opens a city picker, and the picked code starts loadWeather. That method
 * fetches on the API, delivers on the main thread, rewrites the cache and redraws through
 * showWeather. The subscription is held in weatherDisposable and disposed on detach, while
 * pendingWeatherCode lets an interrupted fetch be restarted on reattach.
 */
package main.module

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dalsaria.calendar.R
import com.dalsaria.calendar.api.ApiFactory
import com.dalsaria.calendar.util.AppUtils
import com.dalsaria.calendar.util.BitmapUtils
import com.dalsaria.calendar.util.ColorUtils
import com.dalsaria.calendar.util.DateUtils
import com.dalsaria.calendar.util.EventUtils
import com.dalsaria.calendar.util.FontUtils
import com.dalsaria.calendar.util.JsonUtils
import com.dalsaria.calendar.bean.Weather
import com.dalsaria.calendar.bean.WeatherWrapper
import com.dalsaria.calendar.ui.base.BaseRelativeLayout
import com.dalsaria.calendar.ui.citypicker.CityPickerDialog
import com.dalsaria.calendar.ui.util.PreferenceHelper
import com.dalsaria.calendar.ui.util.PreferenceHelper.PrefFile
import com.dalsaria.calendar.ui.util.WeatherIcons
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.view_weatherview.view.*
import org.jetbrains.anko.backgroundColor

class WeatherView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BaseRelativeLayout(context, attributeSet, defStyleAttr) {


    /**
     * Assigned in init, before onFinishInflate reads it, so the labels always get a non-null
     * typeface.
     */
    private val typeface: Typeface

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weatherview, this, true)
        typeface = FontUtils.getTypeFace(context)
    }

    var listener: WeatherListener? = null

    private var weatherDisposable: Disposable? = null
    private var pendingWeatherCode: String? = null

    /**
     * Uses child views that the init block inflated into this layout; the framework calls this
     * after the view itself is inflated from XML.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tempImd.typeface = typeface
        todayTempAlldayView.typeface = typeface
        view_weatherview_low_temp1.typeface = typeface
        view_weatherview_high_temp1.typeface = typeface
        view_weatherview_low_temp2.typeface = typeface
        view_weatherview_high_temp2.typeface = typeface
        view_weatherview_low_temp3.typeface = typeface
        view_weatherview_high_temp3.typeface = typeface
        view_weatherview_low_temp4.typeface = typeface
        view_weatherview_high_temp4.typeface = typeface
        // Draws cached data first, so the card is filled before any network result arrives.
        loadCachedWeather()
        this.setOnClickListener {
            EventUtils.reportWeatherClick(context)
            val cd = CityPickerDialog(context)
            cd.show()
            // Each click builds a new dialog. A pick calls loadWeather, which drops any request
            // still in flight.
            cd.setOnCityPickListener { code -> loadWeather(code) }
        }
        this.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && AppUtils.isFirstRun(context) && PreferenceHelper.getBoolean2(PrefFile.DATA, "isFirstIn", true)) {
                listener?.onFirstFocus()
                PreferenceHelper.putBoolean(PrefFile.DATA, "isFirstIn", false)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only onError and onComplete clear pendingWeatherCode, so a disposed subscription with a
        // code still set means detach cut off a fetch. That fetch is restarted here. If no fetch
        // was ever made, weatherDisposable is null and nothing runs.
        if (weatherDisposable?.isDisposed == true) {
            pendingWeatherCode?.let { loadWeather(it) }
        }
    }

    override fun onDetachedFromWindow() {
        // Disposed before super so no Rx callback touches the views after the card leaves the
        // window.
        weatherDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * 加载数据
     */
    private fun loadCachedWeather() {
        // Null until a successful fetch has stored data in onNext, in which case nothing is drawn.
        val string = PreferenceHelper.getString2(PrefFile.DATA, "weatherData", null)
        if (string != null) {
            val weather = JsonUtils.fromJson(string, Weather::class.java)
            if (weather != null) {
                // Assumes the first forecast entry exists and that its day array holds a numeric
                // icon code at index 0. Otherwise get or parseInt throws.
                val weatherInfo = weather.weather.get(0).info
                val wIcon = weatherInfo.day[0]

                // The background color is set directly only on this cached path. After a fetch,
                // the listener receives the icon code and the background view instead.
                val bgColors = ColorUtils.getBgColors(Integer.parseInt(wIcon))
                weatherView_bg.backgroundColor = bgColors[0]
                showWeather(weather)
            }
        }
    }

    fun loadWeather(weatherCode: String) {
        // Disposing the previous subscription keeps a slower, older request from overwriting the
        // newly chosen city's weather.
        weatherDisposable?.dispose()
        // Recorded before subscribing so onAttachedToWindow can retry the fetch if detach
        // interrupts it.
        pendingWeatherCode = weatherCode
        ApiFactory.fetchWeather(weatherCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WeatherWrapper> {
                    override fun onSubscribe(d: Disposable) {
                        weatherDisposable = d
                    }

                    override fun onNext(weatherWrapper: WeatherWrapper) {
                        Log.d("WeatherView", "onNext")
                        // A null code payload caches and draws nothing, and the old display stays.
                        weatherWrapper.code?.let {
                            val dataStr = JsonUtils.toJson(it)
                            PreferenceHelper.putString(PrefFile.DATA, "weatherData", dataStr)
                            showWeather(it)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.d("WeatherView", "onError")
                        pendingWeatherCode = null
                        e.printStackTrace()
                        // -1 tells the listener the fetch failed. The card keeps whatever it last
                        // showed.
                        listener?.onWeatherIcon(-1,weatherView_bg)
                    }

                    override fun onComplete() {
                        pendingWeatherCode = null
                    }

                })
    }

    /**
     * 展示天气情况,主要是更新UI
     */
    private fun showWeather(weatherData: Weather) {
        // The displayed city name is the first string of the last entry in area, so area must not
        // be empty.
        val cityArray: List<String> = weatherData.area[weatherData.area.size - 1]

        cityNameView.text = cityArray[0]
        tempImd.text = weatherData.realtime.weather.temperature

        val weatherList = weatherData.weather
        val todayWeather = weatherList[0]
        // Index convention used throughout: day[0] is the icon code, day[1] the description and
        // day[2] the high, while night[2] is the low.
        val wIcon = todayWeather.info.day[0]
        listener?.onWeatherIcon(Integer.parseInt(wIcon),weatherView_bg)
        // The parsed code indexes WeatherIcons.ICONS directly, so a code outside the table throws.
        todayWeatherImgView.setImageBitmap(BitmapUtils.getBitmap(context,WeatherIcons.ICONS[Integer.parseInt(wIcon)]))
        todayWeatherView.text = resources.getString(R.string.today_weather, todayWeather.info.day[1])
        // The all-day string takes the night value (low) as its first argument and the day value
        // (high) as its second.
        todayTempAlldayView.text = resources.getString(R.string.today_temp_allday, todayWeather.info.night[2], todayWeather.info.day[2])
        weatherData.pm25?.let {
            val quality = it.quality

            // A quality containing "优" gets the good icon and one containing "差" gets the bad
            // icon; any other text gets the third icon. A null quality also uses the good icon.
            // With no pm25 at all, the previous icon stays.
            if (context != null) {
                if (quality != null) {
                    if (quality.contains("优")) {
                        Glide.with(getContext()).load(R.drawable.icon_air_quality_good).into(todayAirQuality)
                    } else if (quality.contains("差")) {
                        Glide.with(getContext()).load(R.drawable.icon_air_quality_bad).into(todayAirQuality)
                    } else {
                        Glide.with(getContext()).load(R.drawable.icon_air_quality_mama).into(todayAirQuality)
                    }
                } else {
                    Glide.with(getContext()).load(R.drawable.icon_air_quality_good).into(todayAirQuality)
                }
            }
        }

        // Forecast slots 1 to 4 take weatherList[1] to [4], so the list needs at least five
        // entries. Each label is the weekday of the date, two spaces, then the description.
        val tomorrowWeather = weatherList[1]
        val wIconTomorrow = tomorrowWeather.info.day[0]
        secondWeatherImgView.setImageBitmap(BitmapUtils.getBitmap(context,WeatherIcons.ICONS[Integer.parseInt(wIconTomorrow)]))
        view_weatherview_low_temp1.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather.info.night[2])
        view_weatherview_high_temp1.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather.info.day[2])
        view_weahterview_week1.text = DateUtils.getWeekName(tomorrowWeather.date) + "  " + tomorrowWeather.info.day[1]

        val tomorrowWeather2 = weatherList[2]
        val wIconTomorrow2 = tomorrowWeather2.info.day[0]
        thirdWeatherImgView.setImageBitmap(BitmapUtils.getBitmap(context,WeatherIcons.ICONS[Integer.parseInt(wIconTomorrow2)]))
        view_weatherview_low_temp2.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather2.info.night[2])
        view_weatherview_high_temp2.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather2.info.day[2])
        view_weahterview_week2.text = DateUtils.getWeekName(tomorrowWeather2.date) + "  " + tomorrowWeather2.info.day[1]


        val tomorrowWeather3 = weatherList.get(3)
        val wIconTomorrow3 = tomorrowWeather3.info.day[0]
        fourthWeatherImgView.setImageBitmap(BitmapUtils.getBitmap(context,WeatherIcons.ICONS[Integer.parseInt(wIconTomorrow3)]))
        view_weatherview_low_temp3.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather3.info.night[2])
        view_weatherview_high_temp3.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather3.info.day[2])
        view_weahterview_week3.text = DateUtils.getWeekName(tomorrowWeather3.date) + "  " + tomorrowWeather3.info.day[1]


        val tomorrowWeather4 = weatherList.get(4)
        val wIconTomorrow4 = tomorrowWeather4.info.day[0]
        fifthWeatherImgView.setImageBitmap(BitmapUtils.getBitmap(context,WeatherIcons.ICONS[Integer.parseInt(wIconTomorrow4)]))
        view_weatherview_low_temp4.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather4.info.night[2])
        view_weatherview_high_temp4.text = resources.getString(R.string.today_temp_Imd, tomorrowWeather4.info.day[2])
        view_weahterview_week4.text = DateUtils.getWeekName(tomorrowWeather4.date) + "  " + tomorrowWeather4.info.day[1]

    }


    /**
     * Implemented by the host to react to the current icon code (or -1 on fetch failure), to style
     * the background view, and to handle the first focus.
     */
    interface WeatherListener {
        fun onWeatherIcon(res: Int,iv: ImageView)

        fun onFirstFocus()
    }
}
