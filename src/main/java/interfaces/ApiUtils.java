package interfaces;

import com.google.gson.Gson;

import interfaces.custom.helper.AccountDeviceBindUtil;
import interfaces.custom.helper.AccountUtil;
import interfaces.sales.helper.OrderItemUtil;
import interfaces.sales.helper.OrderReviewUtil;
import interfaces.sales.helper.OrderUtil;
import interfaces.sales.helper.SalesCustomerUtil;
import interfaces.sales.helper.UnitGroupDeviceUtil;
import interfaces.sales.helper.UnitGroupUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * Host names, requests and replies shared by every helper, and the helper instances the sales
 * helpers call on each other. A host format is filled with the role and the zone ("db", Zone gives
 * "http://v3.local-manager-db.dev.example"), a cache or Mongo format with the zone alone.
 */
public class ApiUtils {
    public static Gson gson = new Gson();

    /**
     * The zone every host name is formed in.
     */
    public static String Zone = "dev";

    public static final AccountUtil ACCOUNT_UTIL = new AccountUtil();
    public static final AccountDeviceBindUtil ACCOUNT_DEVICE_BIND_UTIL = new AccountDeviceBindUtil();
    public static final OrderUtil ORDER_UTIL = new OrderUtil();
    public static final OrderItemUtil ORDER_ITEM_UTIL = new OrderItemUtil();
    public static final OrderReviewUtil ORDER_REVIEW_UTIL = new OrderReviewUtil();
    public static final SalesCustomerUtil SALES_CUSTOMER_UTIL = new SalesCustomerUtil();
    public static final UnitGroupUtil UNIT_GROUP_UTIL = new UnitGroupUtil();
    public static final UnitGroupDeviceUtil UNIT_GROUP_DEVICE_UTIL = new UnitGroupDeviceUtil();

    public static String BuildDbHost(String format) {
        return String.format(format, "db", Zone);
    }

    public static String BuildReadHost(String format) {
        return String.format(format, "read", Zone);
    }

    public static String BuildWriteHost(String format) {
        return String.format(format, "write", Zone);
    }

    public static String BuildCacheHost(String format) {
        return String.format(format, Zone);
    }

    public static String BuildClearPath() {
        return "/clear";
    }

    /**
     * Sets the method's URI from an unescaped URL, escaping its non-ASCII characters as UTF-8.
     */
    private static <T extends HttpMethod> T BuildRequest(T method, String url) throws IOException {
        method.setURI(new URI(url, false, "UTF-8"));
        return method;
    }

    public static HttpMethod BuildGetRequest(String url) throws IOException {
        return BuildRequest(new GetMethod(), url);
    }

    public static PostMethod BuildPostRequest(String url, String json) throws IOException {
        PostMethod method = BuildRequest(new PostMethod(), url);
        method.setRequestEntity(new StringRequestEntity(json, "application/json", "UTF-8"));
        return method;
    }

    public static PutMethod BuildPutRequest(String url, String json) throws IOException {
        PutMethod method = BuildRequest(new PutMethod(), url);
        method.setRequestEntity(new StringRequestEntity(json, "application/json", "UTF-8"));
        return method;
    }

    public static DeleteMethod BuildDeleteRequest(String url) throws IOException {
        return BuildRequest(new DeleteMethod(), url);
    }

    /**
     * The reply body as UTF-8 text, null when there is none.
     */
    public static String BuildObjectResponse(HttpMethod method) throws IOException {
        byte[] body = method.getResponseBody();
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    public static <T> T BuildObjectResponse(HttpMethod method, Class<T> clazz) throws IOException {
        return gson.fromJson(BuildObjectResponse(method), clazz);
    }
}
