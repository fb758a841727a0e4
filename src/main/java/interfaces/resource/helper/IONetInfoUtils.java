/*
 * Reads and writes network connection records for devices over HTTP under the "netinfo" path.
 * Writes go through Utils.addObject. The latest record and batches come from the cache host, time
 * ranges from the read host, and HttpUtil decodes responses into IONetInfo. The main method writes
 * a sample record and reads it back.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.IONetInfo;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class IONetInfoUtils {

	 /**
	  * Path segment used by add and by every URL built in this class.
	  */
	 private static String path = "netinfo";
	
	 public void add(IONetInfo obj) throws IOException{

		 Utils.addObject(obj, path);
	 }
	 
	 
	 public IONetInfo getLast(String sn) throws IOException {
		 
		 // Latest record for one serial, taken from the cache host.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, IONetInfo.class);
	 }
	 
	 public List<IONetInfo> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 return HttpUtil._getRange(url, IONetInfo.class);
	 }
	 
	 public List<IONetInfo> getRange(String sn,long start,long end, int limit) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url,IONetInfo.class);
	 }
	 
	 /**
	  * Serials are comma-joined into one batch path argument.
	  */
	 public List<IONetInfo> getBatch(String... sns) throws IOException{
		 
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));

		 return HttpUtil._getRange(url,IONetInfo.class);
	}
	 
	/**
	 * Round trip: writes a record for a serial, then reads that serial back through the batch
	 * lookup.
	 */
	public static void main(String[] args) {
	

		try {
			IONetInfo io = new IONetInfo();
			
			io.setSerialNumber("2124201511069999");
			io.setConnStatus(1);
			// Milliseconds divided by 1000, so the connection time is stored in whole seconds
			// since the epoch.
			io.setConnTime(new Date().getTime()/1000);
			io.setCopyCount(100);
			io.setIPAddress("127.0.0.1");
			io.setIPPort(9999);
			io.setSleepStatus(9);
			
			new IONetInfoUtils().add(io);
			
			List<IONetInfo> infos =   new IONetInfoUtils().getBatch("2124201511069999");

			// The batch read can return null, so printing is skipped in that case.
			if(infos!=null) {
				
				System.out.println(Utils.gson.toJson(infos));
			}
		} catch (IOException e) {
	
			e.printStackTrace();
		}
	}
}
