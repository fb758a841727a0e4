/*
 * Maintains links between unit groups and their children over HTTP, with a link addressed by its
 * two end terms rather than an id. add and removal go through the cache helpers in Utils, and
 * batch lookups read from the cache host. Counts and paging read from the database host under the
 * same path.
 */
package interfaces.sales.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulLink;
import interfaces.sales.Utils;
import interfaces.sales.models.LinkUnitGroupChild;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

public class UnitGroupCustomerUtil implements RestfulLink<LinkUnitGroupChild>, RedisCacheCopy<LinkUnitGroupChild> {
    private static String path = "sales/unit-group-child-link";
    private static final HttpClient client = new HttpClient();

    @Override
    public int add(LinkUnitGroupChild obj) throws IOException {
        // add makes exactly the same Utils.addCacheObject call as addCache.
        return Utils.addCacheObject(obj, UnitGroupCustomerUtil.path);
    }

    @Override
    public int addCache(LinkUnitGroupChild obj) throws IOException {
        return Utils.addCacheObject(obj, UnitGroupCustomerUtil.path);
    }

    @Override
    public int delete(String supTerm, String subTerm) throws IOException {
        // Both ends of the link are passed with the path, since a link has no id of its own.
        return Utils.delCacheLinkObject(UnitGroupCustomerUtil.path, supTerm, subTerm);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<LinkUnitGroupChild> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, LinkUnitGroupChild.class);
    }

    @Override
    public int clear() throws IOException {
        // No request is made; always 0.
        return 0;
    }

    @Override
    public List<LinkUnitGroupChild> getByMore(String... pins) throws IOException {
        // Pins are comma-joined into one batch path on the cache host; an empty pins array gives
        // an empty join.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupCustomerUtil.path + Utils.BuildBatchPath(String.join(",", pins));
        return HttpUtil._getRange(url, LinkUnitGroupChild.class);
    }

    public static void main(String[] args) throws IOException {
        // Prints page 0 as JSON, then the count from the database host.
        List<LinkUnitGroupChild> items = new UnitGroupCustomerUtil().getRangePage(0);
        System.out.println(new Gson().toJson(items));
        System.out.println(new UnitGroupCustomerUtil().getCount());
    }
}
