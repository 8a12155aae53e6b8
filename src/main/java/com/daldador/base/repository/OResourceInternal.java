/*
 * Represents a module resource from the internal templates area; setup always gives it the
 * internal template type. Its use is reported to the owner's usage checker as internal, and its
 * raw range and file name are exposed for resolving references.
 */
package com.daldador.base.repository;

import com.daldador.base.validation.OCompilationError;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

@EBXInternalAPI
public class OResourceInternal extends OModuleResource implements Cloneable
{
	/**
	 * Used by subclasses that fill the declared fields themselves, as OResourceInternalTagged
	 * does.
	 */
	protected OResourceInternal()
	{	
		
	}

	protected OResourceInternal(Module aModuleOwner,OResourceTypeInternal aResourceType,String aResourceName)
	{
		_initialize(aModuleOwner,aResourceType,aResourceName);
	}


	@Override
	public void declareUseOf(Locale aLocale)
	{
		this.moduleOwner.getUseOfResourcesChecker().declareUseOfInternalResource(this,aLocale);
	}
	
	/***********************************************************************************
	 * equality
	 ***********************************************************************************/

	@Override
	public boolean equalsToResource(OResource otherResource)
	{
		if (otherResource==this) { return true; }
		if (!super.equalsToResource(otherResource)) { return false; }
		// Both tagged and untagged internal resources pass this check.
		if (!(otherResource instanceof OResourceInternal)) { return false; }
		return true;
	}
	
	/***********************************************************************************
	 * setup
	 ***********************************************************************************/
	
	@Override
	protected OResourceType _setup_tmp_resourceType(OResourceCompiler compiler) throws OCompilationError
	{
		// No declared type name is read here.
		return OResourceTypes.InternalTemplate;
	}

	/***********************************************************************************
	 * reference
	 ***********************************************************************************/
	
	/**
	 * Internal use only.
	 */
	public final ModuleAlias _get_tmp_range() { return this._tmp_range; }

	/**
	 * Internal use only.
	 */
	public final String _get_tmp_resourceFileName() { return this._tmp_resourceFileName;	}

}
