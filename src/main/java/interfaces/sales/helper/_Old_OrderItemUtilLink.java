/*
 * Client for order-item link records under the sales/order-list-link path. Both add and addCache
 * write through Utils.addCacheObject, so a plain add lands in the same place as a cache sync.
 * delete removes one link identified by its two terms through delCacheLinkObject. Count and page
 * reads go to the database host, while getByMore fetches a batch from the cache host. clear
 * returns 0 without sending a request.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulLink;
import interfaces.sales.models.LinkOrderItem;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

public class _Old_OrderItemUtilLink implements RestfulLink<LinkOrderItem>, RedisCacheCopy<LinkOrderItem> {
    private static String path = "sales/order-list-link";
    private static final HttpClient client = new HttpClient();

    @Override
    public int add(LinkOrderItem obj) throws IOException {
        // Same call as addCache, so this class has no separate database write path.
        return interfaces.sales.Utils.addCacheObject(obj, path);
    }

    /**
     * 专门用于同步缓存
     *
     * @param obj ex
     * @return val
     * @throws IOException ex
     */
    @Override
    public int addCache(LinkOrderItem obj) throws IOException {
        return interfaces.sales.Utils.addCacheObject(obj, path);
    }

    @Override
    public int delete(String supTerm, String subTerm) throws IOException {
        // Both terms are passed as given to the helper, which builds the removal request from
        // them.
        return interfaces.sales.Utils.delCacheLinkObject(path, supTerm, subTerm);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    /**
     * page of range data
     *
     * @param page number of page
     * @return list of data
     * @throws IOException ex
     */
    @Override
    public List<LinkOrderItem> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, LinkOrderItem.class);
    }

    @Override
    public int clear() throws IOException {
        return 0;
    }

    /**
     * 通过Redis完成批量对象查询
     *
     * @param pins 合集
     * @return LinkOrderItem列表
     * @throws IOException ex
     */
    @Override
    public List<LinkOrderItem> getByMore(String... pins) throws IOException {
        // Keys are joined with commas before BuildBatchPath; for example, "1" and "2" become
        // "1,2".
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + interfaces.sales.Utils.BuildBatchPath(String.join(",", pins));
        return HttpUtil._getRange(url, LinkOrderItem.class);
    }
}
