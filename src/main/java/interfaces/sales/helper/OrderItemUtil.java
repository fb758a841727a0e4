/*
 * Manages order items, the device serial numbers attached to an order, through a remote data
 * service under the path in path. add refuses a serial number already held by any item, unless it
 * is NULLSerialNumber, and then accepts the item only while the order's first review record is in
 * Building status. Reads, counts, pages and batches join ApiUtils.BuildDbHost, path and a Utils
 * path fragment, then fetch with HttpUtil; clear sends its request to the cache host instead.
 * update and delete first fetch the stored item by Id and compare it with the argument.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.sales.Utils;
import interfaces.sales.models.OrderItem;
import interfaces.sales.models.OrderReview;
import interfaces.sales.models.OrderReviewStatus;

import java.io.IOException;
import java.util.List;

/**
 * @Description 工作单对应的设备序列号
 */
public class OrderItemUtil implements RestfulId<OrderItem>,RedisCacheCopy<OrderItem> {

    /**
     * Resource path appended to the host in every request this class builds.
     */
    private static String path = "sales/order-list";

    /**
     * Placeholder serial for an item with no device; such items skip the uniqueness check in
     * checkExistsByOrder, so many of them may sit on one order.
     */
    private static final String NULLSerialNumber = "0000000000000000";

    @Override
    public Integer add(OrderItem obj) throws IOException {
        // The serial-number check runs before the review lookup, so a taken serial gives -10 even
        // when the order is not in Building status.
        if (!checkExistsByOrder(obj)) return -10; // 号码已经注册

        // Only the first review found for the OrderId is examined: a null or empty list gives -11,
        // and any status other than Building gives -12.
        List<OrderReview> review = ApiUtils.ORDER_REVIEW_UTIL.getByField("OrderId", obj.getOrderId());
        // 只有在建立工单的时候才能加入设备
        if (review == null || review.size() < 1) return -11;
        else if (review.get(0).getOrderStatus() != OrderReviewStatus.Building.getStatus()) return -12;
        return Utils.addIdDataObject(obj, path);
    }

    @Override
    public int addCache(OrderItem obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }


    /**
     * 通过SerialNumber验证是否超过工单限制(只有是0000000000000000的时候才可以添加排除)
     * */
    private boolean checkExistsByOrder(OrderItem obj) throws IOException {
        // 排除没有设备号的订单
        if (!obj.getSerialNumber().equals(NULLSerialNumber)) {
            // Any match, in any order, counts as taken, so the check fails on the second use of a
            // serial number.
            OrderItem item = getBySn(obj.getSerialNumber());
            // 主要是每一条只能有一个
            return item == null;
        }
        return true;
    }

    /**
     * 通过厂商生产编号获取一条数据(SN在所有的订单中当且仅当有一条满足)
     */
    public OrderItem getBySn(String sn) throws IOException {
        List<OrderItem> items = getByField("SerialNumber", sn);
        // If several items share the serial, only the first one returned is used; a null or empty
        // result gives null.
        if (items != null && items.size() >= 1) {
            return items.get(0);
        }
        return null;
    }

    @Override
    public OrderItem getById(Object id) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildSinglePath(id);
        return HttpUtil._getSingle(url, OrderItem.class);
    }

    @Override
    public List<OrderItem> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, OrderItem.class);
    }

    @Override
    public List<OrderItem> getByFields(OrderItem obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildFieldsPath(fields);
        return HttpUtil._postRange(url, obj, OrderItem.class);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<OrderItem> getBatchById(String... ids) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, OrderItem.class);
    }

    @Override
    public List<OrderItem> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path + Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, OrderItem.class);
    }

    @Override
    public int clear() throws IOException {
        // Unlike the read methods, this request goes to the cache host, and its integer reply is
        // returned as is.
        String url = ApiUtils.BuildCacheHost("http://v3.local-manager-redis.%s.corp.example") + "/" + path + ApiUtils.BuildClearPath();
        System.out.println(url);
        return HttpUtil._getInteger(url);
    }

    @Override
    public int update(OrderItem obj) throws IOException {
        // Result codes: -12 when no stored item exists; -11 when the serial is unchanged and the
        // status is 0; 0 when the serial is unchanged and the status is nonzero. Only a changed
        // serial leads to a write, and that write's result is returned.
        OrderItem item = getById(obj.getId());
        if (item == null) return -12; // 没有数据
        if (!item.getSerialNumber().equals(obj.getSerialNumber())) {
            item.setSerialNumber(obj.getSerialNumber());
            return Utils.setIdObject(obj, path);
        } else if(obj.getItemStatus() == 0){
            return -11;// 说明只有订单号
        }
        // 更新时其他时候的SN号是不能修改的
        return 0;
    }

    /**
     * ** 删除一条信息只能是所有信息完全吻合 *
     */
    @Override
    public int delete(OrderItem obj) throws IOException {
        OrderItem item = getById(obj.getId());
        if (item == null) return -3;
        // Deletion goes ahead only when the stored item equals the argument under
        // OrderItem.equals; otherwise -1, or -3 when no record exists.
        if (item.equals(obj)) {
            return Utils.delIdObject(obj.getId(), path);
        }
        return -1;
    }


    /*                             test code                         */
    public static void main(String[] args) throws IOException {
        OrderItemUtil UTIL = new OrderItemUtil();
        String sn = "999999170610%04d";
        String oid = "0200991706101810543001";
        // Adds twenty items to one order, filling the %04d slot with 0 to 19 (i = 7 gives the
        // suffix 0007), and prints each add result code.
        for (int i = 0; i < 20; i++) {
            String serialNumber = String.format(sn, i);
            OrderItem item = new OrderItem();
            item.setSerialNumber(serialNumber);
            item.setUnitRole(2);
            item.setOrderId(oid);
            item.setItemStatus(0);
            int x = UTIL.add(item);
            System.out.println("Add To Order "+oid +" : "+ x);
        }

    }

}
