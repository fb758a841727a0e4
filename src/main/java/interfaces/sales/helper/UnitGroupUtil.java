/*
 * REST client for unit groups. Reads by id or batch go to the cache host, while field,
 * multi-field, page and count queries go to the database host, all under the one static
 * sales/unit-group path. Writes go through the interfaces.sales.Utils helpers. add checks that the
 * parent group exists and, after a successful write, records a parent-child link through
 * UnitGroupCustomerUtil. update and delete first fetch the stored group through getById and return
 * -3 when it is missing or -1 when it does not equal the given object.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.sales.models.LinkUnitGroupChild;
import interfaces.sales.models.UnitGroup;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

public class UnitGroupUtil implements RestfulId<UnitGroup>, RedisCacheCopy<UnitGroup> {
    private static String path = "sales/unit-group";
    /**
     * One HttpClient, shared by every instance, sends the getById and getByFields requests.
     */
    private static final HttpClient client = new HttpClient();
    /**
     * Writes the child-to-parent link that add records once a new group has an id.
     */
    private static final UnitGroupCustomerUtil UNIT_GROUP_CUSTOMER_UTIL = new UnitGroupCustomerUtil();

    /**
     * 增加
     *
     * @param obj 参数
     * @return 新建ID，上级不存在时为-3
     * @throws IOException ex
     */
    @Override
    public Integer add(UnitGroup obj) throws IOException {
        LinkUnitGroupChild link = new LinkUnitGroupChild();
        // 1.验证上级
        if (ApiUtils.UNIT_GROUP_UTIL.getById(obj.getParentGroup()) == null)
            return -3; // 上级不存在
        // The parent id is known before the write, but the child id only exists once addIdObject
        // returns, so the link is filled in two steps.
        link.setParentId(obj.getParentGroup());
        // 2.写入数据
        int id = interfaces.sales.Utils.addIdObject(obj, path);
        // 3.此处写入Link值
        if (id > 0) {
            link.setChildrenId(id);
            UNIT_GROUP_CUSTOMER_UTIL.add(link);
        }
        return id;
    }

    /**
     * 专用于缓存唤醒
     *
     * @param obj ex
     * @return val
     * @throws IOException ex
     */
    @Override
    public int addCache(UnitGroup obj) throws IOException {
        // Writes only the cache copy, with none of the parent check or link recording that add
        // performs.
        return interfaces.sales.Utils.addCacheObject(obj, path);
    }

    /**
     * 通过缓存获取
     *
     * @param id ex
     * @return val
     * @throws IOException ex
     */
    @Override
    public UnitGroup getById(Object id) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildSinglePath(id);
        HttpMethod method = ApiUtils.BuildGetRequest(url);
        int statusCode = client.executeMethod(method);
        // Any status of 400 or above gives null, which add, update and delete treat as "not
        // found".
        if (statusCode >= 400)
            return null;
        return ApiUtils.BuildObjectResponse(method, UnitGroup.class);
    }

    /**
     * 按字段获取
     *
     * @param field 字段名
     * @param value 字段值
     * @return 多个单行结果集
     * @throws IOException ex
     */
    @Override
    public List<UnitGroup> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, UnitGroup.class);
    }

    @Override
    public List<UnitGroup> getByFields(UnitGroup obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildFieldsPath(fields);
        // obj supplies the values for the listed field names and is sent whole as the JSON body.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        // An error status gives null here, not an empty list.
        if (statusCode >= 400)
            return null;
        UnitGroup[] groups = ApiUtils.BuildObjectResponse(method, UnitGroup[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove elements.
        return Arrays.asList(groups);
    }

    /**
     * 获取总数
     *
     * @return 总数
     * @throws IOException ex
     */
    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<UnitGroup> getBatchById(String... ids) throws IOException {
        // Ids are joined with commas before BuildBatchPath; for example, "3" and "7" become "3,7".
        // The URL is echoed to standard output.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildBatchPath(String.join(",", ids));
        System.out.println(url);
        return HttpUtil._getRange(url, UnitGroup.class);
    }

    /**
     * 获取分页
     *
     * @param page 页数
     * @return 多个单行结果集
     * @throws IOException ex
     */
    @Override
    public List<UnitGroup> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, UnitGroup.class);
    }

    @Override
    public int clear() throws IOException {
        // Returns 0 without sending any request.
        return 0;
    }

    @Override
    public int update(UnitGroup obj) throws IOException {
        // UnitGroup.equals compares only Id, so the -1 branch runs only when the stored copy
        // carries a different Id from obj.
        UnitGroup group = getById(obj.getId());
        if (group == null)
            return -3;
        if (group.equals(obj))
            return interfaces.sales.Utils.setIdObject(obj, path);
        else return -1;
    }

    @Override
    public int delete(UnitGroup obj) throws IOException {
        String url = String.format("%s/%s/%s", ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example"), path, obj.getId());
        System.out.println(url);
        // The same Id-only comparison as in update decides between deleting and returning -1.
        UnitGroup group = getById(obj.getId());
        if (group == null)
            return -3;
        if (group.equals(obj))
            return interfaces.sales.Utils.delIdObject(obj.getId(), path);
        else return -1;
    }

    /**
     * Builds a sample group under parent 2 and prints the result of add, which is -3 if getById
     * cannot find that parent.
     */
    public static void main(String[] args) throws IOException {
        UnitGroup add_group = new UnitGroup();
        add_group.setUnitRole(2);
        add_group.setParentGroup(2);
        add_group.setUnitName("AC省省代");
        int x = new UnitGroupUtil().add(add_group);
        System.out.println(x);
    }
}
