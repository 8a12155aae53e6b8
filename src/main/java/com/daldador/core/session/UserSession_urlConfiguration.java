/*
 * Adds to the inherited URL configuration the settings a user session needs: separate HTTP and
 * HTTPS server paths for the main servlet, for the new UI servlet and for external resources.
 * getServletUseLocalUrl chooses between the HTTP and HTTPS servlet settings. The choice depends on
 * whether the platform provides HTTPS, on the requested mode and on the HTTP settings'
 * useHttpsSettings flag. osdDefineType declares the six elements as optional, each with the same
 * access spec string.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

/**
 * Url Session policy.
 */
@EBXReflection
@EBXInternalAPI
public final class UserSession_urlConfiguration extends Request_urlConfiguration
{

	// -------------- OBJECT DEFINITION --------------------------
	
	/**
	 * The name of the path settings for the http protocol for the servlet of the
	 * main page User.
	 * <p>
	 * 
	 */
	public static final AspectKey _servletHttp = AspectKey.forName("servletHttp"); //$NON-NLS-1$

	/**
	 * The name of the path settings for the http protocol for the new ui servlet of the
	 * main page User.
	 * <p>
	 * 
	 */
	public static final AspectKey _uiServletHttp = AspectKey.forName("uiServletHttp"); //$NON-NLS-1$
	
	/**
	 * The name of the path settings for the https protocol for the servlet of the
	 * main page User.
	 * <p>
	 * 
	 */
	public static final AspectKey _servletHttps = AspectKey
		.forName("servletHttps"); //$NON-NLS-1$

	/**
	 * The name of the path settings for the https protocol for the new ui servlet of the
	 * main page User.
	 * <p>
	 * 
	 */
	public static final AspectKey _uiServletHttps = AspectKey
	.forName("uiServletHttps"); //$NON-NLS-1$
	
	/**
	 * The name of the path setting for the http protocol return external resources (links
	 * hypertext or of elements in other modules ...)
	 * <p>
	 * 
	 */
	public static final AspectKey _externalResourceHttp = AspectKey.forName("externalResourceHttp"); //$NON-NLS-1$

	/**
	 * The name of the path setting for the https protocol return external resources (links
	 * hypertext or of elements in other modules ...)
	 * <p>
	 * 
	 */
	public static final AspectKey _externalResourceHttps = AspectKey.forName("externalResourceHttps"); //$NON-NLS-1$
	
	/**
	 * Tell if we use the local URL of the application server.
	 * 
	 * @param isSecureUrlMode
	 *            indicate if we use a secure server url.
	 * @return true if we use a local server url.
	 */
	public boolean getServletUseLocalUrl(boolean isSecureUrlMode)
	{
		// Trace: on a platform without HTTPS the HTTP setting is used whatever the flag. With
		// HTTPS, secure mode uses the HTTPS setting. Non-secure mode uses the HTTPS setting when
		// the HTTP settings ask for the HTTPS ones, and the HTTP setting otherwise.
		if (VM.resourceLocator.isPlatformProvidingHttps())
	    {
			if(isSecureUrlMode)
			{
				// getServletHttps and getServletHttp are not declared in this class and come from
				// the superclass chain.
				return getServletHttps().getUseLocalUrl();
			}
			else
			{
				// Recurses at most once, because the call with true takes the secure branch above
				// as long as the platform still reports HTTPS.
				if(getServletHttp().getUseHttpsSettings())
		            return getServletUseLocalUrl(true);
			}
	    }
		// Reached when the platform lacks HTTPS, or in non-secure mode when the HTTP settings do
		// not point to the HTTPS ones.
		return getServletHttp().getUseLocalUrl();
	}
	
	
	/**
	 * Return the object definition. It is strictly identical to the definition
	 * in the data model (XSD).
	 * <p>
	 * 
	 * @param newSchema the schema into which this type is defined
	 */
	public static void osdDefineType( //
		Schema newSchema)
	{
		// The element types ServerPathHttp, ServerPathHttps and their new UI variants must already
		// be defined in the schema. UserSession_interfaceConfiguration.osdDefineType defines them
		// before it calls this.
		TypeFacade facade = newSchema
			.createTypeFacade(UserSession_urlConfiguration.class);
		facade.setIsPersistent(false);
		facade.setIsCustomizable(true);

		facade.createSubType(_servletHttp, ServerPathHttp.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_urlConfiguration_ServletHttp_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_ServletHttp_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		// With a minimum of 0 occurrences, each element may be absent.
		facade.setMinOccurs(0);

		facade.createSubType(_uiServletHttp, NewUIServerPathHttp.class);
		// The label is taken from the NewUIServerPath messages, while the description comes from
		// this class's own messages.
		facade.setLabel(CoreSchemasMessages.get_NewUIServerPath_Http_ServletUIPath_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_UiServletHttp_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		facade.setMinOccurs(0);

		
		facade.createSubType(_servletHttps, ServerPathHttps.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_urlConfiguration_ServletHttps_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_ServletHttps_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		facade.setMinOccurs(0);
		
		facade.createSubType(_uiServletHttps, NewUIServerPathHttps.class);
		facade.setLabel(CoreSchemasMessages.get_NewUIServerPath_Https_ServletUIPath_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_UiServletHttps_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		facade.setMinOccurs(0);
		
		// External resources use the plain server path types, not the new UI ones.
		facade.createSubType(_externalResourceHttp, ServerPathHttp.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_urlConfiguration_ExternalResourceHttp_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_ExternalResourceHttp_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		facade.setMinOccurs(0);
		
		facade.createSubType(_externalResourceHttps, ServerPathHttps.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_urlConfiguration_ExternalResourceHttps_Label());
		facade.setDescription(
			CoreSchemasMessages.get_UserSession_urlConfiguration_ExternalResourceHttps_Description());
		facade.setValueAccessSpecString("RW:CC:R-"); //$NON-NLS-1$
		facade.setMinOccurs(0);
	}

}
