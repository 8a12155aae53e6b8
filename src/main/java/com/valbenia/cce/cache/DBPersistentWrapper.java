package com.valbenia.cce.cache;

import com.daldador.base.misc.OToString;

/**
 *
 * Minimal implementation of DBPersistent
 *
 * @param <T>
 *            type of the wrapped immutable class
 */
public abstract class DBPersistentWrapper<T> implements DBPersistent<T>
{
    /**
     * Id and data are fixed at construction. Because getId and get are final, a subclass cannot
     * change either.
     */
    private final long id;
    private final T data;

    /**
     * Constructor
     *
     * @param aDbId
     *            the unique id
     * @param data
     *            the data to wrap
     */
    protected DBPersistentWrapper(final long aDbId,
                                  final T data)
    {
        this.id = aDbId;
        this.data = data;
    }

    @Override
    public final long getId()
    {
        return this.id;
    }

    @Override
    public final T get() //NOSONAR
    {
        return this.data;
    }

    /**
     * This method should only return a short identification of the type wrapped, which will be the runtime classname followed by this identifier.
     */
    public abstract String toStringId();

    /**
     * Final, so subclasses shape the output only through toStringId.
     */
    @Override
    public final String toString()
    {
        final OToString oto = new OToString(this);
        oto.appendItem(toStringId());

        return oto.finishWithHashCode();
    }
}
