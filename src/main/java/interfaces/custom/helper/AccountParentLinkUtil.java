/*
 * Maintains account-to-ancestor link records through a remote REST service, so that an account is
 * linked to its direct parent and to every further ancestor below the root account. add and delete
 * walk up the parent chain one account at a time. Each step asks the shared AccountUtil for the
 * next parent and writes or removes one cached link, and both walks stop at StartIdentity. Count
 * and page reads go to the database host, while clear, union/intersection and batch reads go to
 * the cache host. Each URL is built as host, then path, then a Utils suffix.
 */
package interfaces.custom.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulLink;
import interfaces.RestfulLinkObjSet;
import interfaces.RestfulLinkSet;
import interfaces.RestfulLinkTermObjSet;
import interfaces.RestfulLinkTermSet;
import interfaces.custom.Utils;
import interfaces.custom.models.Account;
import interfaces.custom.models.LinkAccountParent;

import java.io.IOException;
import java.util.List;

public class AccountParentLinkUtil implements RestfulLinkSet, RestfulLinkTermSet, RestfulLinkObjSet<LinkAccountParent>, RestfulLink<LinkAccountParent>, RestfulLinkTermObjSet<LinkAccountParent>, RedisCacheCopy<LinkAccountParent> {
    /**
     * Resource path used in every URL this class builds, placed between the host and the operation
     * suffix.
     */
    private static String path = "custom/account-parent-link";
    /**
     * Id of the root account, where add and delete end the parent walk.
     */
    private static final int StartIdentity = 100000;

    /**
     * Shared by all instances: add reads accounts through it from the database host, and delete
     * reads them from the cache host.
     */
    private static final AccountUtil ACCOUNT_UTIL = new AccountUtil();

    /**
     * Writes one link per ancestor and returns the sum of what Utils.addCacheObject returned. The
     * id stays fixed while the parent id on the caller's object is replaced each round, so after a
     * walk obj.getParentId() is StartIdentity. Example: account 5 has parent 7, 7's parent is 9
     * and 9's parent is 100000. The walk writes links 5-7 and 5-9, then stops.
     */
    @Override
    public int add(LinkAccountParent obj) throws IOException {
        // Nothing is linked for the root account itself or for a direct child of root, and 0 is
        // returned.
        if (obj.getParentId() == StartIdentity || obj.getId() == StartIdentity) {
            return 0;
        }
        int pid = obj.getParentId();
        int i = 0;
        // 沿父级链逐级写入缓存，直到根账号
        while (pid != StartIdentity) {
            i += Utils.addCacheObject(obj, path);
            // Takes the first account whose Id matches. If the lookup returns an empty list,
            // get(0) throws IndexOutOfBoundsException, and links already written stay in place.
            pid = ACCOUNT_UTIL.getByField("Id", String.valueOf(pid)).get(0).getParent();
            obj.setParentId(pid);
        }
        return i;
    }


    /**
     * Delegates to add, so a cache copy of a link also performs the full ancestor walk.
     */
    @Override
    public int addCache(LinkAccountParent obj) throws IOException {
        return add(obj);
    }

    /**
     * 获取总长度
     *
     * @return 总数量
     * @throws IOException 异常
     */
    @Override
    public int getCount() throws IOException {
        // The count is taken on the database host, not from the cache.
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    /**
     * 根据页数获取范围对象实体
     *
     * @param page 页数
     * @return 返回范围对象实体
     * @throws IOException 异常
     */
    @Override
    public List<LinkAccountParent> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildPagePath(page);
        System.out.println(url);
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }

    /**
     * 清空缓存
     *
     * @return 数量
     * @throws IOException 异常
     */
    @Override
    public int clear() throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildClearPath();
        return HttpUtil._getInteger(url);
    }

    /**
     * 查询所有分组的并集
     *
     * @param Ids 分组的Id
     * @return 返回集合并集
     * @throws IOException 异常
     */
    @Override
    public List<String> getUnion(String... Ids) throws IOException {
        // The reply is read as a list of plain strings rather than link objects.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildUnionPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url, String.class);
    }

    /**
     * 查询所有分组的交集
     *
     * @param Ids 分组的Id
     * @return 返回集合交集
     * @throws IOException 异常
     */
    @Override
    public List<String> getInter(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildInterPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url, String.class);
    }

    /**
     * 获取所有分组的并集
     *
     * @param Ids 所有分组Id
     * @return 连接实体
     * @throws IOException 异常
     */
    @Override
    public List<LinkAccountParent> getUnionObj(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildUnionObjPath(Ids);
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }


    /**
     * 获取所有分组的交集
     *
     * @param Ids 所有分组Id
     * @return 连接实体
     * @throws IOException 异常
     */
    @Override
    public List<LinkAccountParent> getInterObj(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildInterObjPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }

    /**
     * 根据多个分组条件查询Union
     * @param Ids 分组条件
     * @return 返回union集合
     * @throws IOException 请求异常
     */
    @Override
    public List<String> getTermUnion(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildTermUnionPath(Ids);
        return HttpUtil._getRange(url, String.class);
    }

    /**
     * 根据多个分组条件查询Inter
     * @param Ids 分组条件
     * @return 返回inter集合
     * @throws IOException 请求异常
     */
    @Override
    public List<String> getTermInter(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildTermInterPath(Ids);
        return HttpUtil._getRange(url, String.class);
    }

    /**
     * 根据多个分组条件查询Union，包装成实体
     * @param Ids 分组条件
     * @return 返回union集合，实体
     * @throws IOException 请求异常
     */
    @Override
    public List<LinkAccountParent> getTermUnionObj(String... Ids) throws IOException {
       String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildTermUnionObjPath(Ids);
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }

    /**
     * 根据多个分组条件查询Inter，包装成实体
     * @param Ids 分组条件
     * @return 返回inter集合，实体
     * @throws IOException 请求异常
     */
    @Override
    public List<LinkAccountParent> getTermInterObj(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildTermInterObjPath(Ids);
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }

    /**
     * supTerm is the child account id and subTerm is the parent where removal starts; both must
     * parse as integers, or Integer.valueOf throws NumberFormatException. The child id stays fixed
     * while the parent id climbs, removing the child-parent link at each level and summing the
     * results. If subTerm is already StartIdentity, nothing is removed and 0 is returned.
     */
    @Override
    public int delete(String supTerm, String subTerm) throws IOException {
        int childId = Integer.valueOf(supTerm);
        int parentId = Integer.valueOf(subTerm);
        int i = 0;
        // 沿父级链逐级删除缓存连接，直到根账号
        while (parentId != StartIdentity) {
            i += Utils.delCacheLinkObject(childId, parentId, path);
            // Unlike add, the next parent is read by id from the cache host rather than by field
            // from the database host, and getById returns null on an error status.
            parentId = ACCOUNT_UTIL.getById(parentId).getParent();
        }
        return i;
    }

    /**
     * 批量查询多个连接
     * @param pins 连接标识
     * @return 批量
     * @throws IOException 异常
     */
    @Override
    public List<LinkAccountParent> getByMore(String... pins) throws IOException {
        // All pins are joined with commas into one batch request on the cache host.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildBatchPath(String.join(",", pins));
        return HttpUtil._getRange(url, LinkAccountParent.class);
    }


    /**
     * Manual check: fetches page 0 four times, printing each URL, then prints the first result as
     * JSON and the database count.
     */
    public static void main(String[] args) throws IOException {
        List<LinkAccountParent> items = new AccountParentLinkUtil().getRangePage(0);
        new AccountParentLinkUtil().getRangePage(0);
        new AccountParentLinkUtil().getRangePage(0);
        new AccountParentLinkUtil().getRangePage(0);
        System.out.println(new Gson().toJson(items));
        System.out.println(new AccountParentLinkUtil().getCount());
    }
}
