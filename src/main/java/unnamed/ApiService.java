/*
 * Builds requests to the weather backend and returns the raw response text. The synchronous
 * methods each put their arguments into a map and serialise it to JSON with Gson. They pass that
 * string to HttpHelper.buildParams to get a signed "requests"/"sig" pair list, then post it
 * through HttpHelper.request or requestWithGzip. sendFeedback instead posts plain form fields
 * asynchronously through xUtils. No state is kept between calls, and the synchronous methods block
 * on network I/O.
 */
package unnamed;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ApiService {

    /**
     * Returns null when request is null, and otherwise the response text, or null when
     * HttpHelper.request fails. buildMessage is invoked twice, once for the URL and once for the
     * parameter map.
     */
    public static String sendReport(RpcRequest request) {
        String result = null;
        List<NameValuePair> params = null;
        if (request != null) {
            String url = request.buildMessage().getUrl();
            Map<String, String> urlParam = request.buildMessage().getParam();
            LogUtil.trace("rpc url", StringUtils.toDisplayString(url));
            Gson gson = new Gson();
            String paramString = gson.toJson(urlParam);
            LogUtil.trace("rpc param", StringUtils.toDisplayString(paramString));
            try {
                // buildParams already catches its own failures and returns null. In that case
                // params stays null and HttpHelper.request substitutes an empty list, so the POST
                // still goes out with an empty body.
                params = HttpHelper.buildParams(paramString);
            } catch (Exception e) {
                LogUtil.trace("do RPC Request", e.getMessage());
            }

            result = HttpHelper.request(params, url, request.getMethod());
            LogUtil.trace("rpc request", "end rpc result" + result);
        }
        return result;
    }

    public static String fetchCityList(String region) {
        // A null or empty region falls back to "EN", so the language field is always filled.
        region = StringUtils.isEmpty(region) ? "EN" : region;
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("language", region);
        Gson gson = new Gson();
        String p = gson.toJson(param);
        LogUtil.trace("rpc param", StringUtils.toDisplayString(p));
        List<NameValuePair> params = null;
        params = HttpHelper.buildParams(p);
        // Unlike the other calls, this one asks the server for gzip. The reply is decompressed
        // only when its Content-Encoding header says gzip.
        String res = HttpHelper.requestWithGzip(params, "http://api.service.example/location/getcity", "post");
        LogUtil.trace("do wether Request res:", StringUtils.toDisplayString(res));
        return res;
    }

    public static String fetchWeather(String latitude, String longitude, String city, String cityCode,
                                      String state, String stateCode, String countryName, String countryCode, String selectKey, String region) {
        String res = "";
        // && binds tighter than ||, so the request runs when both coordinates are present, or when
        // selectKey alone is set. Otherwise the empty string is returned, not null.
        if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude) || !StringUtils.isEmpty(selectKey)) {
            region = StringUtils.isEmpty(region) ? "EN" : region;
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("lat", latitude);
            param.put("longt", longitude);
            try {
                // Only city, country and state are URL-encoded as UTF-8, while coordinates and
                // codes go in as given. A null name stays null, and Gson leaves null entries out
                // of the JSON by default.
                param.put("city", city == null ? null : URLEncoder.encode(city, "UTF-8"));
                param.put("country", countryName == null ? null : URLEncoder.encode(countryName, "UTF-8"));
                param.put("state", state == null ? null : URLEncoder.encode(state, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            DeviceInfo deviceInfo = DeviceInfo.getInstance();
            String imei = deviceInfo.getDeviceHash();
            // A null device hash is sent as an empty string so the imei key still appears in the
            // JSON.
            if (imei == null) {
                imei = "";
            }
            param.put("city_code", cityCode);
            param.put("imei", imei);
            param.put("country_code", countryCode);
            param.put("state_code", stateCode);
            param.put("region_select", selectKey);
            param.put("language", region);
            Gson gson = new Gson();
            String p = gson.toJson(param);
            LogUtil.trace("rpc param", StringUtils.toDisplayString(p));
            List<NameValuePair> params = null;
            params = HttpHelper.buildParams(p);
            res = HttpHelper.request(params, "http://api.service.example/weather", "post");
            LogUtil.trace("do wether Request res:", StringUtils.toDisplayString(res));
        }
        return res;
    }

    /**
     * HttpUtils.send returns at once and the outcome reaches cb later. A null holder is replaced
     * with a new TextHolder, so whatever its fields hold by default is posted. label goes out as
     * imei, extra as email and value as content.
     */
    public static void sendFeedback(TextHolder feedbackHolder, RequestCallBack<String> cb) {
        if (feedbackHolder == null) {
            feedbackHolder = new TextHolder();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("imei", feedbackHolder.label);
        params.addBodyParameter("email", feedbackHolder.extra);
        params.addBodyParameter("content", feedbackHolder.value);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://api.service.example/appinfo/feedback",
                params,
                cb);
    }
}
