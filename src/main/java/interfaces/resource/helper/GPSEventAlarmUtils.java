/*
 * Reads and writes event alarm records for devices over HTTP, using the same URL scheme as the
 * other helpers under the "event" path. Writes go through Utils.addObject. The latest record and
 * batches are read from the cache host, time ranges from the read host, and HttpUtil maps each
 * response to GPSEventAlarm.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.GPSEventAlarm;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class GPSEventAlarmUtils {
	
	 /**
	  * Path segment shared by writes and by every URL this class builds.
	  */
	 private static String path = "event";
	 
	 private static Logger logger = Logger.getLogger(GPSEventAlarmUtils.class);
	 
	 public void add(GPSEventAlarm obj) throws IOException{

		 Utils.addObject(obj, path);
	 }
	
	
	 public GPSEventAlarm getLast(String sn) throws IOException {
		 
		 // Only the serial goes into the single-record path, so this returns one record: the one
		 // the cache host holds for that serial.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, GPSEventAlarm.class);
	 }
	 
	 public List<GPSEventAlarm> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 return HttpUtil._getRange(url, GPSEventAlarm.class);
	 }
	 
	 public List<GPSEventAlarm> getRange(String sn,long start,long end, int limit) throws IOException {
		 
		 // Limited range: BuildRangePath takes the limit before start and end.
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url, GPSEventAlarm.class);
	 }
	 
	 public List<GPSEventAlarm> getBatch(String... sns) throws IOException{
		 
		 // Serials are comma-joined into one batch argument, and the URL is printed before each
		 // request.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));
		 System.out.println(url);

		 return HttpUtil._getRange(url, GPSEventAlarm.class);
	}

}
