/*
 * IllegalArgumentException for an unpaired surrogate. It carries either a caller's message or one
 * built from the index and the size.
 */
package app.text.surrogate;

import util.ComposeNodeOps;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(int index, int size) {
        super(ComposeNodeOps.concat(index, size, "Unpaired surrogate at index ", " of "));
    }

    public UnpairedSurrogateException(String message) {
        super(message);
    }

}
