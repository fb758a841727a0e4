/*
 * Stores device positions after checking each one against the previous position for the same
 * serial, and reads positions back over HTTP. add and addRange fetch the latest stored position
 * with getLast. Each new position then goes through _parse together with that reference, and only
 * what _parse returns is saved. _parse either fills in mileage, direction and the time gap, or
 * rejects the point. A position older than its reference is kept only as raw data through
 * Utils.addDataObject. Latest and batch reads use the cache host, while time ranges use the read
 * host.
 */
package interfaces.resource.helper;

import interfaces.ApiUtils;
import interfaces.FactoryUtil;
import interfaces.HttpUtil;
import interfaces.resource.Utils;
import interfaces.resource.models.GPSPositionExport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class GPSPositionUtils {
	
	 /**
	  * Used both for URLs and for the raw-data save in _parse.
	  */
	 private static String path = "track";
	 
	 private static Logger logger = Logger.getLogger(GPSPositionUtils.class);
	 
	 
	 // Returns the position to store, or null when it is rejected or only saved as raw data
	 private static GPSPositionExport _parse(GPSPositionExport obj,GPSPositionExport point) throws IOException{
		 
		 // With no previous position the point is accepted unchanged, so mileage, direction and
		 // time gap are left as they came in.
		 if(point==null){
			 
			return obj; 
		 }
		 
		 // Time gap from the reference point, in GPSTime units. A negative gap means the new point
		 // is older.
		 long midTime = obj.getGPSTime() - point.getGPSTime();
		
		 double midDistance = FactoryUtil.GetDistance(point.getLng(), point.getLat(), obj.getLng(),  obj.getLat());
		 
		 // Older points are saved through addDataObject and return null, so add skips addObject
		 // and addRange keeps its current reference point.
		 if(midTime<0){
			 

			 logger.info(String.format("%s the position only save , midTime < 0 new %s , old %s",obj.getSerialNumber(),obj.getGPSTime(),point.getGPSTime()));

			 System.out.println(String.format("%s the position only save , midTime < 0",obj.getSerialNumber()));

			 Utils.addDataObject(obj, path);
			 
			return null; 
			
		 }	 

		 // For upMode 2 points, a gap below 300 rejects the point, so 120 is rejected and 300 is
		 // accepted. These points are returned without mileage or direction.
		 if(obj.getUpMode()==2){
			 
			 if(midTime < 300 ){
				 
				 logger.info(String.format("%s the tower position fail , midTime < 300",obj.getSerialNumber()));
				 
				return null; 
			 }
			 
			 return obj;
		 }
		 
		 
		 int midDirection = FactoryUtil.GetDirection(point.getLng(), point.getLat(), obj.getLng(),  obj.getLat());
		 
		 // If midTime is 0, a nonzero distance gives Infinity and is rejected, while a zero
		 // distance gives NaN, which fails the > 360 test and is accepted.
		 double speed = midDistance/midTime;
		 
		 

		 if(speed > 360 ){

			 logger.info(String.format("%s the position fail , speed > 360)",obj.getSerialNumber()));
			 
			return null; 
		 }
		 
		 // Adds the distance divided by 1000 to the reference mileage and rounds to 3 decimals:
		 // 12.5 and a distance of 1500 give 14.0.
		 obj.setMileage(FactoryUtil.Round(point.getMileage() + midDistance/1000, 3));
		 obj.setDirection(midDirection);
		 // The long gap is narrowed to int here.
		 obj.setMiddTime((int)midTime);
		 	
		 return obj;
		 
	 }
	 
	 
	 public void add(GPSPositionExport obj) throws IOException{
		 
		 // The stored reference is fetched first, so two concurrent adds for the same serial can
		 // both compare against the same point.
		 GPSPositionExport point = getLast(obj.getSerialNumber());
		 
		 GPSPositionExport save = _parse(obj,point);
		 
		 if(save!=null){
			 
			 // _parse changes obj in place and returns it, so obj and save are the same accepted
			 // position.
			 Utils.addObject(obj, path);
		 }
		 
	 }
	 
	 /**
	  * Checks one serial's positions in list order, each against the last accepted one. All
	  * accepted positions are stored in one call. Returns the last stored position, if any, followed by the
	  * accepted ones, or null for a null or empty list.
	  */
	 public List<GPSPositionExport>  addRange(List<GPSPositionExport> obj) throws IOException{
		 
		 if(obj==null || obj.size()<1){
			 
			return null; 
		 }
		 
		 // Every element is checked against one reference chain, so the list is assumed to hold a
		 // single serial.
		 String sn = obj.get(0).getSerialNumber();
		 
		 List<GPSPositionExport> accepted = new ArrayList<GPSPositionExport>();
		 
		 List<GPSPositionExport> result = new ArrayList<GPSPositionExport>();
		
		 GPSPositionExport point;
		
			try {
				point  = getLast(sn);
				
				 // The stored reference leads the result only when the lookup succeeds.
				 if(point!=null) result.add(point);
			} catch (Exception e) {
			
				 
				 // If the lookup fails, the first element is its own reference, so its gap is 0
				 // and the zero-gap rules in _parse decide whether it is accepted.
				 point = obj.get(0);
			}
		 

		 
		 for(GPSPositionExport p : obj) {
			
			GPSPositionExport ex = _parse(p,point);
			
			 // A rejected position leaves point at the last accepted one.
			 if(ex!=null){
				
				 accepted.add(ex);
				 point=ex;
			 }
		
		 }
		 
		 
		 // No store call is made when every point was rejected.
		 if(accepted.size()>0){
			 
			 Utils.addRange(accepted, path);
		 }
		 
		 result.addAll(accepted);
		 
		
		return result; 
	 }
	 
	 /**
	  * Supplies the reference point that add and addRange compare against.
	  */
	 public GPSPositionExport getLast(String sn) throws IOException {
		 
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildSinglePath(sn);
		 
		 return HttpUtil._getSingle(url, GPSPositionExport.class);
	 }
	 
	 public List<GPSPositionExport> getRange(String sn,long start,long end) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn, start, end);

		 return HttpUtil._getRange(url, GPSPositionExport.class);
	 }
	 
	 public List<GPSPositionExport> getRange(String sn,long start,long end, int limit) throws IOException {
		 
		 String url = ApiUtils.BuildReadHost("http://v3.local-res-%s.%s.tracker.example") +  "/" + path + Utils.BuildRangePath(sn,limit, start, end);

		 return HttpUtil._getRange(url, GPSPositionExport.class);
	 }
	 
	 public List<GPSPositionExport> getBatch(String... sns) throws IOException{
		 
		 String url = ApiUtils.BuildCacheHost("http://v3.local-res-redis.%s.tracker.example") +  "/" + path + Utils.BuildBatchPath(String.join(",", sns));

		 return HttpUtil._getRange(url, GPSPositionExport.class);
	}
	
	
	
	/**
	 * Reads one serial's positions between two GPSTime bounds and prints them as JSON.
	 */
	public static void main(String[] args) {

		try {
			List<GPSPositionExport> positions =   new GPSPositionUtils().getRange("2124201511069999",1490009048,1491367857);
			
			System.out.println(Utils.gson.toJson(positions));
		} catch (IOException e) {
	
			e.printStackTrace();
		}
	}

}
