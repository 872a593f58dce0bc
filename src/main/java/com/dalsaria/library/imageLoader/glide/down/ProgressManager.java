/*
 * Reports transfer progress per URL by wrapping OkHttp requests and responses in
 * progress-reporting bodies. Callers register listeners by URL with addListener and install the
 * interceptor on a client builder with addInterceptor. The interceptor then rewrites each request,
 * wraps it, sends it, and wraps the response. Listener lists follow redirects by being re-keyed
 * under the Location URL. URLs with a ?Rowan= suffix are sent without it, and the full URL,
 * carried in a Rowan header, is used for the lookup. The wrapped bodies receive a main-looper
 * Handler and intervalMs.
 */
package com.dalsaria.library.imageLoader.glide.down;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaria.library.imageLoader.glide.down.body.ProgressRequestBody;
import com.dalsaria.library.imageLoader.glide.down.body.ProgressResponseBody;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProgressManager {
    private static volatile ProgressManager instance;
    /**
     * Keyed by URL string. WeakHashMap holds its keys weakly, so an entry can vanish once nothing
     * else references its key string.
     */
    private final Map<String, List<ProgressListener>> requestListeners = new WeakHashMap<>();
    private final Map<String, List<ProgressListener>> responseListeners = new WeakHashMap<>();
    private int intervalMs = 150;
    /**
     * Set once in the static block; getInstance refuses to create the singleton while it is false.
     */
    private static final boolean hasOkHttp;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    static {
        // checks whether OkHttp is on the classpath
        boolean hasOkHttp3;
        try {
            // Class.forName throws ClassNotFoundException when the named class cannot be loaded,
            // and that sets the flag to false.
            Class.forName("okhttp3.OkHttpClient");
            hasOkHttp3 = true;
        } catch (ClassNotFoundException ignore) {
            hasOkHttp3 = false;
        }
        hasOkHttp = hasOkHttp3;
    }

    public static final ProgressManager getInstance() {
        if (instance == null) {
            // This check runs outside the lock, on every call until an instance exists, and fails
            // with IllegalStateException.
            if (!hasOkHttp) {
                throw new IllegalStateException("Must be dependency Okhttp");
            }
            synchronized (ProgressManager.class) {
                if (instance == null) {
                    instance = new ProgressManager();
                }
            }
        }

        return instance;
    }

    private ProgressManager() {
    }

    public void addListener(String url, ProgressListener progressListener) {
        checkNotNull(url, "url cannot be null");
        checkNotNull(progressListener, "listener cannot be null");
        List<ProgressListener> list;
        // The class-level lock makes the lookup and the insertion of a new list atomic, so two
        // callers for the same URL end up sharing one list.
        synchronized (ProgressManager.class) {
            list = responseListeners.get(url);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                responseListeners.put(url, list);
            }
        }
        // Adding the same listener twice stores it twice.
        list.add(progressListener);
    }

    public OkHttpClient.Builder addInterceptor(OkHttpClient.Builder builder) {
        checkNotNull(builder, "builder cannot be null");
        return builder.addInterceptor(interceptor);
    }

    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request is rewritten before proceeding, so the server receives the shortened
            // URL; the response is wrapped after it returns.
            return wrapResponse(chain.proceed(wrapRequest(chain.request())));
        }
    };

    public Request wrapRequest(Request request) {
        if (request == null)
            return request;

        final String url = request.url().toString();

        // The listener lookup below still uses the url string taken before the rewrite.
        request = rewriteRequest(url, request);

        // A request without a body, such as a GET, has no upload to track.
        if (request.body() == null) {
            return request;
        }

        // Request onProgressUpload
        final List<ProgressListener> listeners;
        synchronized (ProgressManager.class) {
            listeners = requestListeners.get(url);
        }
        if (listeners != null) {
            return request.newBuilder()
                    .method(request.method(), new ProgressRequestBody(mHandler, request.body(), listeners, intervalMs))
                    .build();
        }
        return request;
    }

    private Request rewriteRequest(String url, Request request) {
        //使用interceptor重写request 需要去掉url中的?Rowan=
        if (!url.contains("?Rowan=")) {//只处理特殊格式的url
            return request;
        }

        return request.newBuilder()
                .url(url.substring(0, url.indexOf("?Rowan=")))
                .header("Rowan", url)
                .build();
    }

    public Response wrapResponse(Response response) {
        if (response == null) {
            return response;
        }
        //request中的url并不是最终的那个url
        String originUrl = response.request().url().toString();
        // When this header is present it wins over the request URL, so listeners registered under
        // the full ?Rowan= URL are still found.
        if (!TextUtils.isEmpty(response.request().header("Rowan"))) {//重写前的原始url保存在请求头中
            originUrl = response.request().header("Rowan");
        }

        // Response a redirect
        if (response.isRedirect()) {
            // Upload listeners are moved too, but only the download map's result decides the
            // Location rewrite. A redirect is returned without progress wrapping.
            synchronized (ProgressManager.class) {
                trackRedirect(requestListeners, response, originUrl);
                return withRedirect(response, trackRedirect(responseListeners, response, originUrl));
            }
        }

        if (response.body() == null) {
            return response;
        }

        // Response onProgressDownload
        final List<ProgressListener> listeners;
        synchronized (ProgressManager.class) {
            listeners = responseListeners.get(originUrl);
        }
        if (listeners != null) {
            return response.newBuilder()
                    .body(new ProgressResponseBody(mHandler, response.body(), listeners, intervalMs))
                    .build();
        }
        return response;
    }

    private Response withRedirect(Response response, String redirectUrl) {
        // Rebuilding with X("Location", redirectUrl) keeps the ?Rowan= suffix on the next hop, so
        // rewriteRequest strips it again and the Rowan header still matches the listener key.
        if (!TextUtils.isEmpty(redirectUrl) && redirectUrl.contains("?Rowan=")) {
            response = response.newBuilder()
                    .header("Location", redirectUrl).build();
        }
        return response;
    }

    /**
     * Returns the redirect URL only when listeners exist for url; otherwise it returns null, which
     * makes withRedirect a no-op.
     */
    private String trackRedirect(Map<String, List<ProgressListener>> listenerMap, Response response, String url) {
        final List<ProgressListener> listeners = listenerMap.get(url);
        if (listeners != null && listeners.size() > 0) {
            // Moves the current Listeners into the next URL mapping.
            String redirectUrl = response.header("Location");
            if (!TextUtils.isEmpty(redirectUrl)) {
                if (url.contains("?Rowan=") && !redirectUrl.contains("?Rowan=")) {
                    redirectUrl += url.substring(url.indexOf("?Rowan="), url.length());
                }
                if (!listenerMap.containsKey(redirectUrl)) {
                    // The same list object is then shared by both keys, so later additions reach
                    // both URLs.
                    listenerMap.put(redirectUrl, listeners);
                } else {
                    final List<ProgressListener> redirectListeners = listenerMap.get(redirectUrl);
                    // Merges into the list already registered for the target, skipping listeners
                    // it already contains.
                    for (ProgressListener listener : listeners) {
                        if (!redirectListeners.contains(listener)) {
                            redirectListeners.add(listener);
                        }
                    }
                }
            }
            return redirectUrl;
        }
        return null;
    }

    static <T> T checkNotNull(T obj, String errorMessage) {
        if (obj == null)
            throw new NullPointerException(errorMessage);

        return obj;
    }
}
