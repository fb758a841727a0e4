/*
 * Holds one order review as a JSON record. As an Identity, its Id can be set by the id helpers
 * after a database write, and it also implements IOrder. equals and hashCode both use only OrderId
 * and OrderStatus, so reviews of one order to one status by different reviewers count as one entry
 * in a set or map.
 */
package interfaces.sales.models;

import interfaces.Identity;
import interfaces.sales.interfaces.IOrder;

import java.util.Objects;

/**
 * Review of one order: its OrderStatus (an OrderReviewStatus number) and the Reviewer who set it.
 */
public class OrderReview implements Identity, IOrder {
    private int Id;
    private String OrderId;
    private int OrderStatus;
    private int Reviewer;

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public void setId(int id) {
        Id = id;
    }

    @Override
    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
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

    /**
     * Compares OrderId and OrderStatus; Id and Reviewer are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OrderReview review = (OrderReview) o;
        // Objects.equals lets two reviews whose OrderId is null match, as long as their statuses
        // agree.
        return OrderStatus == review.OrderStatus && Objects.equals(OrderId, review.OrderId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(OrderStatus, OrderId);
    }
}
