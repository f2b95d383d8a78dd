/*
 * Runs one blocking HTTP exchange over HttpURLConnection. openConnection turns an HttpRequest into
 * an unconnected connection with its method, timeouts, merged cookies and headers. execute then
 * connects, writes the body when output is enabled, and fills a new HttpResponse with the status,
 * type, length and grouped response headers. The open connection is kept in the connection field
 * so the response can link back through call; on an IOException it is disconnected and cleared.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HttpCall {
    public final HttpRequest request;
    public final HttpResponse response;
    public HttpURLConnection connection;

    public HttpCall(HttpRequest httpRequest, HttpResponse httpResponse) {
        this.request = httpRequest;
        this.response = httpResponse;
    }

    /**
     * Method codes 1 to 8 map to the eight names below; any other code reaches throw null and
     * raises NullPointerException.
     */
    public static HttpURLConnection openConnection(HttpRequest httpRequest) {
        try {
            HttpURLConnection connection = (HttpURLConnection) httpRequest.buildUrl().openConnection();
            Set cookie2Values = null;
            String method;
            switch (httpRequest.method) {
                case 1:
                    method = "GET";
                    break;
                case 2:
                    method = "POST";
                    break;
                case 3:
                    method = "PUT";
                    break;
                case 4:
                    method = "DELETE";
                    break;
                case 5:
                    method = "PATCH";
                    break;
                case 6:
                    method = "HEAD";
                    break;
                case 7:
                    method = "OPTIONS";
                    break;
                case 8:
                    method = "TRACE";
                    break;
                default:
                    throw null;
            }
            connection.setRequestMethod(method);
            // Redirects are not followed, so a 3xx status comes back to execute as the response
            // itself.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(httpRequest.timeout);
            // Reads get half the connect budget: a timeout of 10000 ms gives 10000 ms to connect
            // and 5000 ms per read.
            connection.setReadTimeout(httpRequest.timeout / 2);
            if (HttpMethodUtil.hasBody(httpRequest.method)) {
                connection.setDoOutput(true);
            }
            // The insertion-ordered set keeps the request's own cookies first and drops exact
            // duplicate name=value strings added later from the cookie manager.
            LinkedHashSet cookieValues = new LinkedHashSet<>();
            for (Map.Entry entry : (Set<Map.Entry>) httpRequest.cookies.entrySet()) {
                cookieValues.add((String) entry.getKey() + "=" + (String) entry.getValue());
            }
            CookieManager cookieManager = httpRequest.cookieManager;
            // Stored cookies are looked up by the url field, not by the buildUrl result used to
            // open the connection; a bad URI surfaces as MalformedURLException carrying the
            // original cause.
            URL url = httpRequest.url;
            URI uri;
            try {
                uri = url.toURI();
            } catch (URISyntaxException e) {
                MalformedURLException malformed = new MalformedURLException(e.getMessage());
                malformed.initCause(e);
                throw malformed;
            }
            // Only Cookie and Cookie2 entries with at least one value are used. Example: request
            // cookie a=1 plus stored Cookie values a=1 and b=2 give the header a=1; b=2.
            for (Map.Entry<String, List<String>> entry : cookieManager.get(uri, EmptyMap.INSTANCE).entrySet()) {
                List<String> value = entry.getValue();
                if (value != null && value.size() != 0) {
                    String key = entry.getKey();
                    Set target;
                    if ("Cookie".equals(key)) {
                        target = cookieValues;
                    } else {
                        if (!"Cookie2".equals(key)) {
                            continue;
                        }
                        target = new HashSet<>();
                        cookie2Values = target;
                    }
                    target.addAll(value);
                }
            }
            if (cookieValues.size() > 0) {
                connection.addRequestProperty("Cookie", TextJoiner.join("; ", cookieValues));
            }
            if (cookie2Values != null && cookie2Values.size() > 0) {
                connection.addRequestProperty("Cookie2", TextJoiner.join("; ", cookie2Values));
            }
            // Custom headers go in after the cookie headers, one addRequestProperty per value, so
            // a name with several values is sent several times.
            for (Map.Entry entry : (Set<Map.Entry>) httpRequest.headers.entrySet()) {
                for (String headerValue : (List<String>) entry.getValue()) {
                    connection.addRequestProperty((String) entry.getKey(), headerValue);
                }
            }
            return connection;
        } catch (Throwable th2) {
            // Checked exceptions are passed on without being declared
            throw rethrow(th2);
        }
    }

    public final HttpResponse execute() throws IOException {
        HttpRequest httpRequest = this.request;
        try {
            HttpURLConnection openConnection = openConnection(httpRequest);
            this.connection = openConnection;
            openConnection.connect();
            // doOutput is set only when HttpMethodUtil.hasBody accepts the method code. The stream
            // is closed before the status is read, and a write failure disconnects here before
            // also reaching the outer catch.
            if (this.connection.getDoOutput()) {
                try (OutputStream outputStream = this.connection.getOutputStream()) {
                    HttpResponse.writeBody(httpRequest, outputStream);
                } catch (IOException e11) {
                    this.connection.disconnect();
                    throw e11;
                }
            }
            HttpResponse httpResponse = new HttpResponse(httpRequest);
            httpResponse.call = this;
            httpResponse.method = HttpMethodUtil.fromName(this.connection.getRequestMethod());
            httpResponse.url = this.connection.getURL();
            httpResponse.statusCode = this.connection.getResponseCode();
            this.connection.getResponseMessage();
            httpResponse.contentType = this.connection.getContentType();
            httpResponse.contentLength = this.connection.getContentLength();
            HttpURLConnection httpURLConnection = this.connection;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Headers are read by index until both key and value are null. Entries missing either
            // part, such as a status line with no key, are skipped, and repeated keys collect
            // their values into one list in arrival order.
            int i12 = 0;
            while (true) {
                String headerFieldKey = httpURLConnection.getHeaderFieldKey(i12);
                String headerField = httpURLConnection.getHeaderField(i12);
                if (headerFieldKey == null && headerField == null) {
                    httpResponse.setHeaders(linkedHashMap, this.response);
                    return httpResponse;
                }
                i12++;
                if (headerFieldKey != null && headerField != null) {
                    ((List) linkedHashMap.computeIfAbsent(headerFieldKey, new SelectorFunction((byte) 25))).add(headerField);
                }
            }
        } catch (IOException e12) {
            HttpURLConnection httpURLConnection3 = this.connection;
            if (httpURLConnection3 != null) {
                httpURLConnection3.disconnect();
                this.connection = null;
            }
            throw e12;
        }
    }

    /**
     * Because T is erased, the cast does nothing at run time and the throwable leaves unchanged;
     * the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th2) throws T {
        throw (T) th2;
    }
}
