/*
 * Reads and writes device command records over HTTP under the "command" path. Writes go through
 * Utils.addObject. The latest record and batches come from the cache host, time ranges from the
 * read host, and HttpUtil maps the replies to NetCommand.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.NetCommand;

import java.io.IOException;
import java.util.List;

public class NetCommandUtils {

	 /**
	  * Path segment shared by add and by all URLs built here.
	  */
	 private static String path = "command";
	 
	 public void add(NetCommand obj) throws IOException{

		 Utils.addObject(obj, path);
	 }
	
	 public NetCommand getLast(String sn) throws IOException {
		 
		 // Latest command for one serial, read from the cache host.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, NetCommand.class);
	 }
	 
	 public List<NetCommand> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 return HttpUtil._getRange(url, NetCommand.class);
	 }
	 
	 public List<NetCommand> getRange(String sn,long start,long end, int limit) throws IOException {
		 
		 // The limit is passed to BuildRangePath before start and end.
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url, NetCommand.class);
	 }
	 
	 public List<NetCommand> getBatch(String... sns) throws IOException{
		 
		 // Joins the serials with commas so one request covers them all.
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));

		 return HttpUtil._getRange(url, NetCommand.class);
	}
}
