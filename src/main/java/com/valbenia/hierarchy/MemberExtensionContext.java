package com.valbenia.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;

/**
 * Defines the context objects available for extending members.
 */
@EBXAddonAPI
public interface MemberExtensionContext
{
	/**
	 * Returns the member for which we configure the extension.
	 * 
	 * @return an instance of Member;
	 */
	public Member getMember();
	
	/**
	 * Returns the session associated to the context.
	 * 
	 * @return an instance of Session
	 * @see Session
	 */
	public Session getSession();
	
	/**
	 * 
	 * @return the current hierarchy instance which the member is associated to.
	 */
	public Hierarchy getHierarchy();
	
	/**
	 * Set custom properties to a member.
	 */
	public void setProperty(String name,Object value);
	
	/**
	 * Set custom technical properties to a member.
	 */
	public void setTechnicalProperty(String name,Object value);
}
