/*
 * Lets an object expose a settable int id, as Utils.addIdObject and setIdObject take.
 */
package interfaces;

public interface Identity {
    void setId(int id);
    int getId();
}
