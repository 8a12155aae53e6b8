package com.valbenia.cce.cache.dataspace;

/**
 * <b>Description</b> : holds a dataspace during the repository cache initialization
 * and finalizes its initialization.
 */
public final class CfHomeInitializer
{
	private final DspDataspace home;

	public CfHomeInitializer(DspDataspace aHome)
	{
		this.home = aHome;
	}

	public void finalizeInitializationFromRepositoryCacheInitialization()
	{
		// The initializer passes itself, so the dataspace finishes initialization through this
		// holder.
		home._finalizeInitializationFromRepositoryCacheInitialization(this);
	}

	public DspDataspace getHome()
	{
		return home;
	}
}
