package com.daldador.base.repository;

/**
 * Same as OResourceInternal, but with the handling of the module alias tag.
 */
public final class OResourceInternalTagged extends OResourceInternal
{
	/**
	 * Constructor
	 * @param range
	 * @param resourceFileName
	 */
	public OResourceInternalTagged(String range,String resourceFileName)
	{
		// Takes no type argument because setup always resolves to InternalTemplate, which is a
		// tagged type.
		this._tmp_range=ModuleAlias.parse(range);
		this._tmp_resourceFileName=resourceFileName;
		this._tmp_setupDone=false;
	}

	protected OResourceInternalTagged(Module aModuleOwner,OResourceTypeInternal aResourceType,String aResourceName)
	{
		super(aModuleOwner,aResourceType,aResourceName);
	}

	@Override
	public boolean equalsToResource(OResource otherResource)
	{
		// Narrower than the parent: only tagged resources match.
		if (otherResource==this) { return true; }
		if (!super.equalsToResource(otherResource)) { return false; }
		if (!(otherResource instanceof OResourceInternalTagged)) { return false; }
		return true;
	}

}
