/*
 * Reads and writes sales role records over HTTP. Id lookups and batches come from the cache host,
 * and field, multi-field, count and paged queries come from the database host. update and delete
 * compare the cached copy with the argument before calling the Utils write helpers. The resource
 * path and HttpClient are static and shared by every instance.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.sales.Utils;
import interfaces.sales.models.SalesRole;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class SalesRoleUtil implements RestfulId<SalesRole>, RedisCacheCopy<SalesRole> {
    /**
     * Appended after the host in every URL; shared across instances because it is static.
     */
    private static String path = "sales/role";
    /**
     * Shared client for getById and getByFields, the two methods that execute requests themselves.
     */
    private static final HttpClient client = new HttpClient();

    @Override
    public Integer add(SalesRole obj) throws IOException {
        return Utils.addIdObject(obj, SalesRoleUtil.path);
    }

    @Override
    public int addCache(SalesRole obj) throws IOException {
        return Utils.addCacheObject(obj, SalesRoleUtil.path);
    }

    @Override
    public SalesRole getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        int statusCode = client.executeMethod(method);
        // Statuses of 400 and above become null, which callers here read as "not found".
        if (statusCode >= 400) return null;
        return ApiUtils.BuildObjectResponse(method, SalesRole.class);
    }

    @Override
    public List<SalesRole> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url,SalesRole.class);
    }

    @Override
    public List<SalesRole> getByFields(SalesRole obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildFieldsPath(fields);
        // The role is serialized as the JSON body and the chosen field names go into the path.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400) return null;
        SalesRole[] roles = ApiUtils.BuildObjectResponse(method, SalesRole[].class);
        // The returned list is fixed-size because it is backed by the parsed array.
        return Arrays.asList(roles);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<SalesRole> getBatchById(String... ids) throws IOException {
        // Ids are joined with commas into one batch path, e.g. ("1","2","5") gives "1,2,5".
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url,SalesRole.class);
    }

    @Override
    public List<SalesRole> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + SalesRoleUtil.path + Utils.BuildPagePath(page);
        // Prints the page URL before fetching it.
        System.out.println(url);
        return HttpUtil._getRange(url,SalesRole.class);
    }

    @Override
    public int clear() throws IOException {
        // Returns 0 without contacting either host.
        return 0;
    }

    @Override
    public int update(SalesRole obj) throws IOException {
        SalesRole role = getById(obj.getId());
        // A missing cached role gives -3; a cached role unequal to obj by SalesRole.equals gives
        // -1 and no write happens.
        if(role == null)return -3;
        if(role.equals(obj)){
            return Utils.setIdObject(obj, SalesRoleUtil.path);
        }else return -1;
    }

    @Override
    public int delete(SalesRole obj) throws IOException {
        // These two URLs are built only for printing; the delete itself goes through
        // Utils.delIdObject.
        String cacheUrl = String.format("%s/%s/%s",
                ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example"),
                SalesRoleUtil.path, obj.getId());
        String dbUrl = String.format("%s/%s/%s",
                ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example"),
                SalesRoleUtil.path, obj.getId());
        System.out.println(cacheUrl);
        System.out.println(dbUrl);
        // String.valueOf turns a null id into the text "null" for the lookup.
        SalesRole role = getById(String.valueOf(obj.getId()));
        if(role == null)return -3;
        if(role.equals(obj)){
            // Database first, then cache; the caller sees the database delete result.
            return Utils.delIdObject(obj.getId(), SalesRoleUtil.path);
        }else return -1;
    }

    public static void main(String[] args) throws IOException {
        SalesRole role = new SalesRole();
        // Milliseconds divided by 1000 give whole seconds, e.g. 12345678 ms becomes 12345.
        role.setBuildTime(new Date().getTime() / 1000);
        role.setUnitRole(999);
        role.setRoleOwn(0);
        role.setRoleName("UserGroup");
        // Manual check: adds the sample role and prints the integer returned by add.
        int m = new SalesRoleUtil().add(role);
        System.out.println(m);
    }
}
