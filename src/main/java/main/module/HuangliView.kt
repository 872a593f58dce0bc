/*
 * Shows almanac details for a date in four text views. On inflation it fills them from JSON cached
 * in preferences. showHuangli cancels any earlier request and fetches the date on an IO thread. It
 * handles the response on the main thread, either filling the views and keeping the result, or
 * blanking them on error. On detach, the last fetched result is written back to the same cache key
 * that restoreCache reads.
 */
package main.module

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import com.dalsaria.calendar.R
import com.dalsaria.calendar.api.ApiFactory
import com.dalsaria.calendar.api.HuangliService
import com.dalsaria.calendar.util.JsonUtils
import com.dalsaria.calendar.bean.HuangliBean
import com.dalsaria.calendar.control.view.XTextView
import com.dalsaria.calendar.ui.base.BaseRelativeLayout
import com.dalsaria.calendar.ui.util.PreferenceHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HuangliView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : BaseRelativeLayout(context,
        attributeSet, defStyleAttr) {

    /**
     * Set in onSubscribe, so the next showHuangli call can cancel a request that is still running.
     */
    var disposable: Disposable? = null
    /**
     * Only a successful network response sets this; restoring from the cache does not, so a view
     * with no fetch saves nothing.
     */
    var result: HuangliBean.CodeBean.ResultBean? = null

    init {
        // Attaching to this view puts the children under it, which lets setData and clearTexts
        // find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_huangliview, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        restoreCache()
    }

    // Shows the last cached almanac entry until fresh data arrives
    private fun restoreCache() {
        // A null result means nothing was ever saved, and the views keep their layout defaults.
        val huangliCache = PreferenceHelper.getString2(PreferenceHelper.PrefFile.DATA, "huanglidata", null)
        if (huangliCache != null) {
            // If the JSON does not parse into a bean, nothing is shown.
            val resultBean = JsonUtils.fromJson(huangliCache, HuangliBean.CodeBean.ResultBean::class.java)
            if (resultBean != null) {
                setData(resultBean)
            }
        }
    }

    fun showHuangli(date: String) {
        // Disposing first stops an older response from overwriting the views after a newer date is
        // requested.
        disposable?.dispose()
        // just emits once; switchMap's fetcher ignores that value and uses its own copy of date.
        Observable.just(date)
                .switchMap(HuangliFetcher(date))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<HuangliBean> {
                    override fun onNext(t: HuangliBean) {
                        handleResponse(t)
                    }

                    fun handleResponse(t: HuangliBean) {
                        // A response without status or result leaves the current text in place,
                        // unlike onError.
                        if (t.status && t.code != null && t.code.result != null) {
                            val result: HuangliBean.CodeBean.ResultBean = t.code.result
                            setData(result)
                            this@HuangliView.result = t.code.result
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // result keeps its earlier value, so detaching can still save the previous
                        // day's data.
                        clearTexts()
                    }

                })
    }

    private fun clearTexts() {
        findViewById<XTextView>(R.id.view_huangliview_nongli)
                .setText("")
        findViewById<XTextView>(R.id.yinliView)
                .setText("")
        findViewById<XTextView>(R.id.yiView)
                .setText("")
        findViewById<XTextView>(R.id.jiView)
                .setText("")
    }

    private fun setData(t: HuangliBean.CodeBean.ResultBean) {
        findViewById<XTextView>(R.id.view_huangliview_nongli)
                .setText("农历  " + if (t.yinli != null) t.yinli!!.substring(t.yinli!!.indexOf("年") + 1) else "")
        findViewById<XTextView>(R.id.yinliView)
                .setText("五行: " + t.wuxing + "    " + "冲煞: " + t.chongsha)
        // A blank yi shows fallback text; yi and ji must be non-null, since !! throws otherwise.
        findViewById<XTextView>(R.id.yiView)
                .setText(if (t.yi!!.trim().toString() != "") t.yi else "没有适宜的事项")
        Log.d("huangliview", t.ji)
        findViewById<XTextView>(R.id.jiView)
                .setText(if (t.ji!!.trim().toString() != "") t.ji else "没有禁忌的事项")
    }

    /**
     * apply ignores its argument and always requests the date given to the constructor.
     */
    private class HuangliFetcher(val date: String) : io.reactivex.functions.Function<String,
            Observable<HuangliBean>> {

        override fun apply(it: String): Observable<HuangliBean> {
            return ApiFactory.createRetrofit(6)
                    .create(HuangliService::class.java)
                    .getAlmanac(this.date)
                    .subscribeOn(Schedulers.io())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (result != null) {
            val json = JsonUtils.toJson(result)
            // The next instance's restoreCache reads this JSON.
            PreferenceHelper.putString(PreferenceHelper.PrefFile.DATA, "huanglidata", json)
        }
    }
}
