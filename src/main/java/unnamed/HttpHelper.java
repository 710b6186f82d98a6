/*
 * Sends HTTP requests over HttpURLConnection and returns the whole response body as a string, or
 * null on any failure. buildParams turns a JSON string into two pairs: a "requests" value and an
 * MD5 "sig" computed from that string and a fixed secret. request and requestWithGzip then write
 * that list as a form body for POST, or just connect for any other method. Both decompress gzip
 * replies when Content-Encoding says so, and they differ only in whether they send
 * Accept-Encoding.
 */
package unnamed;

import com.jerome.bitmapcache.utils.Md5;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpHelper {

    /**
     * Signs the parameter string: MD5 of the string joined to the secret with "&".
     *
     * @param paramStr
     * @param secret
     */
    private static String md5Sign(String paramStr, String secret) {
        // When StringUtils.isEmpty reports true, the input is replaced by "", so the signed text
        // is "&" followed by the secret.
        if (StringUtils.isEmpty(paramStr)) {
            paramStr = "";
        }
        return Md5.encode(paramStr + "&" + secret);
    }

    /**
     * Joins pairs as name=value separated by &, in list order and without URL-encoding; an empty
     * list yields "". Example: [requests={"a":1}, sig=x] gives requests={"a":1}&sig=x.
     */
    private static String toQueryString(List<NameValuePair> params) {
        String res = "";
        for (int i = 0; i < params.size(); i++) {
            NameValuePair node = params.get(i);
            if (i == 0) {
                res = node.getName() + "=" + node.getValue();
            } else {
                res += ("&" + node.getName() + "=" + node.getValue());
            }
        }
        return res;
    }

    /**
     * Same flow as request, plus an Accept-Encoding header that lets the server compress the
     * reply. Any exception, OutOfMemoryError or AssertionError is printed and turned into a null
     * return.
     */
    public static String requestWithGzip(List<NameValuePair> params, String apiUrl, String method) {
        BufferedReader br = null;
        try {
            if (params == null) {
                params = new ArrayList<NameValuePair>();
            }

            URL url = new URL(apiUrl);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            uc.setRequestProperty("Accept-Encoding", "gzip,deflate");

            // post request
            if (method.equalsIgnoreCase("post")) {
                uc.setDoOutput(true);
                uc.setDoInput(true);
                uc.setRequestMethod("POST");
                uc.setUseCaches(false);
                uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                uc.connect();
                DataOutputStream out = new DataOutputStream(uc.getOutputStream());
                out.writeBytes(toQueryString(params));
                out.flush();
                out.close();
            } else { // get request
                uc.connect();
            }

            InputStream in = uc.getInputStream();
            String gString = uc.getHeaderField("Content-Encoding");
            // The header value is lowercased with Locale.US so the match does not shift under
            // locale-specific case rules such as Turkish.
            if (gString != null && gString.toLowerCase(Locale.US).contains("gzip")) {
                GZIPInputStream gzin = new GZIPInputStream(in);
                InputStreamReader xmlReader = new InputStreamReader(gzin, "UTF-8");
                br = new BufferedReader(xmlReader);
            } else {
                InputStreamReader xmlReader = new InputStreamReader(in, "UTF-8");
                br = new BufferedReader(xmlReader);
            }
            String temp;
            int length = uc.getContentLength();
            // This sets initial capacity only: Content-Length clamped to 512..1048576, or 2048
            // when the length is unknown (-1). Example: 100 gives 512, 40000 stays 40000, and
            // 5000000 gives 1048576.
            int buffersize = length > 0 ? Math.min(Math.max(512, length), 1048576) : 2048;
            StringBuilder sb = new StringBuilder(buffersize);
            // readLine drops line terminators, so the result is the lines concatenated with no
            // newlines.
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }

            String result = sb.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }catch (AssertionError e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; br may still be null here if the failure came
            // before the reader was opened.
            CommonUtils.closeQuietly(br);
        }
        return null;
    }

    /**
     * Order matters for the body: "requests" comes first, then "sig", giving
     * requests=<json>&sig=<md5>. Returns null only if building the list throws.
     */
    public static List<NameValuePair> buildParams(String paramsString) {
        List<NameValuePair> params = null;
        try {
            params = new ArrayList<NameValuePair>();
            // The signature is computed over exactly the string that is sent as the "requests"
            // value.
            String sig = md5Sign(paramsString, "API_SECRET");
            BasicNameValuePair sigPair = new BasicNameValuePair("sig", sig);
            NameValuePair requestPair = new BasicNameValuePair("requests", paramsString);
            params.add(requestPair);
            params.add(sigPair);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * Used by sendReport and fetchWeather. No Accept-Encoding header is sent, though a gzip reply
     * is still unpacked. A null params list becomes an empty one, so a POST then sends an empty
     * body.
     */
    public static String request(List<NameValuePair> params, String apiUrl, String method) {
        BufferedReader br = null;
        try {
            if (params == null) {
                params = new ArrayList<NameValuePair>();
            }

            URL url = new URL(apiUrl);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();

            // post request
            if (method.equalsIgnoreCase("post")) {
                uc.setDoOutput(true);
                uc.setDoInput(true);
                uc.setRequestMethod("POST");
                uc.setUseCaches(false);
                uc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                uc.connect();
                DataOutputStream out = new DataOutputStream(uc.getOutputStream());
                out.writeBytes(toQueryString(params));
                out.flush();
                out.close();
            } else { // get request
                uc.connect();
            }

            InputStream in = uc.getInputStream();
            String gString = uc.getHeaderField("Content-Encoding");
            if (gString != null && gString.toLowerCase(Locale.US).contains("gzip")) {
                GZIPInputStream gzin = new GZIPInputStream(in);
                InputStreamReader xmlReader = new InputStreamReader(gzin, "UTF-8");
                br = new BufferedReader(xmlReader);
            } else {
                InputStreamReader xmlReader = new InputStreamReader(in, "UTF-8");
                br = new BufferedReader(xmlReader);
            }
            String temp;
            int length = uc.getContentLength();
            int buffersize = length > 0 ? Math.min(Math.max(512, length), 1048576) : 2048;
            StringBuilder sb = new StringBuilder(buffersize);
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
            }

            String result = sb.toString();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (AssertionError e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(br);
        }
        return null;
    }
}
