package com.daldador.base.repository;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.valbenia.build.EBXInternalAPI;

/**
 * Represent the name of an OResource with all the info used to resolve it from the module (moduleAlias and relativePath).
 */
@EBXInternalAPI
public abstract class OResourceName
{
	/** module alias of the resource */
	protected final ModuleAlias moduleAlias;
	/** path of the resource relative to the {language} or {common} folder under www, or relative to th module folder under www<br> */
	protected final String relativePath;

	protected final String _internalId;
	
	/** hash code cache used for compare efficiency */
	protected final int _hashCache;
	
	protected OResourceName(String aRelativePath,ModuleAlias aModuleAlias)
	{
		// The alias must not be null. The path must not be null either, because hashing it below
		// would throw NullPointerException.
		if (aModuleAlias == null)
		{
			throw new PreconditionFailure("Module alias cannot be null (name="+aRelativePath+")");
		}
		
		this.relativePath=aRelativePath;
		this.moduleAlias=aModuleAlias;
		// The hash uses only the path, so names that differ only by alias share a hash. This stays
		// consistent with equals.
		this._hashCache=relativePath.hashCode();
		
		// create the string representation of the resource.
		this._internalId=this.moduleAlias.getStringName()+ ":" + this.relativePath;
	}

	/**
	 * Gets the moduleAlias for this resource.
	 *  
	 * @return the ModuleAlias
	 */
	public final ModuleAlias getModuleAlias()
	{
		return this.moduleAlias;
	}
	
	
	/**
	 * The path of the resource relative to the {language} or {common} folder under www, or relative to th module folder under www
	 */
	public String getRelativePath()
	{
		return this.relativePath;
	}
	
	/***********************************************************************************
	 * equality
	 ***********************************************************************************/

	@Override
	public final boolean equals(Object x)
	{
		if (x==this)
		{
			return true;
		}
		if (x==null)
		{
			return false;
		}
		// Requires the exact same class, so two different subclasses with equal alias and path are
		// never equal.
		if (!(x.getClass().equals(this.getClass())))
		{
			return false;
		}
		final OResourceName other=((OResourceName)x);
		if (!((other.moduleAlias==null)?(this.moduleAlias==null):(other.moduleAlias.equals(this.moduleAlias))))
		{
			return false;
		}
		if (!((other.relativePath==null)?(this.relativePath==null):(other.relativePath.equals(this.relativePath))))
		{
			return false;
		}
		return true;
	}
	
    /**
     * Return an unique identifier representing the resource.
     */
    public final String getResourceInternalId()
    { 
    	return this._internalId;
    }

	@Override
	public final int hashCode()
	{
		return this._hashCache;
	}

	/**
	 * Gets the module by resolving the module alias of this resource from the given module.
	 * 
	 * @param aModule module from which the alias is resolved
	 */
	public final Module resolveToModule(Module aModule) throws CannotResolveModuleNameException
	{
		// The alias is resolved relative to the given module, and the call throws if it cannot be
		// resolved from there.
		return aModule.resolveAlias(this.moduleAlias);
	}
	@Override
	public final String toString()
	{
		return new OToString(this).appendItem(this.relativePath).appendItem(this.moduleAlias).finishWithHashCode();
	}
}
