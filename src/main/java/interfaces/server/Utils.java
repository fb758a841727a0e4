/*
 * Holds the URL templates, one shared Gson and one shared HttpClient used by the server helpers,
 * and implements the two-step add. The path builders fill one template with their arguments, and
 * callers put a host and a resource name in front of the result. addObject posts an object's JSON
 * to the cache host, then posts the cache's reply to the write host and parses that second reply.
 */
package interfaces.server;

import com.google.gson.Gson;

import interfaces.ApiUtils;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class Utils {
    public static final String DEFAULT_ENCODING = "utf-8";

    /**
     * The placeholders are key, start and end, so key 7, start 0 and end 10 give /range/7/0/10.
     */
    public static final String Path_Range_Format = "/range/%s/%s/%s";
    public static final String Path_Batch_Format = "/batch/%s";
    public static final String Path_Single_Format = "/single/%s";
    public static final String Path_Code_Format = "/code/%s/%s";
    public static final String Path_Match_Format = "/match/%s";

    /**
     * This template has two %s placeholders and Redis_Host_Format has one; here both are only
     * passed to the ApiUtils host builders.
     */
    public static final String Option_Host_Format = "http://v3.local-server-%s.%s.service.example";
    public static final String Redis_Host_Format = "http://v3.local-server-redis.%s.service.example";

    /**
     * Every caller shares this one Gson and this one HttpClient through these static fields.
     */
    public static final Gson gson = new Gson();
    public static final HttpClient client = new HttpClient();

    public static String BuildSinglePath(Object key) {
        return String.format(Path_Single_Format, key);
    }

    public static String BuildBatchPath(String keys) {
        return String.format(Path_Batch_Format, keys);
    }

    /**
     * start and end are written as plain decimal numbers, so start -1 gives /range/k/-1/end.
     */
    public static String BuildRangePath(Object key, long start, long end) {
        return String.format(Path_Range_Format, key, start, end);
    }

    public static String BuildCodePath(String token, Object uid) {
        return String.format(Path_Code_Format, token, uid);
    }

    public static String BuildMatchPath(String token) {
        return String.format(Path_Match_Format, token);
    }

    /**
     * Posts to the cache first because the write request's body is the cache's reply; returns the
     * write host's reply parsed as clazz. A cache status of 400 or above returns null, and nothing
     * is written.
     */
    public static <T> T addObject(Object obj, String path, Class<T> clazz) throws IOException {
        // The two URLs differ only in host, and path is the bare resource name, so path login
        // gives cachehost/login.
        String cacheUrl = ApiUtils.BuildCacheHost(Redis_Host_Format) + "/" + path;
        String dataUrl = ApiUtils.BuildWriteHost(Option_Host_Format) + "/" + path;
        String json = gson.toJson(obj);

        // The cache's reply is forwarded as the body of the write request.
        PostMethod cachePost = ApiUtils.BuildPostRequest(cacheUrl, json);
        // executeMethod returns the HTTP status, and the cache body is read only when that status
        // is below 400.
        if (client.executeMethod(cachePost) >= 400) return null;
        byte[] cacheBuffer = cachePost.getResponseBody();
        String cacheJson = new String(cacheBuffer, DEFAULT_ENCODING);

        PostMethod dataPost = ApiUtils.BuildPostRequest(dataUrl, cacheJson);
        client.executeMethod(dataPost);
        byte[] dataBuffer = dataPost.getResponseBody();
        String dataJson = new String(dataBuffer, DEFAULT_ENCODING);
        // Gson.fromJson returns null when the body is empty.
        return gson.fromJson(dataJson, clazz);
    }
}
