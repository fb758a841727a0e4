/*
 * Reads and writes Account records through a remote REST service. Field, fields, count and page
 * queries go to the database host, and single, batch and clear requests go to the cache host.
 * Id-based writes go through Utils. update and delete both begin by loading the cached copy with
 * getById. They return a negative code instead of sending a write when that copy is missing or the
 * equality check does not allow it.
 */
package interfaces.custom.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.custom.Utils;
import interfaces.custom.models.Account;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class AccountUtil implements RestfulId<Account>, RedisCacheCopy<Account> {
    private static String path = "custom/account";
    /**
     * One HttpClient is shared by every AccountUtil for the requests this class sends itself; the
     * other requests go through HttpUtil.
     */
    private final static HttpClient client = new HttpClient();


    @Override
    public Integer add(Account obj) throws IOException {
        // Stamps the build time in whole seconds since the epoch (milliseconds divided by 1000)
        // before sending, and the caller's object keeps this value.
        obj.setBuildTime(new Date().getTime() / 1000);
        return Utils.addIdObject(obj, path);
    }

    @Override
    public int addCache(Account obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }

    @Override
    public Account getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        // executeMethod throws IOException only on transport failure; any status of 400 or above,
        // including not found, becomes null instead.
        int statusCode = client.executeMethod(method);
        if(statusCode >= 400){
            return null;
        }
        return ApiUtils.BuildObjectResponse(method, Account.class);
    }

    @Override
    public List<Account> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, Account.class);
    }

    @Override
    public List<Account> getByFields(Account obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldsPath(fields);
        // The account is posted as the JSON body, with the field names carried in the URL.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if(statusCode >= 400){
            return null;
        }
        Account[] accounts = ApiUtils.BuildObjectResponse(method, Account[].class);
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove elements.
        return Arrays.asList(accounts);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<Account> getBatchById(String... ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, Account.class);
    }

    @Override
    public List<Account> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +  Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, Account.class);
    }

    @Override
    public int clear() throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildClearPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public int update(Account obj) throws IOException {
        Account _obj = getById(obj.getId());
        if (_obj == null) {
            // -3 signals that no cached account has this id.
            return -3;
        }
        if (_obj.equals(obj)) {
            return Utils.setIdObject(obj, path);
        }
        return -1;
    }

    /**
     * 删除对象
     *
     * @param obj 对象实体
     * @return 影响条数
     * @throws IOException 错误内容
     */
    @Override
    public int delete(Account obj) throws IOException {
        // Deletes only when the cached copy equals the given object, as Account.equals defines it.
        // Otherwise it returns -1, or -3 when no cached copy exists.
        Account _obj = getById(obj.getId());
        if (_obj == null) {
            return -3;
        }
        if (_obj.equals(obj)) {
            return Utils.delIdObject(obj.getId(), path);
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        // Manual check that fetches page 0 from the database host.
        new AccountUtil().getRangePage(0);
    }
}
