/*
 * Declares a contract for objects that report an integer type.
 */
package app.ad.load;

public interface ActionCallback {
    public int getType();
}
