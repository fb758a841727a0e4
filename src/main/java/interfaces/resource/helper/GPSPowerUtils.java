/*
 * Reads and writes power records for devices over HTTP under the "power" path. Writes go through
 * Utils.addObject. The latest record and batches come from the cache host, time ranges from the
 * read host, and HttpUtil decodes responses into GPSPower.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.GPSPower;

import java.io.IOException;
import java.util.List;

public class GPSPowerUtils {
	 /**
	  * Path segment used for writes and for every URL built below.
	  */
	 private static String path = "power";
	
	 public void add(GPSPower obj) throws IOException{

		 Utils.addObject(obj, path);
	 }
	
	
	 public GPSPower getLast(String sn) throws IOException {
		 
		 // One record per serial, read from the cache host rather than the read host.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, GPSPower.class);
	 }
	 
	 public List<GPSPower> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 return HttpUtil._getRange(url, GPSPower.class);
	 }
	 
	 /**
	  * BuildRangePath takes the limit ahead of start and end.
	  */
	 public List<GPSPower> getRange(String sn,long start,long end, int limit) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url, GPSPower.class);
	 }
	 
	 public List<GPSPower> getBatch(String... sns) throws IOException{
		 
		 // Several serials are fetched in one request by joining them with commas.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));

		 return HttpUtil._getRange(url, GPSPower.class);
	}
 
}
