/*
 * An AssetPackException that also stores an int code, a size in bytes and a string, taken from the
 * third, fifth and fourth constructor arguments rather than the two passed to the superclass.
 */
package assetpack.transfer;

public final class ExtractionException extends AssetPackException {

    public final int errorCode;
    public final long sizeBytes;
    public final String detail;

    public ExtractionException(int errorCode, String detail, int ordinal, String offset, long sizeBytes) {
        super(errorCode, detail);
        this.errorCode = ordinal;
        this.sizeBytes = sizeBytes;
        this.detail = offset;

    }
}
