/*
 * Gives each thread its own value, created by the stored supplier the first time that thread reads
 * it.
 */
package drasalix.codec;

import supplier.ValueSupplier;

public final class BufferThreadLocal extends ThreadLocal {

    public final ValueSupplier supplier;

    public BufferThreadLocal(ValueSupplier supplier) {
        super();
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        return supplier.get();
    }
}
