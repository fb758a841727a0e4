/*
 * Computes unions and intersections of unit group child links on the cache host. It uses the same
 * resource path as UnitGroupCustomerUtil and parses each response as a list of strings.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RestfulLinkSet;
import interfaces.sales.Utils;

import java.io.IOException;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;

public class UnitGroupLinkUtil implements RestfulLinkSet {
    private static String path = "sales/unit-group-child-link";
    private static final HttpClient client = new HttpClient();

    @Override
    public List<String> getUnion(String... unionIds) throws IOException {
        // Utils.BuildUnionPath places the ids in the path, and the reply is read as plain strings.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupLinkUtil.path + Utils.BuildUnionPath(unionIds);
        return HttpUtil._getRange(url,String.class);
    }

    @Override
    public List<String> getInter(String... interIds) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + UnitGroupLinkUtil.path + Utils.BuildInterPath(interIds);
        // Prints the intersection URL before the request.
        System.out.println(url);
        return HttpUtil._getRange(url,String.class);
    }

    public static void main(String[] args){
        try {
            // Manual check: prints the union for id "44" as one comma-separated line, or the stack
            // trace on an IOException.
            List<String> union = new UnitGroupLinkUtil().getUnion("44");
            System.out.println(String.join(",",union));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
