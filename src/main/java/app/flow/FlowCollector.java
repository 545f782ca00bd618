/*
 * Abstract sink for values, implemented by subclasses through emit and emitAll; collect walks an
 * iterable by passing its iterator to emitAll and fits the result to Kotlin's coroutine
 * convention, where a method either suspends or returns a value.
 */
package app.flow;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class FlowCollector {
    // Passes the suspension marker through, otherwise completes with Unit.
    public final Object collect(
        final Iterable iterable, Continuation continuation) {
        final Object result = emitAll(iterable.iterator(), continuation);
        return (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? result : Unit.INSTANCE;
    }

    public abstract Object emit(final Object value, final Continuation continuation);

    public abstract Object emitAll(final Iterator iterator, final Continuation continuation);
}
