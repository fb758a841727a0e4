/*
 * Lets a model report its owning order id as a string.
 */
package interfaces.sales.interfaces;

public interface IOrder {
    String getOrderId();
}
