/*
 * Holds one final reference, set once by the constructor.
 */
package support;

public final class WeakValueHolder {
    public final Object value;

    public WeakValueHolder(Object obj) {
        this.value = obj;
    }

}
