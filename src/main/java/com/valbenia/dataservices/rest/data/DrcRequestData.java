/*
 * Accessors common to data requests: URL generators, operation scope, the target instance and a
 * massive-operation flag.
 */
package com.valbenia.dataservices.rest.data;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.rest.DrcCategory;
import com.valbenia.dataservices.rest.DrcRequest;
import com.valbenia.rest.internal.util.OperationScope;

@EBXInternalAPI
public interface DrcRequestData extends DrcRequest
{
    URLGenerator getUrlGenerator();

    URLGenerator getUrlGenerator(DrcCategory aCategory);

    OperationScope getOperationScope();

    Adaptation getInstance();

    /**
     * This reports the default view unless an implementation overrides it.
     */
    default boolean isDefaultView()
    {
        return true;
    }

    boolean isMassiveOperation();
}
