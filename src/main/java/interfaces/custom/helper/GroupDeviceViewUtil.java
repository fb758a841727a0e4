/*
 * Gives read-only access to the group-device view on the database host, looked up by a single
 * field through HttpUtil or by several fields through a POST on a shared HttpClient.
 */
package interfaces.custom.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.custom.Utils;
import interfaces.custom.models.ViewGroupDevice;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class GroupDeviceViewUtil {
    private static String path = "custom/group-device-view";
    /**
     * One client shared by all instances for the POST requests in getByFields.
     */
    private final static HttpClient client = new HttpClient();

    public List<ViewGroupDevice> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, ViewGroupDevice.class);
    }

    /**
     * Posts obj as JSON with the field names in the URL. A status of 400 or above returns null,
     * and otherwise the result is a fixed-size list.
     */
    public List<ViewGroupDevice> getByFields(ViewGroupDevice obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldsPath(fields);
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if(statusCode >= 400){
            return null;
        }
        ViewGroupDevice[] views = ApiUtils.BuildObjectResponse(method, ViewGroupDevice[].class);
        return Arrays.asList(views);
    }
}
