/*
 * Manages account-to-device link records under custom/account-device-link, sending every request
 * to the host built from Utils.Mongo_Host_Format. Writes are keyed by serial number: add posts to
 * path/serialNumber, and del deletes path/serialNumber/uid through Utils.delObject. Both writes
 * are logged with the uid, user type and serial number. Reads build a path with one of the Utils
 * builders and parse the response into a list of LinkAccountDevice through HttpUtil._getRange.
 */
package interfaces.custom.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.custom.Utils;
import interfaces.custom.models.LinkAccountDevice;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class AccountDeviceBindUtil {
    private static String path = "custom/account-device-link";
    private static Logger logger = Logger.getLogger(AccountDeviceBindUtil.class);
    /**
     * Placeholders, in order: action, uid, user type, serial number.
     */
    private static String  loggerFormat="AccountDeviceBind %s %s %s %s";


    public int add(LinkAccountDevice obj) throws IOException {
        String url=path+"/"+obj.getSerialNumber();
        logger.info(String.format(loggerFormat,"add",obj.getUId(),obj.getUType(),obj.getSerialNumber()));
        return Utils.addObject(obj,url, Utils.Mongo_Host_Format);
    }

    /**
     * Appends /count/device/uid, a path Utils does not build, and reads the response as an int.
     */
    public int count(String uid) throws IOException {
        String url= ApiUtils.BuildCacheHost(Utils.Mongo_Host_Format)+"/"+path+"/count/device/"+uid;
        return HttpUtil._getInteger(url);
    }


    /**
     * Goes through BuildFieldKeyPath, so the serial number comes first: field uid, value 7 and sn
     * SN1 give .../field/SN1/uid/7.
     */
    public List<LinkAccountDevice> getByField(String field, Object value,String sn) throws IOException {
        String url= ApiUtils.BuildCacheHost(Utils.Mongo_Host_Format)+"/"+path+ Utils.BuildFieldKeyPath(field,value,sn);
        return HttpUtil._getRange(url, LinkAccountDevice.class);
    }

    public List<LinkAccountDevice> getByField(String field, Object value) throws IOException {
        String url= ApiUtils.BuildCacheHost(Utils.Mongo_Host_Format)+"/"+path+ Utils.BuildFieldPath(field,value);
        return HttpUtil._getRange(url, LinkAccountDevice.class);
    }

    /**
     * Uses the batch path rather than a field path: SN1 gives .../batch/SN1.
     */
    public List<LinkAccountDevice> getByField(String sn) throws IOException {
        String url= ApiUtils.BuildCacheHost(Utils.Mongo_Host_Format)+"/"+path+ Utils.BuildBatchPath(sn);
        return HttpUtil._getRange(url, LinkAccountDevice.class);
    }


    /**
     * Values are comma-joined in the Set's iteration order; an empty set leaves the last segment
     * empty.
     */
    public List<LinkAccountDevice> getByFieldVs(String field, Set<String> values) throws IOException{
        String url= ApiUtils.BuildCacheHost(Utils.Mongo_Host_Format)+"/"+path+ Utils.BuildFieldVsPath(field,String.join(",",values));
        return  HttpUtil._getRange(url, LinkAccountDevice.class);
    }


    /**
     * The result follows Utils.delObject: -1 on a status of 400 or more, 1 on 204, otherwise the
     * integer body.
     */
    public int del(LinkAccountDevice obj) throws IOException {
        String url=path+"/"+obj.getSerialNumber()+"/"+obj.getUId();
        logger.info(String.format(loggerFormat,"del",obj.getUId(),obj.getUType(),obj.getSerialNumber()));
        return Utils.delObject(obj,url,Utils.Mongo_Host_Format);
    }

    /**
     * Manual check that prints the device count for a fixed uid.
     */
    public static void main(String[] args) throws IOException {
        int ads = new AccountDeviceBindUtil().count("148971");
        System.out.println(ads);
    }
}
