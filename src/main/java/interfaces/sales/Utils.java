/*
 * Builds REST path fragments from fixed format strings and sends objects as JSON over HTTP to a
 * database host and a cache host, both built by ApiUtils from the two host formats. The direct
 * methods here post or delete themselves and return the status from HttpClient.executeMethod. The
 * Identity and generic add/set variants hand the same formats to HttpUtil. All calls share the one
 * static Gson and HttpClient.
 */
package interfaces.sales;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.Identity;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.DeleteMethod;

public class Utils {

	/**
	 * Each %s is filled by String.format; for example BuildRangePath("k", 0, 10) gives
	 * "/range/k/0/10".
	 */
	public static final String Path_Range_Format = "/range/%s/%s/%s";
	public static final String Path_Batch_Format = "/batch/%s";
	public static final String Path_Single_Format = "/single/%s";
	public static final String Path_Count_Format = "/count";
	public static final String Path_Page_Format = "/page/%s/%s";
	public static final String Path_GetField_Format = "/field/%s/%s";
	public static final String Path_GetFields_Format = "/field/%s";
	public static final String Path_GetUnion_Format = "/union/%s";
	public static final String Path_GetInter_Format = "/inter/%s";

	public static final Gson gson = new Gson();
	public static final HttpClient client = new HttpClient();

	/**
	 * Option_Host_Format has two placeholders and Redis_Host_Format one; ApiUtils.BuildDbHost and
	 * BuildCacheHost receive these raw formats.
	 */
	public static final String Option_Host_Format = "http://v3.local-manager-%s.%s.example";
	public static final String Redis_Host_Format = "http://v3.local-manager-redis.%s.example";

	public static String BuildSinglePath(Object key) {
		return String.format(Path_Single_Format, key);
	}

	public static String BuildBatchPath(String keys) {
		return String.format(Path_Batch_Format, keys);
	}

	public static String BuildRangePath(String key, long start, long end) {
		return String.format(Path_Range_Format, key, start, end);
	}

	public static String BuildCountPath() {
		return Path_Count_Format;
	}

	public static String BuildPagePath(Object page) {
		// Defaults the field to "Id", so BuildPagePath(3) yields "/page/Id/3".
		return BuildPagePath("Id", page);
	}

	public static String BuildPagePath(String field, Object page) {
		return String.format(Path_Page_Format, field, page);
	}

	/**
	 * Joins ids with commas: ("a","b") gives "/union/a,b", and no ids give "/union/".
	 */
	public static String BuildUnionPath(String... ids) {
		return String.format(Path_GetUnion_Format, String.join(",", ids));
	}

	public static String BuildInterPath(String... ids) {
		return String.format(Path_GetInter_Format, String.join(",", ids));
	}

	/**
	 * Joins with "-" rather than commas, so {"x","y"} gives "/field/x-y". BuildFieldPath instead
	 * adds a second segment for the value.
	 */
	public static String BuildFieldsPath(String[] fields) {
		return String.format(Path_GetFields_Format, String.join("-", fields));
	}

	public static String BuildFieldPath(String field, Object val) {
		return String.format(Path_GetField_Format, field, val);
	}

	/**
	 * Posts obj as JSON to the cache host plus "/" plus path, printing the URL first. The raw
	 * status is returned unchecked.
	 */
	public static int addCacheObject(Object obj, String path) throws IOException {

		String cacheUrl = ApiUtils.BuildCacheHost(Redis_Host_Format) + "/" + path;

		String json = gson.toJson(obj);
		System.out.println(cacheUrl);
		return client.executeMethod(ApiUtils.BuildPostRequest(cacheUrl, json));
	}

	public static int addDataObject(Object obj, String path) throws IOException {

		String Url = ApiUtils.BuildDbHost(Option_Host_Format) + "/" + path;
		String json = gson.toJson(obj);
		// A status of 400 or more is only logged with the URL and body; the caller still gets the
		// code and must decide whether the call failed.
		int s = client.executeMethod(ApiUtils.BuildPostRequest(Url, json));
		if (s >= 400) {
			System.out.println(Url + " : " + s);
			System.out.println(json);
		}

		return s;
	}

	/**
	 * Passes only the database host format, unlike addIdObject and addObject, which also pass the
	 * cache format.
	 */
	public static int addIdDataObject(Identity obj, String path) throws IOException {
		return HttpUtil.addIdDataObject(obj, path, Option_Host_Format);

	}

	public static int addIdObject(Identity obj, String path) throws IOException {
		return HttpUtil.addIdObject(obj, path, Option_Host_Format, Redis_Host_Format);
	}

	public static int addObject(Object obj, String path) throws IOException {
		return HttpUtil.addObject(obj, path, Option_Host_Format, Redis_Host_Format);
	}

	public static int setIdDataObject(Identity obj, String path) throws IOException {

		return HttpUtil.GenericHttpIdDataPut(Option_Host_Format, path, obj);
	}

	public static int setIdObject(Identity obj, String path) throws IOException {

		return HttpUtil.GenericHttpIdPut(Option_Host_Format, Redis_Host_Format, path, obj);
	}

	public static int setObject(Object obj, String key, String path) throws IOException {
		return HttpUtil.GenericHttpPut(Option_Host_Format, Redis_Host_Format, path, key, obj);
	}

	public static int delIdObject(Object key, String path) throws IOException {
		String dataUrl = String.format("%s/%s/%s", ApiUtils.BuildDbHost(Option_Host_Format), path, key);
		String cacheUrl = String.format("%s/%s/%s", ApiUtils.BuildCacheHost(Redis_Host_Format), path, key);

		DeleteMethod delCache = ApiUtils.BuildDeleteRequest(cacheUrl);
		DeleteMethod delData = ApiUtils.BuildDeleteRequest(dataUrl);

		// The database delete runs first. If it throws, the cache delete is never sent, but a
		// failing status from it does not stop the cache delete.
		int m = client.executeMethod(delData);
		int n = client.executeMethod(delCache);
		// Logs both URLs when either status is 400 or more. For example, m=200 and n=404 log both
		// lines, yet 200 is returned, since only the database status is returned.
		if (Math.max(m, n) >= 400 ) {
			System.out.println("delete -> " + dataUrl + " : " + m);
			System.out.println("delete -> " + cacheUrl + " : " + n);
		}
		
		return m;
	}
	/**
	 * Deletes only from the cache, at cache host/path/supTerm/subTerm; the database is not
	 * touched.
	 */
	public static int delCacheLinkObject(String path, String supTerm, String subTerm) throws IOException {
		String cacheUrl = String.format("%s/%s/%s/%s", ApiUtils.BuildCacheHost(Redis_Host_Format), path, supTerm, subTerm);
		return client.executeMethod(ApiUtils.BuildDeleteRequest(cacheUrl));
	}
	
}
