package com.valbenia.cce.cache.blocs;

import com.daldador.com.google.protobuf.RecordData;

/**
 * Interface used to create {@code RecordTmp} in Bloc.
 *
 */
@FunctionalInterface
public interface RecordFactory<T extends RecordData>
{

    /**
     * Returns a new record.
     *
     * @return a new record
     */
    public T newRecord();
}
