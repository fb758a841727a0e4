/*
 * Bean pairing an int order id with an order item id and a build time, read and written by
 * _Old_OrderItemUtilLink. It overrides no equals, so two instances are equal only when they are
 * the same object.
 */
package interfaces.sales.models;

public class LinkOrderItem {
    private int OrderId;
    private int OrderItemId;
    private long BuildTime;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getOrderItemId() {
        return OrderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        OrderItemId = orderItemId;
    }

    public long getBuildTime() {
        return BuildTime;
    }

    public void setBuildTime(long buildTime) {
        BuildTime = buildTime;
    }
}
