/*
 * Stand-in for the Kotlin Android Extensions synthetic properties of layout view_weatherview
 * (kotlinx.android.synthetic.main.view_weatherview.view): each property finds the child view of
 * the same id with findViewById. Only the ids main/module/WeatherView.kt reads are here.
 */
package kotlinx.android.synthetic.main.view_weatherview.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalsaria.calendar.R

val View.tempImd: TextView
    get() = findViewById<TextView>(R.id.tempImd)

val View.todayTempAlldayView: TextView
    get() = findViewById<TextView>(R.id.todayTempAlldayView)

val View.view_weatherview_low_temp1: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_low_temp1)

val View.view_weatherview_low_temp2: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_low_temp2)

val View.view_weatherview_low_temp3: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_low_temp3)

val View.view_weatherview_low_temp4: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_low_temp4)

val View.view_weatherview_high_temp1: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_high_temp1)

val View.view_weatherview_high_temp2: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_high_temp2)

val View.view_weatherview_high_temp3: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_high_temp3)

val View.view_weatherview_high_temp4: TextView
    get() = findViewById<TextView>(R.id.view_weatherview_high_temp4)

val View.view_weahterview_week1: TextView
    get() = findViewById<TextView>(R.id.view_weahterview_week1)

val View.view_weahterview_week2: TextView
    get() = findViewById<TextView>(R.id.view_weahterview_week2)

val View.view_weahterview_week3: TextView
    get() = findViewById<TextView>(R.id.view_weahterview_week3)

val View.view_weahterview_week4: TextView
    get() = findViewById<TextView>(R.id.view_weahterview_week4)

val View.cityNameView: TextView
    get() = findViewById<TextView>(R.id.cityNameView)

val View.todayWeatherView: TextView
    get() = findViewById<TextView>(R.id.todayWeatherView)

val View.weatherView_bg: ImageView
    get() = findViewById<ImageView>(R.id.weatherView_bg)

val View.todayWeatherImgView: ImageView
    get() = findViewById<ImageView>(R.id.todayWeatherImgView)

val View.todayAirQuality: ImageView
    get() = findViewById<ImageView>(R.id.todayAirQuality)

val View.secondWeatherImgView: ImageView
    get() = findViewById<ImageView>(R.id.secondWeatherImgView)

val View.thirdWeatherImgView: ImageView
    get() = findViewById<ImageView>(R.id.thirdWeatherImgView)

val View.fourthWeatherImgView: ImageView
    get() = findViewById<ImageView>(R.id.fourthWeatherImgView)

val View.fifthWeatherImgView: ImageView
    get() = findViewById<ImageView>(R.id.fifthWeatherImgView)
