/*
 * Holds the rules for building a new URL by redirection, an HTTPS-only flag and an allowed domain,
 * as a plain bean with both public fields and accessors. osdDefineType registers the matching
 * non-persistent schema type, with one boolean and one string subfield keyed by the two AspectKey
 * constants, and constrains the domain with a pattern facet.
 */
package com.daldador.core.session;

import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;

/** Restrictions to get a new URL by redirection */
@EBXInternalAPI
public final class RedirectionRestriction {
	
	/** Whether redirection is restricted to the HTTPS protocol */
	public boolean isRestrictedToHTTPS;
	/** Domain allowed for redirection */
	public String domain;

	/**
	 * These keys name the subfields created in osdDefineType.
	 */
	public static final AspectKey _restrictedToHTTPS = AspectKey.forName("restrictedToHTTPS"); 
	public static final AspectKey _domain = AspectKey.forName("domain"); 
	
	/** Schema */
	public static void osdDefineType(final Schema aSchema) {
		final TypeFacade facadeDefinition = aSchema.createTypeFacade(RedirectionRestriction.class);
		facadeDefinition.setIsPersistent(false);
		// Protocol
		facadeDefinition.createSubType(_restrictedToHTTPS,new Type_boolean());
		// The label and description calls come right after the createSubType they belong to, and
		// the domain block repeats the same order.
		facadeDefinition.setLabel(CoreSchemasMessages.get_RedirectionRestriction_Protocol_Label());
		facadeDefinition.setDescription(CoreSchemasMessages.get_RedirectionRestriction_Protocol_Description());
		// Domain: a host name or an IPv4 address
		facadeDefinition.createSubType(_domain,new TypeString());
		facadeDefinition.setLabel(CoreSchemasMessages.get_RedirectionRestriction_Domain_Label());
		facadeDefinition.setDescription(CoreSchemasMessages.get_RedirectionRestriction_Domain_Description());
		facadeDefinition.addFacet(
				FacetPattern.createFromStandardRegExp(
						"(([a-zA-Z\\d](([a-zA-Z\\d]|-)*[a-zA-Z\\d]?)\\.)*[a-zA-Z](([a-zA-Z\\d]|-)*[a-zA-Z\\d]?))"
						+ "|"
						+ "((([2][5][0-5]|[2][0-4][0-9]|[0-1][0-9][0-9]|[0-9]|[0-9][0-9])\\.){3}([2][5][0-5]|[2][0-4][0-9]|[0-1][0-9][0-9]|[0-9]|[0-9][0-9]))",
						true,
						false));
	}
	
	/** Constructor */
	public RedirectionRestriction() {
	}

	/**
	 * The accessors read and write the same public fields, so both ways of access see the same
	 * values.
	 */
	public final String getDomain() {
		return domain;
	}

	public final void setDomain(final String domaine) {
		this.domain = domaine;
	}

	public final boolean isRestrictedToHTTPS() {
		return isRestrictedToHTTPS;
	}
	
	public final void setRestrictedToHTTPS(boolean isRestrictedToHTTPS) {
		this.isRestrictedToHTTPS = isRestrictedToHTTPS;
	}
	
}
