/*
 * Manages links between unit groups and device serial numbers over HTTP. Lookups keyed by serial
 * number read from the cache host, and field queries, counts and pages read from the database
 * host. Adding a link may first bind the device to a customer's account through the other
 * utilities on ApiUtils. The hash-query methods turn cached links into unit group ids. The
 * resource path and HttpClient are static and shared by all instances.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.IRedisHashQueryUtil;
import interfaces.ISQLTableUtil;
import interfaces.RedisCacheCopy;
import interfaces.custom.models.Account;
import interfaces.custom.models.LinkAccountDevice;
import interfaces.sales.Utils;
import interfaces.sales.models.LinkUnitGroupDevice;
import interfaces.sales.models.SalesCustomer;
import interfaces.sales.models.UnitGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class UnitGroupDeviceUtil implements ISQLTableUtil<LinkUnitGroupDevice>, RedisCacheCopy<LinkUnitGroupDevice>, IRedisHashQueryUtil<LinkUnitGroupDevice> {
    /**
     * Resource segment for every URL in this class; static, so shared by every instance.
     */
    private static String path = "sales/unit-group-device-link";
    private static final HttpClient client = new HttpClient();

    @Override
    public int add(LinkUnitGroupDevice obj) throws IOException {
        // For groups with unit role 999, also bind the device to the group's customer account as master
        UnitGroup group = ApiUtils.UNIT_GROUP_UTIL.getById(obj.getUnitGroup());
        // The group must exist, since the getById result is read without a null check.
        if (group.getUnitRole() == 999) {
            // Customers are matched on UnitGroup against the group's id, and accounts on UserName
            // against that customer's CustomName; only the first match of each is used.
            List<SalesCustomer> list = ApiUtils.SALES_CUSTOMER_UTIL.getByField("UnitGroup", String.valueOf(group.getId()));
            if (list != null && list.size() > 0) {
                SalesCustomer sales = list.get(0);
                List<Account> accounts = ApiUtils.ACCOUNT_UTIL.getByField("UserName", sales.getCustomName());
                if (accounts != null && accounts.size() > 0) {
                    Account account = accounts.get(0);
                    LinkAccountDevice link = new LinkAccountDevice();
                    link.setUId(account.getId());
                    link.setSerialNumber(obj.getSerialNumber());
                    link.setUType("Master");
                    // The bind's result is discarded, so a failed bind does not stop the
                    // group-device link below from being written.
                    ApiUtils.ACCOUNT_DEVICE_BIND_UTIL.add(link);
                }
            }
        }
        // Reached for every group, whatever its unit role, after any account binding.
        return Utils.addObject(obj, UnitGroupDeviceUtil.path);
    }

    @Override
    public List<LinkUnitGroupDevice> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, LinkUnitGroupDevice.class);
    }

    @Override
    public List<LinkUnitGroupDevice> getByFields(LinkUnitGroupDevice obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + Utils.BuildFieldsPath(fields);
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400) return null;
        LinkUnitGroupDevice[] links = ApiUtils.BuildObjectResponse(method, LinkUnitGroupDevice[].class);
        return Arrays.asList(links);
    }

    @Override
    public int update(LinkUnitGroupDevice obj) throws IOException {
        // Updates are keyed on the SerialNumber field rather than an id.
        return Utils.setObject(obj, "SerialNumber", UnitGroupDeviceUtil.path);
    }

    @Override
    public int delete(LinkUnitGroupDevice obj) throws IOException {
        // The serial number is the key for both lookup and delete; -3 when no cached link exists,
        // -1 when it differs from obj.
        LinkUnitGroupDevice _obj = getById(obj.getSerialNumber());
        if (_obj == null) return -3;
        if (_obj.equals(obj)) {
            return Utils.delIdObject(obj.getSerialNumber(), UnitGroupDeviceUtil.path);
        } else return -1;
    }

    @Override
    public int addCache(LinkUnitGroupDevice obj) throws IOException {
        return Utils.addCacheObject(obj, UnitGroupDeviceUtil.path);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<LinkUnitGroupDevice> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, LinkUnitGroupDevice.class);
    }

    @Override
    public int clear() throws IOException {
        // Unlike the other clear methods in this package, this one sends a request with
        // ApiUtils.BuildClearPath to the cache host and returns the integer from
        // HttpUtil._delInteger.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + ApiUtils.BuildClearPath();
        return HttpUtil._delInteger(url);
    }

    /**
     * Not an interface method here; delete relies on it to fetch a link by serial number, and it
     * yields null for any status of 400 or above.
     */
    public LinkUnitGroupDevice getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400) return null;
        return ApiUtils.BuildObjectResponse(method, LinkUnitGroupDevice.class);
    }

    @Override
    public List<String> getStringByKeys(String... ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + Utils.BuildBatchPath(String.join(",", ids));
        List<LinkUnitGroupDevice> list = HttpUtil._getRange(url, LinkUnitGroupDevice.class);
        // Each link is reduced to its unit group id as text, in response order, e.g. links for
        // groups 12 and 30 give ["12","30"].
        List<String> groups = new ArrayList<>();
        for (LinkUnitGroupDevice link : list) {
            groups.add(String.valueOf(link.getUnitGroup()));
        }
        return groups;
    }

    @Override
    public String getStringByKey(Object key) throws IOException {
        List<String> ls = getStringByKeys(String.valueOf(key));
        // Requests a single key and returns the first group id, or null when the list is empty.
        if(ls == null || ls.size() < 1)return null;
        return ls.get(0);
    }

    @Override
    public List<LinkUnitGroupDevice> getObjectByKeys(String... ids) throws IOException {
        // Same cache batch URL as getStringByKeys, but returns the links themselves.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupDeviceUtil.path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, LinkUnitGroupDevice.class);
    }

    @Override
    public LinkUnitGroupDevice getObjectByKey(Object key) throws IOException {
        List<LinkUnitGroupDevice> ls = getObjectByKeys(String.valueOf(key));
        if(ls == null || ls.size() < 1)return null;
        return ls.get(0);
    }
}
