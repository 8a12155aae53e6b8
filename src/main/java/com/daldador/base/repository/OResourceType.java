package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.ResourceType;

import java.io.File;
import java.util.Locale;

/**
 * Description of a type of resources named by a string (used in the URL as a prefix).<br><br>
 * 
 * There is external resources (looked up in www) and internal resources (looked up in WEB-INF)
 * 
 */
@EBXInternalAPI
public abstract class OResourceType implements ResourceType
{
	/** subdirectory (relative path) containing resources of this type. may be a string of only one character. Usage of separator char depends of OS       */
	protected String subPathString="";

	protected OResourceType(String aSubPathString)
	{
		// Separators are normalised to the platform's own. For example, "a/b" becomes "a\b" on
		// Windows, so keys built from nested sub-paths depend on the OS.
		this.subPathString=aSubPathString.replace('/',File.separatorChar);
		this.subPathString=this.subPathString.replace('\\',File.separatorChar);
		// getKeyPrefix runs inside this constructor, before subclass fields are set, so it must
		// return a constant. Registration is first-wins, so a later type with the same key is not
		// found by forType.
		OResourceTypes.ALL_TYPES.putIfAbsent(this.getResourceTypeKey(),this);
	}
	
	/**
	 * Get the registered type with the given key.
	 * 
	 * @param typeName key of the resource type
	 * @return the type, or null if not registered
	 */
	public static OResourceType forType(String typeName)
	{
		// Returns null for unknown keys.
		return OResourceTypes.ALL_TYPES.get(typeName);
	}

	/**
	 * Create a resource of this type.
	 * @param aModuleOwner
	 * @param aResourceName
	 */
	public abstract OResource createResource(Module aModuleOwner,String aResourceName);
	
	/**
	 * Create a resource, declare the use of the locale and compile it standalone if not already compiled.
	 */
	public final OResource createResourceDynamically(Module aModuleOwner,String aResourceName,Module currentModule, Locale currentLocale)
	{
		// The cast limits this to external types, and an internal type throws ClassCastException.
		// The locale is recorded before compiling, and a resource is compiled only when it is not
		// already compiled.
		final OResourceExternal resource=(OResourceExternal)(this.createResource(aModuleOwner,aResourceName));
		resource.addLocaleUsed(currentLocale);
		if (!resource.isCompilationDone())
		{
			resource.compileStandalone(currentModule);
		}
		return resource;
	}
	
	/**
	 * Prefix used by the key of the resource type. For external resources, it must be "ext-", for internal resources, it must be "iwa-"
	 */
	protected abstract String getKeyPrefix();

	/**
	 * Resource file of the resource.
	 * 
	 * Null not allowed in return.
	 * @param resource
	 */
	protected abstract I18nResourceFile createResourceFile(OResource resource);
	
	/**
	 * get the path in the module of a resource of this type, for the given locale (or the "common" folder).
	 * 
	 * @param aLocale
	 * @param aResourceName
	 */
	public final String getResourcePathInModule(Locale aLocale,String aResourceName)
	{
		final StringBuilder sb=new StringBuilder();
		this.collectPathInModule(aLocale,aResourceName,sb);
		return sb.toString();
	}

	public abstract void collectPathInModule(Locale aLocale,String aResourceName,StringBuilder aBuffer);
	
	/**
	 * Resources repository of the resource.
	 * 
	 * Null not allowed in return.
	 * @param aModule
	 */
	public abstract ResourcesRepository getResourcesRepository(Module aModule);

	
	/**
	 * Return the key identifying the type, built as follow: [PREFIX]subPathString.
	 *
	 * Prefix defined in subclass
	 */
	public final String getResourceTypeKey()
	{
		// For example, "ext-" plus "jscripts" gives "ext-jscripts". InternalProperties, whose
		// sub-path is empty, gets just "iwa-".
		return this.getKeyPrefix()+this.subPathString;
	}

	/**
	 * subdirectory (relative path) containing resources of this type. may be a string of only one character. Usage of separator char depends of OS
	 */
	public final String getSubPathString()
	{
		return this.subPathString;
	}

	/**
	 * @return true if internal resource type.
	 */
	@Override
	public boolean isInternal()
	{
		return false;
	}

	/**
	 * @return true if resources of this type are tagged.
	 */
	public boolean isTagged()
	{
		return false;
	}

	/**
	 * To String.
	 * 
	 * @return a string representation of the object.
	 */
	@Override
	public final String toString()
	{
		return new OToString(this).appendItem(this.subPathString).finishWithHashCode();
	}

	/**
	 * Key prefix of external resource types.
	 */
	public static final String ExternalKeyPrefix="ext-";
	
	/**
	 * Key prefix of internal web application resource types.
	 */
	public static final String InternalWebAppKeyPrefix="iwa-";
}
