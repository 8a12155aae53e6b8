/*
 * Walks the segments of a request path as strings or primary keys.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.PrimaryKey;

public interface DrcIterablePath
{
    String getExtendedAction();

    boolean hasNext();

    PrimaryKey nextAsPrimaryKey();

    String next();
}
