/*
 * Reads and writes order review records, and in update moves an order's items out of it when the
 * review changes. update finds the stored review by OrderId and loads the order and its target
 * unit group. It refuses if any item still has the placeholder serial, then for each item sets the
 * item's status from the review, calls OrderItemUtil.update, relinks the device to the target
 * group and deletes the item. The review is written only when every item update returned 0.
 * Field-set queries post the example object as JSON through one shared HttpClient.
 */
package interfaces.sales.helper;

import interfaces.ApiUtils;
import interfaces.HttpUtil;
import interfaces.ISQLTableUtil;
import interfaces.sales.Utils;
import interfaces.sales.models.LinkUnitGroupDevice;
import interfaces.sales.models.Order;
import interfaces.sales.models.OrderInformation;
import interfaces.sales.models.OrderItem;
import interfaces.sales.models.OrderReview;
import interfaces.sales.models.OrderReviewStatus;
import interfaces.sales.models.UnitGroup;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;

/**
 *
 * @Description 订单审批
 *
 */
public class OrderReviewUtil implements ISQLTableUtil<OrderReview>{

    private static String path = "sales/order-review";
    /**
     * One client shared by every instance, used by getByFields to send its own POST.
     */
    private final static HttpClient client = new HttpClient();
    private static final String NULLSerialNumber = "0000000000000000";


    @Override
    public int add(OrderReview obj) throws IOException {
        return Utils.addIdDataObject(obj, path);
    }
    @Override
    public List<OrderReview> getByField(String field, String value) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldPath(field, value);
        return HttpUtil._getRange(url, OrderReview.class);
    }

    @Override
    public List<OrderReview> getByFields(OrderReview obj, String... fields) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildFieldsPath(fields);

        // The example object is the JSON body, and fields names which of its fields to match; a
        // status of 400 or above yields null rather than an empty list.
        HttpMethod method = ApiUtils.BuildPostRequest(url, ApiUtils.gson.toJson(obj));
        int statusCode = client.executeMethod(method);
        if (statusCode >= 400)
            return null;

        OrderReview[] reviews = ApiUtils.BuildObjectResponse(method, OrderReview[].class);
        return Arrays.asList(reviews);
    }

    /**
     * -1：审核记录没有变化
     * -2：目标分组 TargetUnit 不存在
     * -3：数据库不存在此记录
     * -4：存在没有设备编号的工单
     * -5：工单设备更新失败
     * -6：更新失败，目标记录不存在
     */
    @Override
    public int update(OrderReview obj) throws IOException {
        // Reviews are matched by OrderId, not by Id, and only the first match is used.
        List<OrderReview> _objs = getByField("OrderId", obj.getOrderId());
        // 必须存在审核记录
        if (_objs ==null || _objs.size() < 1)  return -6;

        OrderReview _obj = _objs.get(0);
        // The order and target group load before the change check, so a missing target group gives
        // -2 even when the review is unchanged.
        Order order = ApiUtils.ORDER_UTIL.getById(obj.getOrderId());
        OrderInformation orderInformation = new OrderInformation(order);
        UnitGroup target = ApiUtils.UNIT_GROUP_UTIL.getById(order.getTargetUnit());
        if(target == null) return -2;

        // 不同的审核状态
        if (_obj == null) return -3;
        else if(!_obj.equals(obj)){
            // 如果未做处理
            List<OrderItem>  items = ApiUtils.ORDER_ITEM_UTIL.getByField("OrderId", String.valueOf(obj.getOrderId()));
            boolean success = true;
            for (OrderItem item:items){
                // Every item is checked before any is changed, so a single placeholder serial
                // returns -4 with no item touched.
                if (item.getSerialNumber().equals(NULLSerialNumber)){
                    return -4;
                }
            }
            for (OrderItem item : items){
                item.setItemStatus(obj.getOrderStatus());
                // With the serial unchanged, OrderItemUtil.update returns 0 only for a nonzero
                // status; a review status of 0 makes it return -11, which stops the loop.
                int s = ApiUtils.ORDER_ITEM_UTIL.update(item);
                if(s == 0){
                    List<LinkUnitGroupDevice> devices = ApiUtils.UNIT_GROUP_DEVICE_UTIL.getByField("SerialNumber", item.getSerialNumber());
                    // The first link found for the serial is given the order's target unit group
                    // and added again.
                    LinkUnitGroupDevice link = devices.get(0); link.setUnitGroup(order.getTargetUnit());
                    int add_group_device = ApiUtils.UNIT_GROUP_DEVICE_UTIL.add(link);
                    System.out.println(item.getSerialNumber() + " add_group_device : "+ add_group_device );

                    int m = ApiUtils.ORDER_ITEM_UTIL.delete(item);
                    orderInformation.addOrderItem(item);
                    System.out.println(item.getSerialNumber() + " Del Item : "+ m );
                }else{
                    // The loop stops at the first failed item; items handled before it stay
                    // relinked and deleted.
                    success = false;  break;
                }
            }

            if(!success) {
                return -5;
            }else{
                // orderInformation collects the moved items and the review data, but here it is
                // only printed.
                orderInformation.setOrderStatus(obj.getOrderStatus());
                orderInformation.setReviewer(obj.getReviewer());
                orderInformation.setReviewTime(new Date().getTime()/1000);

                System.out.println(ApiUtils.gson.toJson(orderInformation));

                // The review record is written only after every item succeeded, under its stored Id.
                obj.setId(_obj.getId());
                return Utils.setIdDataObject(obj, path);
            }
        }
        return -1;
    }

    @Override
    public int delete(OrderReview obj) throws IOException {
        // Every call returns -1 without any request, so no review record is deleted through this
        // class.
        return -1;
    }

    public OrderReview getById(Object id) throws IOException {
        String url = ApiUtils.BuildDbHost("http://v3.local-manager-%s.%s.corp.example") + "/" + path +
                Utils.BuildSinglePath(id);
        return HttpUtil._getSingle(url, OrderReview.class);
    }

    /*                 test code                      */
    public static void main(String[] args) throws IOException {
        OrderReviewUtil UTILS = new OrderReviewUtil();
        List<OrderReview> reviews = UTILS.getByField("OrderId", "0200991706101810543001");
        OrderReview review = reviews.get(0);
        review.setOrderStatus(OrderReviewStatus.Passed.getStatus());
        int m = UTILS.update(review);
        System.out.println("result : "+  m);

    }
}
