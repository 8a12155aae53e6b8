/*
 * Holds the exit settings of a user session, a normal and an error redirection plus a list of
 * domain restrictions, and decides whether a redirect URL may be followed. osdDefineType registers
 * the same three elements in a schema so the object can be addressed by its aspect keys.
 * isRedirectionAuthorized reads the restriction list at call time and checks it against a
 * reference URI. Relative paths pass at once; other targets must use http or https and then match
 * either the reference host or a restriction.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.instance.StaticallyTypedObject;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CoreSchemasMessages;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The final exit url configuration.
 */
@EBXReflection
public final class UserSession_exitConfiguration extends StaticallyTypedObject {

	// fields
	protected UrlRedirection normalRedirection = new UrlRedirection();
	protected UrlRedirection errorRedirection = new UrlRedirection();
    /**
     * Starts as an empty list. An empty or null list turns domain filtering off in
     * isRedirectionAuthorized.
     */
    protected java.util.List<RedirectionRestriction> redirectionRestriction = new java.util.ArrayList<RedirectionRestriction>();

    // -------------- OBJECT DEFINITION --------------------------

	public static final AspectKey _normalRedirection = AspectKey.forName("normalRedirection"); //$NON-NLS-1$

	public static final AspectKey _errorRedirection = AspectKey.forName("errorRedirection"); //$NON-NLS-1$

	public static final AspectKey _redirectionRestriction = AspectKey.forName("redirectionRestriction"); //$NON-NLS-1$

	/**
	 * Return the error redirection.
	 * <p>
	 * 
	 * @return the error redirection
	 */
	public UrlRedirection getErrorRedirection() {
		return errorRedirection;
	}

	/**
	 * Return the normal redirection.
	 * <p>
	 * 
	 * @return the normal redirection
	 */
	public UrlRedirection getNormalRedirection() {
		return normalRedirection;
	}

	/**
	 * Return the object definition. It is strictly identical to the definition
	 * in the data model (XSD).
	 * <p>
	 * 
	 * @param aSchema the schema into which this type is defined
	 */
	public static void osdDefineType( //
			Schema aSchema) {
		TypeFacade facade = aSchema
				.createTypeFacade(UserSession_exitConfiguration.class);
		facade.setIsPersistent(false);
		facade.setIsCustomizable(true);

		// The element types are defined first, so both exist in the schema before the subtypes
		// below name their classes.
		UrlRedirection.osdDefineType(aSchema);
        RedirectionRestriction.osdDefineType(aSchema);

		facade.createSubType(_normalRedirection, //
				UrlRedirection.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_exitConfiguration_NormalRedirection_Label());
		facade.setDescription(
				CoreSchemasMessages.get_UserSession_exitConfiguration_NormalRedirection_Description());
		facade.setValueAccessSpecString("RW:--:--"); //$NON-NLS-1$

		facade.createSubType(_errorRedirection, //
				UrlRedirection.class);
		facade.setLabel(CoreSchemasMessages.get_UserSession_exitConfiguration_ErrorRedirection_Label());
		facade.setDescription(
				CoreSchemasMessages.get_UserSession_exitConfiguration_ErrorRedirection_Description());
		facade.setValueAccessSpecString("RW:--:--"); //$NON-NLS-1$
		
		facade.createSubType(_redirectionRestriction,RedirectionRestriction.class);
        facade.setLabel(CoreSchemasMessages.get_UserSession_exitConfiguration_RedirectionRestriction_Label());
        facade.setDescription(CoreSchemasMessages.get_UserSession_exitConfiguration_RedirectionRestriction_Description());
        // Lets the restriction element repeat without limit, in line with the list field.
        facade.setMaxOccursAsUnbounded();
        facade.setValueAccessSpecString("RW:--:--");

		facade.setDefaultCollapseMode(false);
	}

	/**
	 * Set the error redirection.
	 * <p>
	 * 
	 * @param newErrorRedirection the new error redirection
	 */
	public void setErrorRedirection( //
			UrlRedirection newErrorRedirection) {
		errorRedirection = newErrorRedirection;
	}

	/**
	 * Set the normal redirection.
	 * <p>
	 * 
	 * @param newNormalRedirection the new normal redirection
	 */
	public void setNormalRedirection( //
			UrlRedirection newNormalRedirection) {
		normalRedirection = newNormalRedirection;
	}
	
    public final List<RedirectionRestriction> getRedirectionRestriction()
    {
     return redirectionRestriction;
    }
    
    public final void setRedirectionRestriction(List<RedirectionRestriction> _list)
    {
     redirectionRestriction=_list;
    }
    
    /**
     * Holds only lowercase scheme names, which is why the check lowercases the scheme before the
     * lookup. The set cannot be changed after class initialization.
     */
    protected static final java.util.Set<String> AUTHORIZED_PROTOCOLS;
    static
    {
        Set<String> aSet=new HashSet<String>();
        aSet.add("http");
        aSet.add("https");
        AUTHORIZED_PROTOCOLS=Collections.unmodifiableSet(aSet);
    }
    
    public boolean isRedirectionAuthorized(String _redirectUrl,URI _reference) throws URISyntaxException {
        URI aURI=new URI(_redirectUrl);
        // A target with no scheme, no authority and no leading "//" is a path on the current
        // server, such as "/home" or "page?x=1", and is always allowed.
        if (aURI.isAbsolute()==false && aURI.getRawAuthority()==null && _redirectUrl.startsWith("//")==false)
            return true;
        String aDomain=aURI.getHost();
        // A scheme-relative target such as "//host/path" takes the scheme of the reference URI.
        String aProtocol=aURI.isAbsolute() ? aURI.getScheme() : _reference.getScheme();
        if (aProtocol==null || AUTHORIZED_PROTOCOLS.contains(aProtocol.toLowerCase())==false)
            return false;
        if (redirectionRestriction==null || redirectionRestriction.isEmpty())
            return true; // no filtering
        // A target on the same host as the reference, compared without case, is accepted before
        // any restriction is consulted.
        if (_reference.getHost().equalsIgnoreCase(aDomain))
            return true;
        for(RedirectionRestriction restriction:redirectionRestriction)
        {
            if (restriction.getDomain()==null || restriction.getDomain().equalsIgnoreCase(aDomain)==false)
                continue;   
            
            if (restriction.isRestrictedToHTTPS()==false)
                return true;
            // An HTTPS-only restriction accepts the target only when its protocol is https.
            // Otherwise the loop moves on to the next restriction, and false is returned if none
            // accepts.
            if (aProtocol.equalsIgnoreCase("https"))
                return true;
        }
        return false;
    }
	
}
