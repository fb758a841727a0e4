/*
 * Stores account-group links under custom/account-group-link, split across two backends. add
 * passes both host formats on through Utils.addObject, while addCache and clear reach only the
 * cache host. In the RedisCacheCopy methods, getCount and getRangePage read from the database
 * host, and addCache and clear write to the cache host. The union and intersection queries read
 * from the cache host; the plain forms return member strings, and the Obj forms return
 * LinkAccountGroup objects parsed by HttpUtil._getRange.
 */
package interfaces.custom.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulLinkObjSet;
import interfaces.RestfulLinkSet;
import interfaces.custom.Utils;
import interfaces.custom.models.LinkAccountGroup;

import java.io.IOException;
import java.util.List;

public class AccountGroupLinkUtil implements RestfulLinkSet, RestfulLinkObjSet<LinkAccountGroup>,RedisCacheCopy<LinkAccountGroup> {

    private static String path="custom/account-group-link";

    public int add(LinkAccountGroup obj) throws IOException {
        return Utils.addObject(obj,path);
    }

    @Override
    public int addCache(LinkAccountGroup obj) throws IOException {
        // The result follows Utils.addCacheObject: -1 on an error status, a numeric body as its
        // value, otherwise 1.
        return Utils.addCacheObject(obj,path);
    }

    @Override
    public int getCount() throws IOException {
        // Reads the total from the database host, not the cache.
        String url= ApiUtils.BuildDbHost(Utils.Option_Host_Format)+"/"+path+Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<LinkAccountGroup> getRangePage(int page) throws IOException {
        // Uses the default Id field, so page 2 gives /page/Id/2; the URL is also printed to
        // stdout.
        String url= ApiUtils.BuildDbHost(Utils.Option_Host_Format)+"/"+path+Utils.BuildPagePath(page);
        System.out.println(url);
        return HttpUtil._getRange(url,LinkAccountGroup.class);
    }

    @Override
    public int clear() throws IOException {
        // Calls /clear on the cache host and returns the integer response.
        String url= ApiUtils.BuildCacheHost(Utils.Redis_Host_Format)+"/"+path+Utils.BuildClearPath();
        return HttpUtil._getInteger(url);
    }

    //获取指定的用户/组的全部
    @Override
    public List<String> getUnion(String... Ids) throws IOException {
        // Ids are comma-joined, so ("a","b") gives /union/a,b; the URL is printed before the
        // request.
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format)+"/"+path+ Utils.BuildUnionPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url,String.class);
    }

    @Override
    public List<String> getInter(String... Ids) throws IOException {
        // Same as getUnion but on /inter/, returning the members common to all ids.
        String url = ApiUtils.BuildCacheHost(Utils.Redis_Host_Format)+"/"+path+ Utils.BuildInterPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url,String.class);
    }

    @Override
    public List<LinkAccountGroup> getUnionObj(String... Ids) throws IOException {
        // Full-object form on /unionFull/, with each element parsed as LinkAccountGroup.
        String url= ApiUtils.BuildCacheHost(Utils.Redis_Host_Format)+"/"+path+ Utils.BuildUnionObjPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url,LinkAccountGroup.class);
    }

    @Override
    public List<LinkAccountGroup> getInterObj(String... Ids) throws IOException {
        // Full-object form on /interFull/, with each element parsed as LinkAccountGroup.
        String url= ApiUtils.BuildCacheHost(Utils.Redis_Host_Format)+"/"+path+ Utils.BuildInterObjPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url,LinkAccountGroup.class);
    }


    /**
     * Manual check that prints page 0 as JSON and then the database count.
     */
    public static void main(String[] args) throws IOException {
        List<LinkAccountGroup> items =new AccountGroupLinkUtil().getRangePage(0);
        Gson gson=new Gson();
        System.out.println(gson.toJson(items));
        System.out.println(new AccountGroupLinkUtil().getCount());
    }


}
