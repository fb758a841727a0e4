/*
 * Reads and writes Device records through a remote REST service. Field, fields, count and page
 * queries go to the database host, and single, batch and clear requests go to the cache host.
 * update and delete both start by loading the cached copy with getById. Its equality with the
 * given device decides whether the write or removal is sent, with -3 returned when nothing is
 * cached under the id.
 */
package interfaces.custom.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.custom.Utils;
import interfaces.custom.models.Device;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class DeviceUtil implements RestfulId<Device>, RedisCacheCopy<Device> {
    private static String path = "custom/device";
    /**
     * Shared across all DeviceUtil instances for the requests sent directly from this class rather
     * than through HttpUtil.
     */
    private final static HttpClient client = new HttpClient();

    @Override
    public Integer add(Device obj) throws IOException {
        // Unlike the account helper, no build time is stamped; the device is sent exactly as
        // given.
        return Utils.addIdObject(obj, path);
    }

    @Override
    public int addCache(Device obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }

    @Override
    public Device getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        // Statuses of 400 and above become null, so callers must handle a missing device without
        // an exception.
        int statusCode = client.executeMethod(method);
        if(statusCode >= 400){
            return null;
        }
        return ApiUtils.BuildObjectResponse(method, Device.class);
    }

    @Override
    public List<Device> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, Device.class);
    }

    @Override
    public List<Device> getByFields(Device obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldsPath(fields);
        // The device is posted as the JSON body with the field names in the URL. An error status
        // returns null rather than an empty list.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if(statusCode >= 400){
            return null;
        }
        Device[] devices = ApiUtils.BuildObjectResponse(method, Device[].class);
        // Arrays.asList yields a fixed-size list backed by the array.
        return Arrays.asList(devices);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        System.out.println(url);
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<Device> getBatchById(String... ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, Device.class);
    }

    @Override
    public List<Device> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +  Utils.BuildPagePath(page);
        System.out.println(url);
        return HttpUtil._getRange(url, Device.class);
    }

    @Override
    public int clear() throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildClearPath();
        System.out.println(url);
        return HttpUtil._getInteger(url);
    }

    @Override
    public int update(Device obj) throws IOException {
        Device _obj = getById(obj.getId());
        if (_obj == null) {
            return -3;
        }

        if(!_obj.equals(obj)){
            return Utils.setIdObject(obj, path);
        }
        return -1;
    }

    /**
     * 删除对象
     *
     * @param obj 设备实体对象
     * @return 影响数量
     * @throws IOException 异常
     */
    @Override
    public int delete(Device obj) throws IOException {
        // Removal goes ahead only when the given device equals the cached one. Otherwise it
        // returns -1, or -3 when nothing is cached under the id.
        Device _obj = getById(obj.getId());
        if (_obj == null) {
            return -3;
        }
        if (_obj.equals(obj)) {
            return Utils.delIdObject(obj.getId(), path);
        }
        return -1;
    }


    /**
     * Prints page 0 of devices, then the device count.
     */
    public static void main(String[] args) throws IOException {
        List<Device> items = new DeviceUtil().getRangePage(0);
        System.out.println(new Gson().toJson(items));
        System.out.println(new DeviceUtil().getCount());
    }
}
