/*
 * Pairs an arbitrary payload object with a double value.
 */
package ads.gromore;

public class ValueHolder {
    public double value;
    public Object payload;

    public ValueHolder(Object payload, double value) {
        this.value = value;
        this.payload = payload;
    }
}
