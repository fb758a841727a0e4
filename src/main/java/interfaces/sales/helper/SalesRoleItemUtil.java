/*
 * Reads and writes sales role item records over HTTP. Single and batch lookups by id go to the
 * cache host, while field queries, counts and pages go to the database host, all under one
 * resource path. Writes go through the shared Utils helpers. update and delete first re-read the
 * record by id from the cache and go ahead only when that copy equals the argument. They return -3
 * when nothing is found and -1 on a mismatch.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.sales.Utils;
import interfaces.sales.models.SalesRoleItem;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class SalesRoleItemUtil implements RestfulId<SalesRoleItem>, RedisCacheCopy<SalesRoleItem> {
    /**
     * Resource segment placed after the host in every URL built here; it is static and not final,
     * so a change affects every instance.
     */
    private static String path = "sales/role-item";
    /**
     * One HttpClient shared by all instances, used for the direct requests in getById and
     * getByFields.
     */
    private static final HttpClient client = new HttpClient();

    @Override
    public Integer add(SalesRoleItem obj) throws IOException {
        return Utils.addIdObject(obj, SalesRoleItemUtil.path);
    }

    @Override
    public int addCache(SalesRoleItem obj) throws IOException {
        return Utils.addCacheObject(obj, SalesRoleItemUtil.path);
    }

    @Override
    public SalesRoleItem getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        int statusCode = client.executeMethod(method);
        // Any status of 400 or above yields null instead of an exception, which update and delete
        // turn into -3.
        if (statusCode >= 400) return null;
        return ApiUtils.BuildObjectResponse(method, SalesRoleItem.class);
    }

    @Override
    public List<SalesRoleItem> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildFieldPath(field, value);
        System.out.println(url);
        return HttpUtil._getRange(url,SalesRoleItem.class);
    }

    @Override
    public List<SalesRoleItem> getByFields(SalesRoleItem obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildFieldsPath(fields);
        // The field names go into the path, while the whole object is sent as the JSON body of a
        // POST.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400) return null;
        SalesRoleItem[] items = ApiUtils.BuildObjectResponse(method, SalesRoleItem[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove elements.
        return Arrays.asList(items);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<SalesRoleItem> getBatchById(String... ids) throws IOException {
        // Ids are comma-joined, e.g. ("4","9") becomes "4,9"; with no ids the joined text is
        // empty.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url,SalesRoleItem.class);
    }

    @Override
    public List<SalesRoleItem> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleItemUtil.path + Utils.BuildPagePath(page);
        return HttpUtil._getRange(url,SalesRoleItem.class);
    }

    @Override
    public int clear() throws IOException {
        // No request is made and 0 is returned.
        return 0;
    }

    @Override
    public int update(SalesRoleItem obj) throws IOException {
        SalesRoleItem item = getById(obj.getId());
        // -3 means no cached record exists for this id; -1 means the cached record does not equal
        // obj by SalesRoleItem.equals, and nothing is written.
        if(item == null)return -3;
        if(item.equals(obj)){
            return Utils.setIdObject(obj, SalesRoleItemUtil.path);
        }else return -1;
    }

    @Override
    public int delete(SalesRoleItem obj) throws IOException {
        // cacheUrl and dbUrl are only printed; the removal itself is done by Utils.delIdObject.
        String cacheUrl = String.format("%s/%s/%s",
                ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example"),
                SalesRoleItemUtil.path, obj.getId());
        String dbUrl = String.format("%s/%s/%s",
                ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example"),
                SalesRoleItemUtil.path, obj.getId());
        System.out.println(cacheUrl);
        System.out.println(dbUrl);
        // The id is converted to a String before lookup, so a null id is looked up as the text
        // "null".
        SalesRoleItem item = getById(String.valueOf(obj.getId()));
        if(item == null)return -3;
        if(item.equals(obj)){
            // The database copy is deleted before the cache copy; only the database result is
            // returned.
            return Utils.delIdObject(obj.getId(), SalesRoleItemUtil.path);
        }else return -1;
    }

    /**
     * Manual check that creates one sample item through add and prints the integer it returns.
     */
    public static void main(String[] args) throws IOException {
        SalesRoleItem item = new SalesRoleItem();
        item.setResourceUnitRole(7);
        item.setSalesRoleId(3);
        item.setResourceFeature(15);
        item.setResourceName("UnitGroup");
        int m = new SalesRoleItemUtil().add(item);
        System.out.println(m);
    }
}
