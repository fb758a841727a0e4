/*
 * Lets a model report its sales role as an int.
 */
package interfaces.sales.interfaces;

public interface ISalesRole {
    int getSalesRole();
}
