/*
 * Lets a component give, for a parameter name, the Path in its context that the parameter links
 * to.
 */
package com.daldador.core.ui;

import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public interface ParametricComponent
{

    public Path getLinkToContext(ParameterName parameterName);

}
