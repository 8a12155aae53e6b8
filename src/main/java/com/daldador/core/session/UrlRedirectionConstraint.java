package com.daldador.core.session;

import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.InvalidSchemaException;

import java.net.URI;
import java.util.Locale;

/**
 * Checks that the scheme of an absolute redirection URI is an authorized protocol.
 */
public class UrlRedirectionConstraint implements Constraint<URI> 
{
	/**
	 * Expects a non-null value; a null value fails on the first call.
	 */
	@Override
	public void checkOccurrence(URI aValue, ValueContextForValidation aValidationContext) throws InvalidSchemaException 
	{
		// relative URIs have no scheme to check
		if(! aValue.isAbsolute())
			{
			return;
			}
		// An absolute URI always has a scheme, so this is non-null here. It is lowercased before
		// lookup, so "HTTP" and "http" give the same result.
		String scheme = aValue.getScheme();
		if(! UserSession_exitConfiguration.AUTHORIZED_PROTOCOLS.contains(scheme.toLowerCase()))
			{
				// use of EBX predefined message
				aValidationContext.addMessage(UserMessages.get_Type_URI_Redirection_Scheme_Invalid()); 
			}
	}
	
	/**
	 * This constraint takes no parameters, so there is nothing to set up.
	 */
	@Override
	public void setup(ConstraintContext aSetupContext) 
	{
	}

	@Override
	public String toUserDocumentation(Locale anEBXLocale, ValueContext aValueContext)    throws InvalidSchemaException 
	{
		// No user documentation is provided for this constraint.
		return null;
	}

	
	

}
