/*
 * Holds a redirect URI and a target string. osdDefineType registers them as a non-persistent
 * schema type with two fields: a URI url checked by UrlRedirectionConstraint, and an optional
 * string target that defaults to empty.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeAnyURI;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import java.net.URI;

@EBXReflection
public final class UrlRedirection implements Cloneable
{

	protected URI url;	

	protected String target;	

	/**
	 * The field key used by the schema and by the redirection editor to address the url.
	 */
	public final static AspectKey _url=  AspectKey.forName("url");

	public final static AspectKey _target=  AspectKey.forName("target");

	public static void osdDefineType(Schema aSchema)
    {
		final TypeFacade schemaType = aSchema.createTypeFacade(UrlRedirection.class);

		schemaType.setIsPersistent(false);
		// Each label, description and facet call follows the createSubType it belongs to. Keep
		// each field's calls right after its own createSubType.
		schemaType.createSubType(_url, new TypeAnyURI());
		schemaType.setLabel(CoreSchemasMessages.get_UrlRedirection_Url_Label());
        schemaType.setDescription(CoreSchemasMessages.get_UrlRedirection_Url_Description());
        
        // The constraint class is named by string, so renaming it does not update this reference
        // at compile time.
        schemaType.addFacetGeneric(UrlRedirectionConstraint.class.getName());
        
		schemaType.createSubType(_target, new TypeString());
		schemaType.setLabel(CoreSchemasMessages.get_UrlRedirection_Target_Label());
        schemaType.setDescription(CoreSchemasMessages.get_UrlRedirection_Target_Description());
        // An unset target defaults to empty, and the value is optional.
        schemaType.setDefaultValue("");
        schemaType.setIsOptionalValue(true);
    }
	
	
	// ////////////////////////////////////
	// Get / Set
	
	public final String getTarget() 
	{
		return this.target;
	}


	public final URI getUrl() 
	{
		return this.url;
	}


	public void setTarget(String newTarget) {
		this.target = newTarget;
	}


	public final void setUrl(URI newUrl) 
	{
		this.url = newUrl;
		
	}
}
