/*
 * Maps a service element of a v3.0 module definition into a ModuleServiceActivation, refusing any
 * "type" child that the element may carry. The constructor only passes the proxy to the base
 * mapper. mapServiceType checks the element, then builds the activation from the element, its
 * namespace and the base mapper's compiler, and reports any definition error under the service's
 * name.
 */
package com.daldador.base.repository;

import com.daldador.base.repository.module.ModuleServiceActivation;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.service.ServiceKey;

/**
 * 
 * This mapper is used for v3.0 dialect.
 * 
 */
final class Mapper_Module_3_0
    extends Mapper_Module
{

    Mapper_Module_3_0( ModuleProxy aProxy )
    {
        super( aProxy );
    }

    @Override
    ModuleServiceActivation mapServiceType( Element aServiceElement,
                                            final ServiceKey serviceKey,
                                            final Namespace ns,
                                            ModuleName aModuleName )
    {
        try
        {
            // Only a direct child in the given namespace is looked up, so a "type" element in
            // another namespace or deeper in the tree passes this check.
            if( aServiceElement.getChild( Mapper_Module_Constants.MODULE_SERVICE_TYPE,
                                          ns ) != null )
            {
                throw new ModuleDefinitionException( "Element '" + Mapper_Module_Constants.MODULE_SERVICE_TYPE + "' not supported in module v3.0 !" );
            }
            return new ModuleServiceActivation( aServiceElement,
                                                ns,
                                                getCompiler() );
        }
        catch( ModuleDefinitionException ex )
        {
            // The rejection thrown just above is caught here as well, so callers always get the
            // outer message naming the service, with the detailed reason kept as the cause.
            throw new ModuleDefinitionException( "Service '" + serviceKey.getServiceName() + "' is incorrect definition !",
                                                 ex );
        }
    }

}
