/*
 * Builds URL suffixes and performs writes for resource endpoints. The path builders only format
 * strings, and callers prepend the host and resource path. Writes serialize once with the shared
 * Gson and send through the shared HttpClient to a cache host and a write host, both resolved by
 * ApiUtils from the format constants. addObject and addRange post to the cache and then to the
 * data store, while addDataObject posts only to the data store. Only addObject looks at the
 * returned statuses.
 */
package interfaces.resource;

import com.google.gson.Gson;

import interfaces.ApiUtils;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;

public class Utils {
    public static final String Path_Range_Format = "/range/%s/%s/%s";
    public static final String Path_Range_Count_Format = "/range/%s/%s/%s?count=%s";
    public static final String Path_Batch_Format="/batch/%s";
    public static final String Path_Single_Format="/single/%s";

    public static final Gson gson=new Gson();
    public static final HttpClient client = new HttpClient();

    public static final String Option_Host_Format="http://v3.local-res-%s.%s.backend.example";
    public static final String Redis_Host_Format="http://v3.local-res-redis.%s.backend.example";


    public static String BuildSinglePath(String key){
        return String.format(Path_Single_Format,key);
    }


    public static String BuildBatchPath(String keys){
        return String.format(Path_Batch_Format,keys);
    }

    /**
     * For example, key "k" with start 0 and end 5 gives "/range/k/0/5".
     */
    public static String BuildRangePath(String key,long start,long end){
        return String.format(Path_Range_Format,key,start,end);
    }

    /**
     * The limit comes second in the parameters but last in the format, so key "k" with limit 10,
     * start 0 and end 5 gives "/range/k/0/5?count=10".
     */
    public static String BuildRangePath(String key,int limit,long start,long end){
        return String.format(Path_Range_Count_Format,key,start,end,limit);
    }
    /**
     * Posts the same JSON to the cache and then to the data store. Statuses of 400 and above are
     * only printed, never thrown.
     */
    public static void addObject(Object obj,String path) throws IOException {
        String cacheUrl=String.format("%s/%s",ApiUtils.BuildCacheHost(Redis_Host_Format),path);
        String dataUrl=String.format("%s/%s",ApiUtils.BuildWriteHost(Option_Host_Format),path);
        String json=gson.toJson(obj);
        int cacheStatus=client.executeMethod(ApiUtils.BuildPostRequest(cacheUrl,json));
        // The data post runs whatever the cache status was, and neither failure stops the method.
        int dataStatus=client.executeMethod(ApiUtils.BuildPostRequest(dataUrl,json));
        if(cacheStatus>=400 || dataStatus >=400){
            // Both URLs and statuses are printed whenever either one fails, so the output shows
            // which store rejected the write.
            System.out.println(cacheUrl+" :"+cacheStatus);
            System.out.println(dataUrl+" : "+dataStatus);
        }

    }

    public static void addDataObject(Object obj,String path) throws IOException {
        String dataUrl=String.format("%s/%s",ApiUtils.BuildWriteHost(Option_Host_Format),path);
        String json=gson.toJson(obj);
        client.executeMethod(ApiUtils.BuildPostRequest(dataUrl,json));
    }

    /**
     * Posts a list of objects to the batch endpoints of both the cache and the data store.
     * */
    public static void addRange(Object obj,String path) throws IOException {
        // The batch URL is the host, then the path, then "/batch", so path "x" gives host +
        // "/x/batch".
        String cacheUrl=String.format("%s/%s/batch",ApiUtils.BuildCacheHost(Redis_Host_Format),path);
        String dataUrl=String.format("%s/%s/batch",ApiUtils.BuildWriteHost(Option_Host_Format),path);
        String json=gson.toJson(obj);
        client.executeMethod(ApiUtils.BuildPostRequest(cacheUrl,json));
        client.executeMethod(ApiUtils.BuildPostRequest(dataUrl,json));
    }

}
