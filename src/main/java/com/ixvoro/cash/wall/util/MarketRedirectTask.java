package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DeviceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 下载跳转兼容类
 */
public class MarketRedirectTask extends ThreadCallbackTask {

    private final static String TAG = MarketRedirectTask.class.getName();
    /**
     * Process-wide, thread-safe in-memory copy of the preferences cache, keyed by campaign id and
     * shared by every task.
     */
    private final static Map<String, CachedOffer> cache = new ConcurrentHashMap<String, CachedOffer>();
    private static boolean initialized = false;
    private RedirectCallback callback;
    private CachedOffer offer;
    private Context context;
    private boolean forceRefresh = false;
    private boolean resolved = false;

    private StatusHolder statusHolder;

    public MarketRedirectTask(Context context, CachedOffer offer, RedirectCallback callback, boolean forceRefresh) {
        this.offer = offer;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.context = context;
    }

    @Override
    protected Object doInBackground() {
        return getResult();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }

    /**
     * 实际执行代码
     */
    protected String getResult() {
        // Locks on the campaign id object, so tasks holding the same id object resolve one at a
        // time, and each one rereads the cache inside the lock.
        synchronized (offer.getCampId()) {
            CachedOffer cachedOffer = getCachedOffer(context, offer.getCampId(), offer.getExpiredTime());
            String result = null;

            String url = offer.getClickUrl();
            String userAgent = DeviceUtils.getUserAgent(context);

            // 如果缓存失效重新请求跳转最终地址
            if (MarketRedirectTask.needsRefresh(cachedOffer, forceRefresh)) {
                // Up to two attempts. Any exception, including a malformed URL or a network error,
                // is swallowed and the loop tries once more.
                for (int i = 0; i < 2; i++) {
                    try {
                        result = resolveUrl(url, userAgent);
                        offer.setFinalUrl(result);
                        // The incoming expired time is treated as a lifetime and turned into an
                        // absolute deadline; for example, 3600000 becomes now plus one hour.
                        offer.setExpiredTime(System.currentTimeMillis() + offer.getExpiredTime());
                        // Only a positive deadline is cached; otherwise the offer still carries
                        // the resolved URL, but nothing is stored.
                        if (offer.getExpiredTime() > 0) {
                            // 更新缓存
                            cache.put(offer.getCampId(), offer);
                            SharedPreferences.Editor ed = PrefsHelper.getMarketUrlPrefs(context).edit();
                            ed.putString(offer.getCampId(), this.offer.toJson());
                            ed.commit();
                        }
                        break;
                    } catch (Throwable t) {
                    }
                }
                // Set even when both attempts failed; it only records that resolution was
                // attempted.
                resolved = true;
            } else {
                // 明确指明跳转地址
                offer.setFinalUrl(cachedOffer.getFinalUrl());
            }

            // Null when the cache was used or both attempts failed. deliverResult ignores this
            // value and reports the offer itself.
            return result;
        }

    }

    private HttpGet buildGetRequest(String url)
            throws UnsupportedEncodingException, URISyntaxException {
        HttpGet get = null;
        // HttpGet rejects a string that is not a valid URI, such as one with unencoded spaces,
        // with an IllegalArgumentException. The fallback re-encodes the query and tries again, and
        // a second failure propagates.
        try {
            get = new HttpGet(url);
        } catch (Exception e) {
            url = appendQueryParams(url);
            get = new HttpGet(url);
        }

        return get;
    }

    /**
     * Rebuilds the query with proper encoding. Each value is URL-decoded as UTF-8 (kept as is if
     * decoding fails) and re-added through Uri.Builder, then any text in braces is removed. Pairs
     * without '=' or with an empty key are dropped, and a URL with no '?', or with '?' at index 0,
     * is returned unchanged.
     */
    private String appendQueryParams(String url) throws URISyntaxException, UnsupportedEncodingException {
        int idx = url.indexOf("?");
        if (idx > 0) {
            String qs = url.substring(idx + 1);
            String[] params = qs.split("&");
            if (params != null && params.length != 0) {
                String baseurl = url.substring(0, idx);
                Uri.Builder builder = Uri.parse(baseurl).buildUpon();
                for (String param : params) {
                    int equalIdx = param.indexOf("=");
                    if (equalIdx > 0) {
                        String key = param.substring(0, equalIdx);
                        String value = param.substring(equalIdx + 1);
                        try {
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (Exception e) {
                        }
                        builder.appendQueryParameter(key, value);
                    }
                }
                url = builder.toString().replaceAll("\\{[^\\}]+\\}", "");
            }
        }
        return url;
    }

    private boolean isMarketUrl(String url) {
        int idx = url.indexOf("market://");
        return idx > -1 && idx < 3;
    }

    public String resolveUrl(String url, String userAgent) throws URISyntaxException, ClientProtocolException, IOException {
        // Each top-level call starts with an empty visited set, so loop detection covers one
        // redirect chain only.
        return resolveUrl(url, userAgent, new HashSet<String>());
    }

    private String resolveUrl(String url, String userAgent, Set<String> visited) throws URISyntaxException, ClientProtocolException, IOException {
        String result = null;
        // A URL already seen in this chain ends that branch with null, which stops loops such as A
        // to B and back to A.
        if (!visited.add(url)) {
            return null;
        }

        if (isMarketUrl(url)) {
            // Cuts off anything before the scheme. result is then non-null, so no request is made.
            result = url.substring(url.indexOf("market://"));
        } else {
            URL uri = new URL(url);
            // Play addresses and direct .apk files are final as they stand. A string that
            // java.net.URL cannot parse throws here.
            if (uri.getHost().contains("play.google.com") || uri.getPath().endsWith(".apk")) {
                return url;
            }
        }

        if (result == null) {
            BasicHttpParams httpParams = new BasicHttpParams();
            // 600000 ms, which is ten minutes, for both the connect timeout and the read timeout.
            int ts = 600000;
            HttpConnectionParams.setConnectionTimeout(httpParams, ts);
            HttpConnectionParams.setSoTimeout(httpParams, ts);
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
            httpClient.getParams().setParameter("http.protocol.handle-redirects", false);

            HttpGet get = buildGetRequest(url);
            if (userAgent != null && userAgent.length() > 0) {
                get.setHeader("User-Agent", userAgent);
            }

            URL uri = new URL(url);
            HttpResponse resp = httpClient.execute(get);
            int statusCode = resp.getStatusLine().getStatusCode();
            // Only statuses 301 to 399 are followed. Status 300, and any status other than 200,
            // leaves result null.
            if (300 < statusCode && statusCode < 400) {
                // Uses the first Location header only; the loop breaks right after handling it.
                for (Header header : resp.getAllHeaders()) {
                    if (header.getName().equalsIgnoreCase("Location")) {
                        String newUrl = header.getValue();
                        if (isMarketUrl(newUrl)) {
                            result = resolveUrl(newUrl, userAgent, visited);
                            break;
                        }

                        if (!newUrl.startsWith("http")) {
                            String uriContext = null;
                            int port = -1;
                            if (uri.getPort() > 0) {
                                port = uri.getPort();
                            }

                            if (port > 0) {
                                uriContext = uri.getProtocol() + "://" + uri.getHost() + ":" + port + newUrl;
                            } else {
                                uriContext = uri.getProtocol() + "://" + uri.getHost() + newUrl;
                            }
                            newUrl = uriContext;
                        }
                        result = resolveUrl(newUrl, userAgent, visited);
                        break;
                    }
                }
            } else if (statusCode == HttpURLConnection.HTTP_OK) {
                // For a 200 response, the body is searched first for script-style location
                // assignments and then for meta refresh tags, http targets before market ones. The
                // first match found is followed.
                String respContent = EntityUtils.toString(resp.getEntity(), "utf-8");
                Pattern pHtmlhttpRedirect = Pattern.compile("location.+?[^'\"]?(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                Matcher mHttpRedirect = pHtmlhttpRedirect.matcher(respContent);
                if (mHttpRedirect.find()) {
                    result = resolveUrl(mHttpRedirect.group(1), userAgent, visited);
                } else {
                    Pattern pHtmlMarketRedirect = Pattern.compile("location.+?[^'\"]?(market[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                    Matcher mMarketRedirect = pHtmlMarketRedirect.matcher(respContent);
                    if (mMarketRedirect.find()) {
                        result = resolveUrl(mMarketRedirect.group(1), userAgent, visited);
                    } else {
                        Pattern pHtmlhttpRefresh = Pattern.compile(
                                "http-equiv=['|\"]?refresh['|\"]?.+(http[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                        Matcher mHttpRefresh = pHtmlhttpRefresh.matcher(respContent);
                        if (mHttpRefresh.find()) {
                            result = resolveUrl(mHttpRefresh.group(1), userAgent, visited);
                        } else {
                            Pattern pHtmlMarketRefresh = Pattern.compile(
                                    "http-equiv=['|\"]?refresh['|\"]?.+(market[^'\"\\s]+)", Pattern.CASE_INSENSITIVE);
                            Matcher mMarketRefresh = pHtmlMarketRefresh.matcher(respContent);
                            if (mMarketRefresh.find()) {
                                result = resolveUrl(mMarketRefresh.group(1), userAgent, visited);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reports the task's offer, not the result string, whenever there is no statusHolder or its
     * status is nonzero.
     */
    protected void deliverResult(String result) {
        if(statusHolder == null || statusHolder.getStatus() != 0) {
            if(callback != null) {
                callback.onResult(offer);
            }
            if(resolved && offer != null) {
            }
        }
    }

    public static void load(Context context, CachedOffer offer, RedirectCallback callback, boolean forceRefresh) {

        // Without an offer, a context or a connected network, the offer goes back unchanged and
        // nothing is resolved.
        if (offer == null || context == null || !AppUtils.isNetworkConnected(context)) {
            if (callback != null) {
                callback.onResult(offer);
            }
            return;
        }

        CachedOffer cachedOffer = MarketRedirectTask.getCachedOffer(context, offer.getCampId(), offer.getExpiredTime());
        if (MarketRedirectTask.needsRefresh(cachedOffer, forceRefresh)) {
            // Resolution runs in a new task, and the callback later receives the offer passed in
            // here.
            new MarketRedirectTask(context, offer, callback, forceRefresh).execute();
        } else {
            if (callback != null) {
                // A fresh cache hit is answered at once with the cached copy, not with the offer
                // passed in.
                callback.onResult(cachedOffer);
            }
        }
    }

    public static CachedOffer getCachedOffer(Context context, String offerID, long expiredTime) {
        // Checks memory first, then the preferences file. A JSON string found there is parsed and
        // put into memory under the id it contains.
        CachedOffer cachedOffer = cache.get(offerID);
        if (cachedOffer == null) {
            SharedPreferences prefs = PrefsHelper.getMarketUrlPrefs(context);
            String offerString = prefs.getString(offerID, null);
            if (!TextUtils.isEmpty(offerString)) {
                cachedOffer = new CachedOffer(offerString);
                cache.put(cachedOffer.getCampId(), cachedOffer);
            }
        }
        return cachedOffer;
    }

    public static boolean needsRefresh(CachedOffer cachedOffer, boolean forceRefresh) {
        // Refreshes when nothing is cached, when the entry has expired, or when a forced refresh
        // finds no final URL. forceRefresh alone does not refetch an entry that already has a
        // final URL.
        if (cachedOffer == null || cachedOffer.isExpired() || (forceRefresh && TextUtils.isEmpty(cachedOffer.getFinalUrl()))) {
            return true;
        } else {
            return false;
        }
    }

    public interface RedirectCallback {
        public void onResult(CachedOffer cachedOffer);
    }

}
