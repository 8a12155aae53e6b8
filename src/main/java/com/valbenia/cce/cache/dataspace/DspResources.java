package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.cce.cache.dataset.DstDataset;

/**
 * The holder of dataspace purge-dataspace data accesses resources.
 *
 */
public final class DspResources
{
	
	/** A version of DspResources not initialized. */
	public static final DspResources NOT_INITIALIZED = new DspResources();

	/** The delegate for the purge of dataspaces. */
	private final CfRepositoryPurge purgeDelegate;
	
	/** The dataspace containing the ebx-dataspace dataset. */
	private final DspDataspace ebxDataspaceDataspace;
	
	/** Access to the dataset containing the rta datasets. */
	private final DstDataset ebxDataspaceDataset;

	/** The accesses of various tables of ebx-dataspace, set by {@link #initialize()}.*/
	private RtaTableHomes homesAccess;
	/**
	 * Like homesAccess, these stay null until initialize runs.
	 */
	private RtaTableDeletedHomes deletedHomesAccess;
	private RtaTablePermissions permissionsAccess;

	/**
	 * Default constructor giving the instance representing a not initialized
	 * {@link DspResources}
	 */
	private DspResources()
	{
		// This instance has no repository or dataset. isReady always reports false for it until
		// initialize is called.
		this.purgeDelegate = null;
		this.ebxDataspaceDataspace = null;
		this.ebxDataspaceDataset = null;
	}

	/**
	 * The main constructor.
	 * 
	 * @param aEbxDataspace
	 *                The {@link DspDataspace} containing the ebx-dataspace.
	 * @param aReference
	 *                The reference of the dataset in the dataspace.
	 */
	public DspResources(DspDataspace aEbxDataspace, AdaptationReference aReference)
	{
		this.purgeDelegate = new CfRepositoryPurge(aEbxDataspace.getRepository());
		this.ebxDataspaceDataspace = aEbxDataspace;
		// The dataset is looked up at construction, but table access is only built later, by
		// initialize.
		this.ebxDataspaceDataset = aEbxDataspace.lookupDataset(aReference);
	}


	boolean isReady()
	{
		// Readiness depends only on the homes table access. initialize sets it first, and every
		// call replaces all three accessors.
		return null != this.homesAccess;
	}

	/**
	 * This method is called to initialized table access. It is necessary
	 * to call it only when resources can be used.
	 */
	public void initialize()
	{
		this.homesAccess = new RtaTableHomes(this.ebxDataspaceDataset);
		this.deletedHomesAccess = new RtaTableDeletedHomes(this.ebxDataspaceDataset);
		this.permissionsAccess = new RtaTablePermissions(this.ebxDataspaceDataset);
	}

	/**
	 * Returns the instance delegate for the purge of dataspaces.
	 */
	public CfRepositoryPurge getPurgeDelegate()
	{
		return this.purgeDelegate;
	}
	
	/**
	 * Returns the instance of {@link DspDataspace} containing the {@link DstDataset}.
	 */
	DspDataspace getEbxDataspace()
	{
		return this.ebxDataspaceDataspace;
	}


	/**
	 * Returns the instance of {@link DstDataset} containing homes, deleted homes and
	 * permissions tables.
	 */
	public DstDataset getEbxDataspaceDataset()
	{
		return this.ebxDataspaceDataset;
	}


	/**
	 * Returns the access to homes table.
	 */
	RtaTableHomes getHomeTable()
	{
		return this.homesAccess;
	}


	/**
	 * Returns the access to deleted homes table.
	 */
	RtaTableDeletedHomes getDeletedHomesTable()
	{
		return this.deletedHomesAccess;
	}


	/**
	 * Returns the access to permissions table.
	 */
	RtaTablePermissions getPermissionsTable()
	{
		return this.permissionsAccess;
	}

}
