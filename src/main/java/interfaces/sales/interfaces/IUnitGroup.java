/*
 * Lets a model report a unit group id; UnitGroup returns its own Id.
 */
package interfaces.sales.interfaces;

public interface IUnitGroup {
    int getUnitGroup();
}
