/*
 * Singleton Iterable whose iterator is Kotlin's shared EmptyIterator, so iterating it yields no
 * elements.
 */
package app.flow;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

public final class EmptyIterable implements Iterable {
    public static final EmptyIterable INSTANCE;

    static {
        INSTANCE = new EmptyIterable();
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
