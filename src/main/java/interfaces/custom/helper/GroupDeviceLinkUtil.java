/*
 * Manages links between groups and devices through a remote REST service, where each link is named
 * by a group id and a device serial number. add writes links through Utils.addObject and addCache
 * through addCacheObject, while union and intersection queries over several groups run on the
 * cache host. deleteByUserSn ties the pieces together. It reads the group-device view through
 * GroupDeviceViewUtil to find which of one user's groups hold a serial number, then removes each
 * of those links with delete.
 */
package interfaces.custom.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulLinkObjSet;
import interfaces.RestfulLinkSet;
import interfaces.custom.Utils;
import interfaces.custom.models.LinkGroupDevice;
import interfaces.custom.models.ViewGroupDevice;

import java.io.IOException;
import java.util.List;

/**
 * 分组-设备连接控制工具类，实现关联增加删除及缓存查询
 */
public class GroupDeviceLinkUtil implements RestfulLinkSet, RestfulLinkObjSet<LinkGroupDevice>, RedisCacheCopy<LinkGroupDevice> {
    private static String path = "custom/group-device-link";

    /**
     * Shared helper, used here only by deleteByUserSn to find the links to remove.
     */
    private static final GroupDeviceViewUtil GROUP_DEVICE_VIEW_UTIL = new GroupDeviceViewUtil();

    /**
     * 创建连接
     *
     * @param obj 连接实体
     * @return 影响条数
     * @throws IOException 异常对象
     */

    public int add(LinkGroupDevice obj) throws IOException {
        // Uses Utils.addObject, not addCacheObject as addCache does.
        return Utils.addObject(obj, path);
    }

    @Override
    public int addCache(LinkGroupDevice obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }

    /**
     * 获取总长度
     *
     * @return 总数量
     * @throws IOException 异常
     */
    @Override
    public int getCount() throws IOException {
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
    public List<LinkGroupDevice> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, LinkGroupDevice.class);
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
        System.out.println(url);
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
    public List<LinkGroupDevice> getUnionObj(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildUnionObjPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url, LinkGroupDevice.class);
    }

    /**
     * 获取所有分组的交集
     *
     * @param Ids 所有分组Id
     * @return 连接实体
     * @throws IOException 异常
     */
    @Override
    public List<LinkGroupDevice> getInterObj(String... Ids) throws IOException {
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + Utils.BuildInterObjPath(Ids);
        System.out.println(url);
        return HttpUtil._getRange(url, LinkGroupDevice.class);
    }


    public int delete(LinkGroupDevice obj) throws IOException {
        // Only the group id and serial number identify the link; no other field of obj is sent.
        return Utils.delLinkObject(obj.getGroupId(), obj.getSerialNumber(), path);
    }

    /**
     * Returns the sum of delete results over the user's links for this serial number. It returns 0
     * when the user has none and -1 when the view lookup throws. A failure deleting one link is
     * printed and skipped, so the remaining links are still tried and the sum covers only those
     * that succeeded.
     */
    public int deleteByUserSn(int Uid, String SN) {
        List<ViewGroupDevice> groupView = null;
        int i = 0;
        try {
            groupView = GROUP_DEVICE_VIEW_UTIL.getByField("SerialNumber", SN);
            // The view lookup matches on serial number alone, so links belonging to other users
            // are dropped here. removeIf needs the list returned by getByField to be modifiable.
            groupView.removeIf(view -> view.getUId() != Uid);
            for (ViewGroupDevice view : groupView) {
                LinkGroupDevice groupLink = new LinkGroupDevice();
                groupLink.setSerialNumber(SN);
                groupLink.setGroupId(view.getGroupId());
                try {
                    i += delete(groupLink);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return i;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static void main(String[] args) throws IOException {
       // Manual check that prints, as JSON, the union of link objects for three sample group ids.
       List<LinkGroupDevice> items = new GroupDeviceLinkUtil().getUnionObj("80","81", "66");
        System.out.println(new Gson().toJson(items));
    }
}
