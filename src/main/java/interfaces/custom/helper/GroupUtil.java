/*
 * Wraps HTTP access to group records at the resource path "custom/group". Reads by id and batch
 * reads go to a cache host, while field, page and count queries go to a database host. Adds and
 * writes are handed to Utils helpers. update and delete first fetch the stored record by id and go
 * ahead only when it equals the given object, returning -3 when it is missing and -1 when it
 * differs. The requests built here all share one static HttpClient, and a status of 400 or above
 * makes getById and getByFields return null.
 */
package interfaces.custom.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.custom.Utils;
import interfaces.custom.models.Group;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class GroupUtil implements RestfulId<Group>, RedisCacheCopy<Group> {
    /**
     * Resource path placed between the host and the operation suffix in every URL built here, and
     * also passed to the Utils write helpers.
     */
    private static String path = "custom/group";

    @Override
    public Integer add(Group obj) throws IOException {
        return Utils.addIdObject(obj,path);
    }

    @Override
    public int addCache(Group obj) throws IOException {
        return Utils.addCacheObject(obj,path);
    }

    @Override
    public Group getById(Object id) throws IOException {
        // The URL is the cache host, then "/custom/group", then the single-item suffix that Utils
        // builds from the id.
        String url= String.format("%s/%s%s",
                ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.backend.example"),path, Utils.BuildSinglePath(id));
        HttpMethod method=ApiUtils.BuildGetRequest(url);
        int statusCode=client.executeMethod(method);
        // Any status of 400 or above, including not found, becomes null, and update and delete
        // read that null as a missing record.
        if(statusCode>=400){
            return null;
        }else {
            return ApiUtils.BuildObjectResponse(method, Group.class);
        }
    }

    @Override
    public List<Group> getByField(String field, String value) throws IOException {
        String url= String.format("%s/%s%s", ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.backend.example"),
                path, Utils.BuildFieldPath(field, value));
        return HttpUtil._getRange(url,Group.class);
    }

    @Override
    public List<Group> getByFields(Group obj, String... fields) throws IOException {
        String url= String.format("%s/%s%s", ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.backend.example"),
                path, Utils.BuildFieldsPath(fields));
        // The whole object is posted as a JSON body, while the field names only shape the query
        // path.
        HttpMethod method=ApiUtils.BuildPostRequest(url,ApiUtils.gson.toJson(obj));
        int statusCode=client.executeMethod(method);
        if(statusCode>=400){
            return null;
        }else{
            Group[] groups = ApiUtils.BuildObjectResponse(method, Group[].class);
            // Arrays.asList returns a fixed-size list backed by the array, so calling add or
            // remove on it throws UnsupportedOperationException.
            return Arrays.asList(groups);
        }
    }

    @Override
    public int getCount() throws IOException {
        String url= String.format("%s/%s%s", ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.backend.example"),
                path, Utils.BuildCountPath());
        System.out.println(url);
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<Group> getBatchById(String... ids) throws IOException {
        String url=String.format("%s/%s%s",ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.backend.example"),
                path, Utils.BuildBatchPath(String.join(",",ids)));
        return HttpUtil._getRange(url,Group.class);
    }
    @Override
    public List<Group> getRangePage(int page) throws IOException {
        String url= String.format("%s/%s%s", ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.backend.example"),
                path, Utils.BuildPagePath(page));
        System.out.println(url);
        return HttpUtil._getRange(url,Group.class);
    }

    @Override
    public int clear() throws IOException {
        String url=String.format("%s/%s%s",ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.backend.example"),
                path,Utils.BuildClearPath());
        System.out.println(url);
        return HttpUtil._getInteger(url);
    }

    @Override
    public int update(Group obj) throws IOException {
        // Whether the stored and given records match depends on Group.equals, so the write only
        // runs when that check passes.
        Group group=getById(obj.getId());
        if(group==null){
            return -3;
        }
        if(group.equals(obj)){
            return Utils.setIdObject(obj,path);
        }
        return -1;
    }

    @Override
    public int delete(Group obj) throws IOException {
        Group group=getById(obj.getId());
        if(group==null){
            return -3;
        }
        if(group.equals(obj)){
            return Utils.delIdObject(obj.getId(),path);
        }
        return -1;
    }

    /**
     * A single static client is created at class load and shared by all instances and all calls.
     */
    private static final HttpClient client = new HttpClient();

    /**
     * Fetches page 0 and the count, and prints both for a manual check.
     */
    public static void main(String[] args) throws IOException {
        List<Group> items=new GroupUtil().getRangePage(0);
        System.out.println(new Gson().toJson(items));
        System.out.println(new GroupUtil().getCount());
    }
}
