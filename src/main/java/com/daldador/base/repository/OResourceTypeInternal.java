package com.daldador.base.repository;

/**
 * Internal resource type : resources of this kind come from the module's internal resources repository.<br>
 */
public abstract class OResourceTypeInternal extends OResourceType
{
	/** true if resources of this type are tagged */
	protected boolean tagged=false;

	/**
	 * protected access : use OResourceTypes.
	 */
	protected OResourceTypeInternal(String aSubPathString,boolean isTagged)
	{
		super(aSubPathString);
		this.tagged=isTagged;
	}

	@Override
	public final OResource createResource(Module aModule,String aResourceName)
	{
		// Every call builds a new instance. The tagged class keeps tagged and untagged resources
		// apart in equality.
		if (this.isTagged())
		{
			return new OResourceInternalTagged(aModule,this,aResourceName);
		}
		return new OResourceInternal(aModule,this,aResourceName);
	}

	@Override
	public ResourcesRepository getResourcesRepository(Module aModule)
	{
		return aModule.getInternalResourcesRepository();
	}
	
	/**
	 * @return true if internal resource type.
	 */
	@Override
	public boolean isInternal()
	{
		return true;
	}
	
	@Override
	public final boolean isTagged()
	{
		return this.tagged;
	}
}
