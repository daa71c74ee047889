/*
 * Performs one of two actions on a kotlinx-io Source. Kind 0 returns a peek source over it without
 * consuming bytes, and any other kind closes it and returns Unit.
 */
package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.io.Source;

public final class SourceAction implements Function0 {
    public final int kind;

    public final Source source;

    public SourceAction(final Source source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {

        if(kind != 0) {
            source.close();
            return Unit.INSTANCE;
        }

        return source.peek();

    }

}
