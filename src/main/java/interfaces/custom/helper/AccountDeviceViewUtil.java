/*
 * Reads account-device view records from the database host built from Utils.Option_Host_Format,
 * under custom/account-device-view. getByField sends a GET to /field/name/value through HttpUtil.
 * getByFields POSTs the example object as JSON to /field/ followed by the field names joined with
 * '-', using this class's own HttpClient rather than Utils.client.
 */
package interfaces.custom.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.custom.Utils;
import interfaces.custom.models.ViewAccountDevice;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class AccountDeviceViewUtil {
    private static String path = "custom/account-device-view";

    public List<ViewAccountDevice> getByField(String field, String value) throws IOException {
        String url= ApiUtils.BuildDbHost(Utils.Option_Host_Format)+"/"+path+ Utils.BuildFieldPath(field,value);
        return HttpUtil._getRange(url, ViewAccountDevice.class);
    }

    /**
     * Only getByFields uses this client, which is separate from Utils.client.
     */
    private static final HttpClient client = new HttpClient();

    public List<ViewAccountDevice> getByFields(ViewAccountDevice obj, String... fields) throws IOException {
        String url=ApiUtils.BuildDbHost(Utils.Option_Host_Format)+"/"+path+Utils.BuildFieldsPath(fields);
        HttpMethod method= ApiUtils.BuildPostRequest(url,ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        // An error status returns null rather than an empty list, so callers must check for null.
        if(statusCode>=400) {
            return null;
        }
        else{
            // The body is parsed as a JSON array, and Arrays.asList wraps it in a fixed-size list,
            // so add or remove on the result throws UnsupportedOperationException.
            ViewAccountDevice[] views= ApiUtils.BuildObjectResponse(method,ViewAccountDevice[].class);
            return Arrays.asList(views);
        }
    }

}
