/*
 * Manages sales customers through the remote service: single and batch reads use the cache host,
 * while field queries, counts and pages use the database host. add stamps a build time in seconds
 * when none is set and, for unit group 999, first creates a login Account through ACCOUNT_UTIL
 * before writing the customer. update and delete fetch the cached copy by Id and act only when it
 * equals the argument.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.custom.models.Account;
import interfaces.sales.Utils;
import interfaces.sales.models.SalesCustomer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class SalesCustomerUtil  implements RestfulId<SalesCustomer>,RedisCacheCopy<SalesCustomer> {

    private static String path = "sales/customer";

    /**
     * Shared by getById and getByFields, which send their requests directly rather than through
     * HttpUtil.
     */
    private final static HttpClient client = new HttpClient();

    /**
     * Parent id given to every account that add creates.
     */
    public static final int StartIdentity = 100000;

    @Override
    public Integer add(SalesCustomer obj) throws IOException {
        // 0 marks an unset build time, which is filled with the current epoch seconds:
        // 1500000000123 ms becomes 1500000000.
        if (obj.getBuildTime() == 0){
            obj.setBuildTime(new Date().getTime()/1000);
        }
        // UnitGroup 为 999 时自动添加账号
         if (obj.getUnitGroup() == 999){
             // The account takes the customer's name and password. Its add result is not checked,
             // so the customer is written either way.
             Account account = new Account();
             account.setLevel(1);
             account.setPassword(obj.getPassword());
             account.setUserType(2);
             account.setMaxLevel(3);
             account.setParent(StartIdentity);
             account.setUserName(obj.getCustomName());
             account.setBuildTime(new Date().getTime()/1000);
             ApiUtils.ACCOUNT_UTIL.add(account);
         }
        return Utils.addIdObject(obj, path);
    }


    @Override
    public int addCache(SalesCustomer obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }

    @Override
    public SalesCustomer getById(Object id) throws IOException {
        // A status of 400 or above returns null, which update and delete report as -3.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path +
                Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400) return null;
        return ApiUtils.BuildObjectResponse(method, SalesCustomer.class);
    }

    @Override
    public List<SalesCustomer> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldPath(field, value);
        System.out.println(url);
        return HttpUtil._getRange(url, SalesCustomer.class);
    }

    @Override
    public List<SalesCustomer> getByFields(SalesCustomer obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldsPath(fields);

        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400)
            return null;

        SalesCustomer[] customers = ApiUtils.BuildObjectResponse(method, SalesCustomer[].class);
        return Arrays.asList(customers);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<SalesCustomer> getBatchById(String... ids) throws IOException {
        // Batch reads also go to the cache host, with the ids joined by commas.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path +
                Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, SalesCustomer.class);
    }

    @Override
    public List<SalesCustomer> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, SalesCustomer.class);
    }

    @Override
    public int clear() throws IOException {
        // Returns 0 without contacting any host.
        return 0;
    }

    @Override
    public int update(SalesCustomer obj) throws IOException {
        // The write happens only when the cached copy equals the argument; otherwise -1, or -3
        // when the lookup returns null.
        SalesCustomer customer = getById(obj.getId());
        if (customer == null) return -3;
        if (customer.equals(obj)) {
            return Utils.setIdObject(obj, path);
        }
        return -1;
    }

    @Override
    public int delete(SalesCustomer obj) throws IOException {
        //删除数据库和缓存中的记录
        String cacheUrl = String.format("%s/%s/%s", ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example"), path, obj.getId());
        String dbUrl = String.format("%s/%s/%s", ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example"), path, obj.getId());
        // These two URLs are only printed; the removal goes through Utils.delIdObject below.
        System.out.println(cacheUrl);
        System.out.println(dbUrl);
        // Removal requires an exact match with the cached record. delIdObject removes the
        // database copy, then the cache copy.
        SalesCustomer customer = getById(String.valueOf(obj.getId()));
        if (customer == null) return -3;
        if (customer.equals(obj)) {
            return Utils.delIdObject(obj.getId(), path);
        }
        return -1;
    }


    // ---------------------------- test ------------------------
    public static void main(String[] args) throws IOException {

        SalesCustomer salesCustomer = new SalesCustomer();
        salesCustomer.setParentId(1);
        salesCustomer.setSalesRole(2);
        salesCustomer.setUnitGroup(10);
        salesCustomer.setUnitRole(2);
        salesCustomer.setCustomName("xxprovince");
        salesCustomer.setPassword("123456");

        // Unit group 10 is not 999, so this run writes the customer without creating an account.
        int m = new SalesCustomerUtil().add(salesCustomer);
        System.out.println(m);

    }

}
