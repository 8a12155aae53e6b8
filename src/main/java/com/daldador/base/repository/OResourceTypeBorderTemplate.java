package com.daldador.base.repository;

/**
 * Stores the prefixes of border template ids.
 */
public abstract class OResourceTypeBorderTemplate
{
	/**
	 * Prefix of a border template id.
	 */
	public final static String BORDER_TEMPLATE_ID="borderTemplate:";
	
	/**
	 * Obsolete border template id prefix.
	 */
	protected final static String OLD_DbPrefix="oID";
}
