package interfaces;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

/**
 * Sends the requests of the helpers and reads their replies. A status of 400 or more gives -1 for
 * a number and null for an object or a list.
 */
public class HttpUtil {
    public static Gson gson = ApiUtils.gson;

    private static final HttpClient client = new HttpClient();

    /**
     * Runs the method and gives its reply, or null for a status of 400 or more.
     */
    private static String _method(HttpMethod method) throws IOException {
        try {
            int statusCode = client.executeMethod(method);
            String body = ApiUtils.BuildObjectResponse(method);
            return statusCode >= 400 ? null : body;
        } finally {
            method.releaseConnection();
        }
    }

    public static int _methodInteger(HttpMethod method) throws IOException {
        String body = _method(method);
        return body == null ? -1 : Integer.parseInt(body.trim());
    }

    public static int _getInteger(String url) throws IOException {
        return _methodInteger(ApiUtils.BuildGetRequest(url));
    }

    public static int _delInteger(String url) throws IOException {
        return _methodInteger(ApiUtils.BuildDeleteRequest(url));
    }

    public static <T> T _getSingle(String url, Class<T> clazz) throws IOException {
        return gson.fromJson(_method(ApiUtils.BuildGetRequest(url)), clazz);
    }

    /**
     * The reply array as a list that the caller may change.
     */
    public static <T> List<T> _getRange(String url, Class<T> clazz) throws IOException {
        return _list(_method(ApiUtils.BuildGetRequest(url)), clazz);
    }

    public static <T> List<T> _postRange(String url, Object obj, Class<T> clazz) throws IOException {
        return _list(_method(ApiUtils.BuildPostRequest(url, gson.toJson(obj))), clazz);
    }

    private static <T> List<T> _list(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    /**
     * Writes obj to the database, sets the id it answers on obj, then writes obj to the cache.
     */
    public static int addIdObject(Identity obj, String path, String dbFormat, String cacheFormat) throws IOException {
        int id = addIdDataObject(obj, path, dbFormat);
        addObject(obj, path, cacheFormat);
        return id;
    }

    public static int addIdDataObject(Identity obj, String path, String dbFormat) throws IOException {
        int id = _post(ApiUtils.BuildDbHost(dbFormat), path, obj);
        obj.setId(id);
        return id;
    }

    /**
     * One write to the cache or Mongo host of hostFormat.
     */
    public static int addObject(Object obj, String path, String hostFormat) throws IOException {
        return _post(ApiUtils.BuildCacheHost(hostFormat), path, obj);
    }

    /**
     * Writes to the database and to the cache; the lower answer is returned.
     */
    public static int addObject(Object obj, String path, String dbFormat, String cacheFormat) throws IOException {
        int m = _post(ApiUtils.BuildDbHost(dbFormat), path, obj);
        return Math.min(m, addObject(obj, path, cacheFormat));
    }

    private static int _post(String host, String path, Object obj) throws IOException {
        return _methodInteger(ApiUtils.BuildPostRequest(host + "/" + path, gson.toJson(obj)));
    }

    /**
     * Replaces, in the database and the cache, the row whose field key holds obj's value of key.
     */
    public static int GenericHttpPut(String dbFormat, String cacheFormat, String path, String key, Object obj) throws IOException {
        int m = _put(ApiUtils.BuildDbHost(dbFormat), path, key, obj);
        return Math.min(m, _put(ApiUtils.BuildCacheHost(cacheFormat), path, key, obj));
    }

    public static int GenericHttpIdPut(String dbFormat, String cacheFormat, String path, Identity obj) throws IOException {
        return GenericHttpPut(dbFormat, cacheFormat, path, "Id", obj);
    }

    public static int GenericHttpIdDataPut(String dbFormat, String path, Identity obj) throws IOException {
        return _put(ApiUtils.BuildDbHost(dbFormat), path, "Id", obj);
    }

    private static int _put(String host, String path, String key, Object obj) throws IOException {
        String value = gson.toJsonTree(obj).getAsJsonObject().get(key).getAsString();
        String url = String.format("%s/%s/field/%s/%s", host, path, key, value);
        return _methodInteger(ApiUtils.BuildPutRequest(url, gson.toJson(obj)));
    }
}
