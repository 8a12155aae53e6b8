package com.daldador.base.repository;

import com.valbenia.build.EBXInternalAPI;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Resource types : enumeration of all possible resources types.<br>
 */
@EBXInternalAPI
public final class OResourceTypes
{
	/**
	 * All the resource types, by key.
	 */
	protected static final ConcurrentMap<String,OResourceType> ALL_TYPES=new ConcurrentHashMap<String,OResourceType>();
	
	/**
	 * Javascript files, under www.
	 */
	public static final OResourceTypeExternal JScript=new OResourceTypeExternal("jscripts");
	
	/**
	 * Stylesheets, under www.
	 */
	public static final OResourceTypeExternal StyleSheet=new OResourceTypeExternal("stylesheets");
	
	/**
	 * Under WEB-INF
	 */
	public static final OResourceTypeInternalModule InternalTemplate=new OResourceTypeInternalModule("templates",true);
	
	/**
	 * Under www.
	 */
	public static final OResourceTypeExternal Html=new OResourceTypeExternal("html");
	
	/**
	 * Under www.
	 */
	public static final OResourceTypeExternal Icon=new OResourceTypeExternal("icons");
	
	/**
	 * Under images
	 */
	public static final OResourceTypeExternal Image=new OResourceTypeExternal("images");
	
	/**
	 * Under WEB-INF/ebx/{locale}
	 */
	public static final OResourceTypeInternalModule InternalProperties=new OResourceTypeInternalModule("",false);

}
