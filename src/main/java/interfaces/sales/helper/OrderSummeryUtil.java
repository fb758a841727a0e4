/*
 * Read-only access to order summaries, returned as OrderInformation, under the summary view path.
 * Single, field and batch lookups join the database host, path and a Utils fragment, then fetch
 * with HttpUtil. getByFields instead posts a JSON-encoded OrderReview through a shared HttpClient
 * and returns null on any status of 400 or above.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.sales.Utils;
import interfaces.sales.models.OrderInformation;
import interfaces.sales.models.OrderReview;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class OrderSummeryUtil {

    private static String path = "sales/order-summery-view";

    private final static HttpClient client = new HttpClient();

    public List<OrderInformation> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, OrderInformation.class);
    }

    /**
     * The match example is an OrderReview even though results are OrderInformation; only the named
     * fields are matched.
     */
    public List<OrderInformation> getByFields(OrderReview obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldsPath(fields);

        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400)
            return null;

        OrderInformation[] infos = ApiUtils.BuildObjectResponse(method, OrderInformation[].class);
        return Arrays.asList(infos);
    }

    public OrderInformation getById(Object id) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildSinglePath(id);
        return HttpUtil._getSingle(url, OrderInformation.class);
    }

    public List<OrderInformation> getBatchById(String... ids) throws IOException {
        // The ids are joined with commas into a single batch path segment.
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, OrderInformation.class);
    }


    public static void main(String[] args) throws IOException {
        OrderInformation oi = new OrderSummeryUtil().getById("0200991706101810543001");
        System.out.println(HttpUtil.gson.toJson(oi));
    }

}
