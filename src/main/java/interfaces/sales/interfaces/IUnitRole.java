/*
 * Lets a model report its unit role as an int.
 */
package interfaces.sales.interfaces;

public interface IUnitRole {
    int getUnitRole();
}
