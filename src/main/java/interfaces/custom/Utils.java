/*
 * Builds the relative REST paths the helper classes use, and sends write and delete requests to
 * two backends: a database host and a cache host. Their base URLs come from ApiUtils.BuildDbHost
 * and ApiUtils.BuildCacheHost applied to the host format strings held here. The Build*Path methods
 * only format strings; callers append the result to a base URL plus a resource path. Writes meant
 * for both backends pass both format strings to HttpUtil. addCacheObject, delObject and
 * delCacheLinkObject instead call the shared static client directly and map any status of 400 or
 * more to -1, otherwise to 1 or to a count parsed from the body.
 */
package interfaces.custom;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.Identity;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

public class Utils {

    /**
     * Path templates; each %s is filled by String.format in the matching Build method, and the
     * union and intersection forms receive ids already comma-joined.
     */
    public final static String Path_Range_Format="/range/%s/%s/%s";
    public final static String Path_Batch_Format="/batch/%s";
    public final static String Path_Single_Format="/single/%s";
    public final static String Path_Count_Format="/count";
    public final static String Path_Clear_Format="/clear";
    public final static String Path_Page_Format="/page/%s/%s";
    public final static String Path_GetField_Format="/field/%s/%s";
    /**
     * The first placeholder here is the key, not the field; see BuildFieldKeyPath.
     */
    public final static String Path_GetFieldKey_Format="/field/%s/%s/%s";
    public final static String Path_GetFieldVs_Format="/fields/%s/%s";
    /**
     * Same prefix as the single-field path but with one segment; BuildFieldsPath fills it with
     * field names joined by '-'.
     */
    public final static String Path_GetFields_Format="/field/%s";
    public final static String Path_GetUnion_Format="/union/%s";
    public final static String Path_GetInter_Format="/inter/%s";
    public final static String Path_GetUnion_Obj_Format="/unionFull/%s";
    public final static String Path_GetInter_Obj_Format="/interFull/%s";

    public final static String Path_GetTermUnion_Format="/unionTerm/%s";
    public final static String Path_GetTermInter_Format="/interTerm/%s";
    public final static String Path_GetTermUnion_Obj_Format="/unionTermFull/%s";
    public final static String Path_GetTermInter_Obj_Format="/interTermFull/%s";

    private static Logger logger = Logger.getLogger(Utils.class);
    // only a non-empty run of digits is treated as a numeric response
    static Pattern pattern= Pattern.compile("^[0-9]+$");
    /**
     * Used by addCacheObject to serialise the posted object to JSON.
     */
    public static final Gson gson=new Gson();
    /**
     * A single HttpClient reused by addCacheObject, delObject and delCacheLinkObject.
     */
    public static final HttpClient client = new HttpClient();

    /**
     * Host templates handed to ApiUtils; in delIdObject and delLinkObject the Option format builds
     * the database URL and the Redis format builds the cache URL.
     */
    public final static String Option_Host_Format="http://v3.local-manager-%s.%s.example";
    public final static String Redis_Host_Format="http://v3.local-manager-redis.%s.example";
    public final static String Mongo_Host_Format="http://v3.local-manager-mongo.%s.example";

    /**
     * key is formatted through %s, so any object works via its toString; 42 gives /single/42.
     */
    public static String BuildSinglePath(Object key){
        return String.format(Path_Single_Format, key);
    }
    /**
     * The caller must join keys beforehand; a single serial number SN1 gives /batch/SN1.
     */
    public static String BuildBatchPath(String keys){
        return String.format(Path_Batch_Format,keys);
    }
    /**
     * ("k", 0, 9) gives /range/k/0/9; start and end are not checked against each other.
     */
    public static String BuildRangePath(String key,long start,long end){
        return String.format(Path_Range_Format,key, start,end);
    }
    public static String BuildCountPath(){
        return Path_Count_Format;
    }
    /**
     * Defaults the field to "Id", so page 3 gives /page/Id/3.
     */
    public static String BuildPagePath(Object page){
        return BuildPagePath("Id",page);
    }
    public static String BuildPagePath(String field,Object page){
        return String.format(Path_Page_Format,field, page);
    }

    /**
     * Ids are joined with commas: ("a","b") gives /unionTerm/a,b, and no ids leave the last
     * segment empty.
     */
    public static String BuildTermUnionPath(String... ids) {
        return String.format(Path_GetTermUnion_Format, String.join(",", ids));
    }
    public static String BuildTermInterPath(String... ids) {
        return String.format(Path_GetTermInter_Format, String.join(",", ids));
    }
    public static String BuildTermUnionObjPath(String... ids) {
        return String.format(Path_GetTermUnion_Obj_Format, String.join(",", ids));
    }
    public static String BuildTermInterObjPath(String... ids) {
        return String.format(Path_GetTermInter_Obj_Format, String.join(",", ids));
    }

    /**
     * The plain union and intersection builders and their Full object forms use the same comma
     * join, e.g. ("a","b") gives /union/a,b.
     */
    public static String BuildUnionPath(String... ids) {
        return String.format(Path_GetUnion_Format, String.join(",", ids));
    }
    public static String BuildInterPath(String... ids) {
        return String.format(Path_GetInter_Format, String.join(",", ids));
    }
    public static String BuildUnionObjPath(String... ids) {
        return String.format(Path_GetUnion_Obj_Format, String.join(",", ids));
    }
    public static String BuildInterObjPath(String... ids) {
        return String.format(Path_GetInter_Obj_Format, String.join(",", ids));
    }

    /**
     * Builds the get fields path.
     *
     * @param fields the fields
     * @return the string
     */
    public static String BuildFieldsPath(String[] fields) {
        // Joins with '-' rather than ','; {"uid","type"} gives /field/uid-type.
        return String.format(Path_GetFields_Format, String.join("-", fields));
    }
    /**
     * Builds the get by field path.
     *
     * @param field the field
     * @param val the val
     * @return the string
     */
    public static String BuildFieldPath(String field, Object val) {
        // ("uid", 7) gives /field/uid/7.
        return String.format(Path_GetField_Format, field, val);
    }
    /**
     * Puts key before field and value: ("uid", 7, "SN1") gives /field/SN1/uid/7.
     */
    public static String BuildFieldKeyPath(String field, Object val,Object key) {
        return String.format(Path_GetFieldKey_Format, key,field, val);
    }

    /**
     * Uses the /fields/ prefix rather than /field/; callers pass val as a comma-joined list of
     * values.
     */
    public static String BuildFieldVsPath(String field, Object val){
        return String.format(Path_GetFieldVs_Format, field,val);

    }
    public static String BuildClearPath(){
        return Path_Clear_Format;
    }

    /**
     * Passes both host formats to HttpUtil.addIdObject.
     */
    public static int addIdObject(Identity obj,String path) throws IOException {
        return HttpUtil.addIdObject(obj,path,Option_Host_Format,Redis_Host_Format);
    }
    /**
     * Passes only the given host format, unlike the overload below, which passes both.
     */
    public static int addObject(Object obj, String path,String hostFormat) throws IOException {
        return HttpUtil.addObject(obj,path,hostFormat);
    }

    public static int addObject(Object obj, String path) throws IOException {
        return HttpUtil.addObject(obj,path,Option_Host_Format,Redis_Host_Format);
    }
    /**
     * Id-keyed update through HttpUtil.GenericHttpIdPut with both host formats.
     */
    public static int setIdObject(Identity obj,String path) throws IOException {
        return HttpUtil.GenericHttpIdPut(Option_Host_Format,Redis_Host_Format,path,obj);
    }

    /**
     * Deletes path/key on the cache host first, then on the database host, and returns the smaller
     * result; cm=1 and dm=0 give 0. An IOException from the cache request stops the method before
     * the database delete is sent.
     */
    public static int delIdObject(Object key,String path) throws IOException{
        String dataUrl=String.format("%s/%s/%s",ApiUtils.BuildDbHost(Option_Host_Format),path,key);
        String cacheUrl=String.format("%s/%s/%s",ApiUtils.BuildCacheHost(Redis_Host_Format),path,key);
        int cm= HttpUtil._methodInteger(ApiUtils.BuildDeleteRequest(cacheUrl));
        int dm= HttpUtil._methodInteger(ApiUtils.BuildDeleteRequest(dataUrl));

        return (dm>cm) ? cm : dm;
    }

    /**
     * Same order and minimum rule as delIdObject, but the URL has the form path/single/link/key.
     */
    public static int delLinkObject(Object link,Object key,String path) throws IOException{
        String dataUrl=String.format("%s/%s/single/%s/%s",ApiUtils.BuildDbHost(Option_Host_Format),path,link,key);
        String cacheUrl=String.format("%s/%s/single/%s/%s",ApiUtils.BuildCacheHost(Redis_Host_Format),path,link,key);
        int cm= HttpUtil._methodInteger(ApiUtils.BuildDeleteRequest(cacheUrl));
        int dm= HttpUtil._methodInteger(ApiUtils.BuildDeleteRequest(dataUrl));

        return (dm>cm) ? cm : dm;
    }

    /**
     * Cache-only delete whose URL has no /single/ segment, unlike delLinkObject. Only the status
     * counts: 400 or above gives -1, anything else gives 1, and the body is never read.
     */
    public static int delCacheLinkObject(Object link,Object key,String path) throws IOException{

        String cacheUrl=String.format("%s/%s/%s/%s",ApiUtils.BuildCacheHost(Redis_Host_Format),path,link,key);
        int s= client.executeMethod(ApiUtils.BuildDeleteRequest(cacheUrl));
        return s>=400 ? -1:1;

    }

    /**
     * Posts obj as JSON to the cache host only.
     */
    public static int addCacheObject(Object obj,String path) throws IOException{
        String cacheUrl=ApiUtils.BuildCacheHost(Redis_Host_Format)+"/"+path;
        String json=gson.toJson(obj);
        PostMethod method= ApiUtils.BuildPostRequest(cacheUrl,json);
        int statusCode = client.executeMethod(method);
        // Any 4xx or 5xx status gives -1 without reading the body.
        if(statusCode>=400){
            return -1;
        }else {
            String result = ApiUtils.BuildObjectResponse(method);
            // A digits-only body is returned as its value, so "3" gives 3; a digit run beyond int
            // range makes Integer.valueOf throw NumberFormatException.
            if(result!=null && pattern.matcher(result).matches()){
                return Integer.valueOf(result);
            }else{
                // Any other success body, including none, is logged with the status, JSON and URL,
                // and counts as 1.
                if(result==null)
                    logger.info(statusCode+ " null "+json+" "+cacheUrl);
                else
                    logger.info(statusCode+" "+result+" "+json+" "+cacheUrl);
                return 1;
            }
        }
    }


    /**
     * Sends DELETE to the cache host built from pathFormat, followed by path.
     */
    public static int delObject(Object obj, String path,String pathFormat) throws IOException {
        String cacheUrl=ApiUtils.BuildCacheHost(pathFormat)+"/"+path;
        DeleteMethod method= ApiUtils.BuildDeleteRequest(cacheUrl);
        int  code = client.executeMethod(method);
        if (code >= 400) {
            return -1;
        } else if (code == 204) {
            return 1;
        } else {
            // Any other success code must carry a decimal integer body; anything else makes
            // Integer.valueOf throw NumberFormatException.
            String result=method.getResponseBodyAsString();
            return Integer.valueOf(result);
        }
    }


}
