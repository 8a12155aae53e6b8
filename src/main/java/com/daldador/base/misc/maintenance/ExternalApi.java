/*
 * Lists external libraries used by the code, each tied to one representative class; because these
 * are class literals, every such class must be on the classpath when the enum is initialised.
 */
package com.daldador.base.misc.maintenance;

import com.daldador.hp.gagawa.java.Node;
import com.daldador.org.apache.commons.io.IOUtils;
import com.daldador.org.jaxen.Function;
import com.daldador.org.jdom2.Element;
import com.valbenia.build.EBXInternalAPI;

import org.apache.tools.ant.Project;

/**
 * External APIs used in EBX (for internal use)
 */
@EBXInternalAPI
public enum ExternalApi
{
    JDOM(Element.class),
    JAXEN(Function.class),
    GAGAWA(Node.class),
    APACHE_UTILS(IOUtils.class),
    ANT(Project.class);
    
    private final Class<?> _mainClassOfAPI;
    
    private ExternalApi(Class<?> mainClassOfAPI)
    {
        _mainClassOfAPI = mainClassOfAPI;
    }
    
    public Class<?> getMainClassOfAPI()
    {
        return _mainClassOfAPI;
    }
}
