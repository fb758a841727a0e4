/*
 * An Order extended with its items, a status, and review fields (reviewer, review id, time and
 * description). Both constructors start Items as an empty ArrayList. The copying constructor
 * copies each Order field through its setter, and all review fields keep their default of 0 or
 * null.
 */
package interfaces.sales.models;

import java.util.ArrayList;
import java.util.List;

public class OrderInformation extends Order {
    private List<OrderItem> Items;
    private int OrderStatus;
    private int Reviewer, ReviewId, ItemCount;
    private long ReviewTime;
    private String ReviewDescription;

    public List<OrderItem> getItems() {
        return Items;
    }

    /**
     * Appends the item, then resyncs ItemCount and returns the new size. setItems and setItemCount
     * do not sync the two, so after setItems with three items ItemCount keeps its old value until
     * the next add.
     */
    public int addOrderItem(OrderItem item) {
        Items.add(item);
        ItemCount = getItems().size();
        return Items.size();
    }

    public void setItems(List<OrderItem> items) {
        Items = items;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getReviewer() {
        return Reviewer;
    }

    public void setReviewer(int reviewer) {
        Reviewer = reviewer;
    }

    public int getReviewId() {
        return ReviewId;
    }

    public void setReviewId(int reviewId) {
        ReviewId = reviewId;
    }

    public long getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(long reviewTime) {
        ReviewTime = reviewTime;
    }

    public String getReviewDescription() {
        return ReviewDescription;
    }

    public void setReviewDescription(String reviewDescription) {
        ReviewDescription = reviewDescription;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }

    public OrderInformation() {
        Items = new ArrayList<>();
    }

    public OrderInformation(Order order) {
        Items = new ArrayList<>();
        setId(order.getId());
        setCustomerId(order.getCustomerId());
        setUnitGroup(order.getUnitGroup());
        // Overwrites the timestamp that the implicit Order() constructor just set, so the copy
        // keeps the source order's creation time.
        setBuildTime(order.getBuildTime());
        setTargetUnit(order.getTargetUnit());
        setOrderName(order.getOrderName());
        setOrderDescries(order.getOrderDescries());
    }
}
