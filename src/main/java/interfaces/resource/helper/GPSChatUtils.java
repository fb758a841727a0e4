/*
 * Reads and writes chat records for devices, keyed by serial number, over HTTP. New records go out
 * through Utils.addObject under the "chat" path. The latest record and multi-serial batches come
 * from the host that ApiUtils.BuildCacheHost builds, and time ranges come from the host that
 * ApiUtils.BuildReadHost builds. HttpUtil decodes each response into GPSChat objects.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.GPSChat;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

public class GPSChatUtils {

	 /**
	  * Path segment placed after the host in every URL built here, and passed to Utils.addObject
	  * for writes.
	  */
	 private static String path = "chat";

	 private final static HttpClient client = new HttpClient();
	 
	 public void add(GPSChat obj) throws IOException{

		 Utils.addObject(obj, path);
	 }

	 
	 public GPSChat getLast(String sn) throws IOException {
		 
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, GPSChat.class);
	 }
	 
	 public List<GPSChat> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 System.out.println(url);
		 return HttpUtil._getRange(url, GPSChat.class);
	 }
	 
	 public List<GPSChat> getRange(String sn,long start,long end,int limit) throws IOException {
		 
		 // The limit goes to BuildRangePath ahead of start and end, unlike the argument order of
		 // this method.
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url, GPSChat.class);
	 }
	 
	 public List<GPSChat> getBatch(String... sns) throws IOException{
		 
		 // Serials are joined with commas, so "a","b" becomes the single path argument "a,b".
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));
		 
		 System.out.println(url);
		 return HttpUtil._getRange(url, GPSChat.class);
	}
	 
	/**
	 * Fetches the batch for one serial and prints it as JSON through the shared Utils.gson
	 * instance.
	 */
	public static void main(String[] args) {

		try {
			List<GPSChat> chat =   new GPSChatUtils().getBatch("1503041703310052");
			
			System.out.println(Utils.gson.toJson(chat));
		} catch (IOException e) {
	
			e.printStackTrace();
		}
	}
	 
}
