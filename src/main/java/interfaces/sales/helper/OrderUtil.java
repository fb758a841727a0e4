/*
 * Creates, reads, updates and deletes orders through the remote data service and keeps each
 * order's review record in step. add builds the Id, stores the order and creates a review in
 * Building status, and that status is what lets OrderItemUtil.add accept items for the order.
 * delete removes each item through ORDER_ITEM_UTIL, then marks the review Invalid through
 * ORDER_REVIEW_UTIL, adding up their result codes.
 */
package interfaces.sales.helper;

import com.google.gson.Gson;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.RedisCacheCopy;
import interfaces.RestfulId;
import interfaces.sales.Utils;
import interfaces.sales.models.Order;
import interfaces.sales.models.OrderItem;
import interfaces.sales.models.OrderReview;
import interfaces.sales.models.OrderReviewStatus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 *
 * @Description 订单号格式 10+UnitGroup(4)+TimeStamp(yyMMddHHmmss)+随机十六进制字符(4)
 *
 */
public class OrderUtil implements RestfulId<Order>, RedisCacheCopy<Order> {

    private static String path = "sales/order";

    /**
     * Used only by add to create the first review; delete uses the instance held in ApiUtils
     * instead.
     */
    private final static OrderReviewUtil ORDER_REVIEW_UTIL = new OrderReviewUtil();

    /**
     * Gives the 12-digit timestamp in the Id, from the two-digit year down to seconds.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");

    @Override
    public String add(Order obj) throws IOException {
        // The Id is 10, then the unit group padded to four digits, then the timestamp, then the
        // first four characters of a random UUID in upper case; unit group 99 gives the prefix
        // 100099. A group above 9999 makes the Id longer.
        String id = String.format("%02d%04d%s%s", 10, obj.getUnitGroup(), format.format(new Date()),
                UUID.randomUUID().toString().substring(0,4).toUpperCase());
        System.out.println(id);
        obj.setId(id);
        // The result of the order write is not checked; the review is created and the Id returned
        // either way.
        Utils.addDataObject(obj, path);

        // 生成订单审批
        OrderReview review = new OrderReview();
        review.setOrderId(id);
        // A new order starts in Building, the only status in which OrderItemUtil.add accepts
        // items.
        review.setOrderStatus(OrderReviewStatus.Building.getStatus());
        ORDER_REVIEW_UTIL.add(review);
        return id;
    }

    @Override
    public int addCache(Order obj) throws IOException {
        return Utils.addCacheObject(obj, path);
    }

    @Override
    public Order getById(Object id) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildSinglePath(id);
        return HttpUtil._getSingle(url, Order.class);
    }

    @Override
    public List<Order> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, Order.class);
    }

    @Override
    public List<Order> getByFields(Order obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldsPath(fields);
        return HttpUtil._postRange(url, obj, Order.class);
    }

    @Override
    public int getCount() throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildCountPath();
        return HttpUtil._getInteger(url);
    }

    @Override
    public List<Order> getBatchById(String... ids) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildBatchPath(String.join(",", ids));
        return HttpUtil._getRange(url, Order.class);
    }

    @Override
    public List<Order> getRangePage(int page) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildPagePath(page);
        return HttpUtil._getRange(url, Order.class);
    }


    @Override
    public int clear() throws IOException {
       // Returns 0 without sending any request.
       return 0;
    }

    @Override
    public int update(Order obj) throws IOException {
        Order order = getById(obj.getId());
        if (order == null) return -3;
        // The write happens only when the stored order equals the argument and is keyed on the Id
        // field; otherwise -1, or -3 when the order is missing.
        if (order.equals(obj)) {
            return Utils.setObject(obj, "Id", path);
        }
        return -1;
    }

    @Override
    public int delete(Order obj) throws IOException {
        int m = 0;
        Order order = getById(obj.getId());
        if (order == null) return -3;

        List<OrderItem> items = ApiUtils.ORDER_ITEM_UTIL.getByField("OrderId", order.getId());
        // An order with no items returns -4, and its review stays unchanged.
        if(items == null || items.size() <1){
            return -4;
        }else{
            for (OrderItem item : items){
                // An IOException on one item is printed and the loop goes on, so later items are
                // still deleted.
                try {
                    m += ApiUtils.ORDER_ITEM_UTIL.delete(item);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            OrderReview review = new OrderReview();
            review.setOrderId(obj.getId());
            review.setReviewer(obj.getCustomerId());
            review.setOrderStatus(OrderReviewStatus.Invalid.getStatus());
            // The review carries only OrderId, Reviewer and Invalid status, and its update code is
            // added to m, so m mixes item and review results.
            m += ApiUtils.ORDER_REVIEW_UTIL.update(review);
        }
        return m;
    }

    /**
     * test code
     */
    public static void main(String[] args) throws IOException {
        List<Order> items = new OrderUtil().getRangePage(0);

        // 测试添加
        Order order = new Order();
        order.setUnitGroup(99);
        order.setTargetUnit(199);
        order.setCustomerId(100);
        order.setOrderName("Group Order");
        new OrderUtil().add(order);

        System.out.println(new Gson().toJson(items));
        System.out.println(new OrderUtil().getCount());
    }
}
