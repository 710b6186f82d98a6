/*
 * Performs a blocking HTTP GET with a new Apache client on each call and returns the response body
 * as text.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils2 {
    // 发送Get请求获取数据，失败时返回null
    public static String fetchString(String url) {
        String result = null;
        HttpGet req = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(req);
            LogUtil.info("HttpUtils", "resCode = " + response.getStatusLine().getStatusCode()); // 获取响应码
            // The body is returned for any status code, not only success; utf-8 applies only when
            // the entity declares no charset of its own.
            result = EntityUtils.toString(response.getEntity(), "utf-8");// 获取服务器响应内容
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and error, so each call's connections are released.
            client.getConnectionManager().shutdown();
        }
        return result;
    }
}
