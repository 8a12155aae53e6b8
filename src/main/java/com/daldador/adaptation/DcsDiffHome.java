package com.daldador.adaptation;

import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.RtaDataSpacesHomeSpec;
import com.valbenia.cce.cache.store.filesystem.CfpFileSystemStoreFactory;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.comparison.DifferenceBetweenHomes;
import com.valbenia.service.comparison.DifferenceBetweenInstances;
import com.valbenia.service.comparison.ExtraInstanceOnLeft;
import com.valbenia.service.comparison.ExtraInstanceOnRight;
import com.valbenia.service.directory.DirectoryDefaultHomeSpec;
import com.valbenia.service.preferences.UserPreferencesHomeSpec;
import com.valbenia.ui.ManagerHomeSpec;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Defines comparison result between two homes
 * Both comparison modes are supported: Physical and Resolved.
 *
*/
public final class DcsDiffHome extends DcsDifferenceImpl implements DifferenceBetweenHomes {
    
    /** List of the Technical Data Sets References. */
    private static final List<AdaptationReference> TECHNICAL_DATASET_REFS
    = Arrays.asList(new AdaptationReference[] { 
    		DirectoryDefaultHomeSpec.INSTANCE,
    		ManagerHomeSpec.INSTANCE,
    		UserPreferencesHomeSpec.INSTANCE,
    		WorkflowExecutionsHomeSpec.INSTANCE,
    		InteractionHomeSpec.INSTANCE,
    		RtaDataSpacesHomeSpec.INSTANCE });
    
    /** Calculated differences on values. */
    private DcsDiffInstances diffValues;
    
    /** Calculated differences on permissions. */
    private DcsDiffInstances diffRights;
    
    /** Calculated differences on header. */
    private DcsDiffInstances diffHeaders;
    
    /** Left home Key */
	private HomeKey leftHomeKey;
	
	/** Repository of the left home */
	private CfRepository leftRepository;
	
	/** Right home Key */
	private HomeKey rightHomeKey;
	
	/** Repository of the right home */
	private CfRepository rightRepository;
	
	/** Technical Data Sets filtering. */
	private boolean isIgnoringTechnicalDatasets;
	
	/** A {@link Long} object holding the start transaction ID. */
	private Long startTransactionID;
	
	/** A {@link Long} object holding the end transaction ID. */
	private Long endTransactionID;
	
	/**
	 *  The Methode Getter of startTransactionID.
	 *
	 * @return The startTransactionID.
	 */
	public Long getStartTransactionID() {
		return startTransactionID;
	}
	
	/**
	 *  The Methode Getter of endTransactionID.
	 *
	 * @return The endTransactionID.
	 */
	public Long getEndTransactionID() {
		return endTransactionID;
	}
    
    /**
     * Creates a new default instance of DcsDiffHome class.
     */
    public DcsDiffHome() {
        // No homes are set, so both home getters return null until the setters are called. The
        // delta lists are created lazily on first access or registration.
        super(false);
    }
    
    /**
     * Initializes a newly created <code>DcsDiffHome</code>.
     *
     * @param left A reference on the left dataspace to be compared.
     * @param right A reference on the right dataspace to be compared.
     * @param isResolvedMode Indicates which comparison mode is used: Resolved or Physical.
     * @param isIgnoringTechnicalDatasets A flag to set the filtering status of the Technical Datasets. 
     */
    DcsDiffHome(final AdaptationHome left, final AdaptationHome right,
            final boolean isResolvedMode, final boolean isIgnoringTechnicalDatasets) {
        super(isResolvedMode);
        this.setHomeOnLeft(left);
        this.setHomeOnRight(right);
        this.setDiffHeaders(new DcsDiffInstances());
        this.setDiffValues(new DcsDiffInstances());
        this.setDiffRights(new DcsDiffInstances());
        
        this.isIgnoringTechnicalDatasets = isIgnoringTechnicalDatasets;
    }
    
    /**
     * Initializes a newly created {@link  DcsDiffHome}.
     * Build a <code>DcsDiffHome</code> from a transaction range.
     * @param home    The {@link  AdaptationHome}.
     * @param aStartTransactionID The start transaction ID.
     * @param anEndTransactionID  The end transaction ID.
     * @param ignoreTechnicalDatasets A flag to set the filtering status of the Technical Datasets.
     */
    DcsDiffHome(final AdaptationHome home, final long aStartTransactionID,
    		final long anEndTransactionID, final boolean ignoreTechnicalDatasets) {
        // Transaction-range mode always uses physical comparison and puts the same home on both
        // sides. Setting the right home therefore passes that home on as its own import target.
        super(false);
        this.setHomeOnLeft(home);
        this.setHomeOnRight(home);
        this.setDiffHeaders(new DcsDiffInstances());
        this.setDiffValues(new DcsDiffInstances());
        this.setDiffRights(new DcsDiffInstances());
        this.isIgnoringTechnicalDatasets = ignoreTechnicalDatasets;
        // The primitive IDs are boxed here; in the other constructors both getters return null.
        this.startTransactionID = aStartTransactionID;
        this.endTransactionID = anEndTransactionID;
    }

    /* (non-Javadoc)
     * @see com.daldador.adaptation.DcsDifferenceImpl#isEmpty()
     */
    @Override
    public boolean isEmpty() {
       // A list that was never created counts as empty, the same as one with no entries.
       final boolean emptyValues =  this.diffValues == null || this.diffValues.isEmpty();
       final boolean emptyRights =  this.diffRights == null || this.diffRights.isEmpty();
       final boolean emptyHeaders = this.diffHeaders == null || this.diffHeaders.isEmpty();
       return emptyValues && emptyRights && emptyHeaders;
    }
    
    /**
     * Access to List of dataset access rights differences.
     * @return Access to List of dataset access rights differences.
     */
    public DcsDiffInstances getDiffRights() {
        // This getter never returns null: a missing list is created and bound through the setter,
        // so its content type and container are set.
        if (this.diffRights == null) {
            this.setDiffRights(new DcsDiffInstances());
        }
        return this.diffRights;
    }
    
    /**
     * Save list of dataset access rights differences as provided.
     * @param diffRights List of dataset access rights differences to set
     */
    void setDiffRights(final DcsDiffInstances diffRights) {
        // Passing null clears the list. The getter or the next registration then recreates it with
        // the right content type.
        this.diffRights = diffRights;
        if (diffRights != null) {
            this.diffRights.setContentType(CfContentType.RIGHTS);
            this.diffRights.setContainer(this);
        }
    }

    /**
     * Access to List of calculated differences on values.
     * @return  List of calculated differences on values
     */
    public DcsDiffInstances getDiffValues() {
        if (this.diffValues == null) {
            this.setDiffValues(new DcsDiffInstances());
        }
        return this.diffValues;
    }
    
    /**
     * Save list of calculated differences on values as provided.
     * @param diffValues list of calculated differences on values to set
     */
    void setDiffValues(final DcsDiffInstances diffValues) {
        this.diffValues = diffValues;
        if (diffValues != null) {
            this.diffValues.setContentType(CfContentType.VALUES);
            this.diffValues.setContainer(this);
        }
    }
    
    /**
     * Access to List of calculated differences on header, informations and default value.
     * @return  List of calculated differences on header
     */
    public DcsDiffInstances getDiffHeaders() {
        if (this.diffHeaders == null) {
            this.setDiffHeaders(new DcsDiffInstances());
        }
        return this.diffHeaders;
    }
    
    /**
     * Save list of calculated differences on header as provided.
     * @param diffHeaders List of calculated differences on header to set
     */
    void setDiffHeaders(final DcsDiffInstances diffHeaders) {
        this.diffHeaders = diffHeaders;
        if (diffHeaders != null) {
            this.diffHeaders.setContentType(CfContentType.HEADER);
            this.diffHeaders.setContainer(this);
        }
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getDeltaInstance
     * (com.daldador.adaptation.AdaptationName)
     */
    @Override
    public DifferenceBetweenInstances getDeltaInstance(final AdaptationName adaptationName) {
        // This returns null rather than creating the list, so a lookup never allocates.
        if (this.diffValues == null) {
            return null;
        }
        return this.diffValues.getDiffInstance(adaptationName);
    }
    
    /**
     * Access to delta instance on header identified by its name.
     * @param adaptationName The name of the expected delta instance.
     * @return Delta header instance or null if header has not been modified.
     */
    public DifferenceBetweenInstances getDeltaInstanceForHeader(final AdaptationName adaptationName) {
        if (this.diffHeaders == null) {
            return null;
        }
        return this.diffHeaders.getDiffInstance(adaptationName);
    }
    
    /**
     * Access to delta instance on permissions identified by its name.
     * @param adaptationName The name of the expected delta instance
     * @return Delta permissions instance or null if permissions has not been modified.
     */
    DifferenceBetweenInstances getDeltaInstanceForPermissions(final AdaptationName adaptationName) {
        if (this.diffRights == null) {
            return null;
        }
        return this.diffRights.getDiffInstance(adaptationName);
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.service.comparison.DifferenceBetweenHomes#getDeltaInstances()
     */
    @Override
    public List<DifferenceBetweenInstances> getDeltaInstances() {
        if (this.diffValues == null) {
            return Collections.emptyList();
        }
        // A fresh copy is returned; changing it does not affect the stored deltas.
        return new ArrayList<DifferenceBetweenInstances>(this.diffValues.getModifiedInstances());
    }
    
    /**
     * Get the List of all delta instances on header modified between left and right home
     * @return the List of all delta instances on header modified between left and
     * right home
     */
    public Collection<DifferenceBetweenInstances> getDeltaInstancesForHeader() {
        return unmodifiable(this.diffHeaders);
    }
    
    /**
     * Get the List of all delta instances on permissions modified between left and
     * right home
     * @return the List of all delta instances on permissions modified between left and
     * right home
     */
    public Collection<DifferenceBetweenInstances> getDeltaInstancesForPermissions() {
        return unmodifiable(this.diffRights);
    }
    
    private static Collection<DifferenceBetweenInstances> unmodifiable(
            final DcsDiffInstances aDiff) {
        if (null == aDiff) {
            return Collections.emptyList();
        }
        // This is a read-only view, not a copy, so it reflects later registrations.
        return Collections.unmodifiableCollection(aDiff.getModifiedInstances());
    }
    
    /*
     * (non-Javadoc)
     * @see com.valbenia.service.comparison.DifferenceBetweenHomes#getDeltaInstancesSize()
     */
    @Override
    public int getDeltaInstancesSize() {
        return size(this.diffValues);
    }
    
    /**
     * Get the size of the Header delta instances List.
     * @return The size of the Header delta instances List.
     */
    public int getDeltaInstancesSizeForHeader() {
        return size(this.diffHeaders);
    }
    
    /**
     * Get the size of the Rights delta instances List.
     * @return The size of the Rights delta instances List.
     */
    public int getDeltaInstancesSizeForPermissions() {
        return size(this.diffRights);
    }
    
    private static int size(final DcsDiffInstances aDiff) {
        if (null == aDiff) {
            return 0;
        }
        // Each call asks the delta list for its modified instances again; nothing is cached here.
        return aDiff.getModifiedInstances().size();
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstanceOnLeft(com.daldador
     * .adaptation.AdaptationName)
     */
    @Override
    public ExtraInstanceOnLeft getExtraInstanceOnLeft(final AdaptationName adaptationName) {
        if (this.getDiffValues().isRemovedInstance(adaptationName)) {
            // The lookup result is wrapped even when it is null. The right-hand variant returns
            // null in that case.
            final Adaptation adaptation = this.getHomeOnLeft().findAdaptationOrNull(adaptationName);
            return new DcsExtraInstanceOnLeft(adaptation);
        }
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstanceOnRight
     * (com.daldador.adaptation.AdaptationName)
     */
    @Override
    public ExtraInstanceOnRight getExtraInstanceOnRight(final AdaptationName adaptationName) {
        if (this.getDiffValues().isAddedInstance(adaptationName)) {
            final Adaptation adaptation = this.getHomeOnRight().findAdaptationOrNull(adaptationName);
            // A name recorded as added whose dataset is no longer found on the right yields null,
            // not a wrapper.
            if(adaptation == null){
            	return null;
            }
            return new DcsExtraInstanceOnRight(adaptation);
        }
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstancesOnLeft()
     */
    @Override
    public List<ExtraInstanceOnLeft> getExtraInstancesOnLeft() {
        final List<ExtraInstanceOnLeft> extraInstancesOnLeft = new ArrayList<ExtraInstanceOnLeft>();
        for (final AdaptationName name : this.getDiffValues().getRemovedInstanceNames()) {
            final Adaptation adaptation = this.getHomeOnLeft().findAdaptationOrNull(name);
            final DcsExtraInstanceOnLeft extraInstanceOnLeft = new DcsExtraInstanceOnLeft(adaptation);
            extraInstancesOnLeft.add(extraInstanceOnLeft);
        }
        return extraInstancesOnLeft;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstancesOnLeftSize()
     */
    @Override
    public int getExtraInstancesOnLeftSize() {
        // The list is rebuilt on every call.
        return this.getExtraInstancesOnLeft().size();
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstancesOnRight()
     */
    @Override
    public List<ExtraInstanceOnRight> getExtraInstancesOnRight() {
        final List<ExtraInstanceOnRight> extraInstancesOnRight = new ArrayList<ExtraInstanceOnRight>();
        for (final AdaptationName name : this.getDiffValues().getAddedInstanceNames()) {
            final Adaptation adaptation = this.getHomeOnRight().findAdaptationOrNull(name);
            // Added names whose dataset cannot be found are left out. So the list size can be
            // smaller than the number of added names.
            if(adaptation == null){
            	continue;
            }
            final DcsExtraInstanceOnRight extraInstanceOnRight = new DcsExtraInstanceOnRight(adaptation);
            extraInstancesOnRight.add(extraInstanceOnRight);
        }
        return extraInstancesOnRight;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.valbenia.service.comparison.DifferenceBetweenHomes#getExtraInstancesOnRightSize()
     */
    @Override
    public int getExtraInstancesOnRightSize() {
        // The list is rebuilt on every call, and entries missing on the right are not counted.
        return this.getExtraInstancesOnRight().size();
    }
    
    /**
	 * Gets Home On Left.
	 * 
	 * @return Home On Left.
	 * @see com.valbenia.service.comparison.DifferenceBetweenHomes#getHomeOnLeft()
	 */
    @Override
	public DspDataspace getHomeOnLeft() {
		// Returns null until both the key and the repository are set; otherwise the home is looked
		// up again on every call.
		if(leftRepository == null || leftHomeKey == null){
			return null;
		}
		return leftRepository.lookupHome(leftHomeKey);
	}

    /**
	 * Gets Home On Right.
	 * 
	 * @return Home On Right.
	 * @see com.valbenia.service.comparison.DifferenceBetweenHomes#getHomeOnRight()
	 */
    @Override
	public DspDataspace getHomeOnRight() {
		if(rightRepository == null || rightHomeKey == null){
			return null;
		}
		return rightRepository.lookupHome(rightHomeKey);
	}

    /**
	 * Set the Left Home.
	 * 
	 * @param home : Home on left
	 *             used for import feature
	 */
	public void setHomeOnLeft(AdaptationHome home) {
		// Only the key and repository are kept, and each getter looks the home up again. A null
		// home throws here, and any home that is not a DspDataspace fails the cast below.
		leftHomeKey = home.getKey();
		leftRepository = ((DspDataspace) home).getRepository();
		
		if (getHomeOnRight() != null) {
			setTargetHomeForImport(home);
		}
	}

    /**
	 * Set the Right Home.
	 * 
	 * @param home : Home on right
	 *             used for import feature
	 */
	public void setHomeOnRight(AdaptationHome home) {
		rightHomeKey = home.getKey();
		rightRepository = ((DspDataspace) home).getRepository();
		
		// The import target is set only once both sides exist. The constructors set the left side
		// first, so at that point the right side is still null and the target gets set here
		// instead.
		final AdaptationHome homeOnLeft = getHomeOnLeft();
		
		if (homeOnLeft != null) {
			setTargetHomeForImport(homeOnLeft);
		}
	}
	
	/**
	 * The argument is always the left home, while the store factory is read from the right
	 * repository. The target is set only while still unset, so the first pair of homes to be
	 * joined wins and later calls leave it alone.
	 */
	private void setTargetHomeForImport(final AdaptationHome homeOnLeft) {
		final CfRepository sourceRepository = rightRepository;
		
		if (CfpFileSystemStoreFactory.class.isInstance(sourceRepository.getFactory()) == true) {
			final CfpFileSystemStoreFactory cfpFileSystemStoreFactory = (CfpFileSystemStoreFactory) sourceRepository.getFactory();
			if(cfpFileSystemStoreFactory.getTargetHomeForImport() == null){
				cfpFileSystemStoreFactory.setTargetHomeForImport(homeOnLeft);
			}
		}
	}
			
    
    /**
    * Compares the instance 
    * 
    * @param instance 
    *            instance to compare between the startTransactionID and endTransactionID range
    *
    * @param aScope
    *            The scope of this compare operation where excluded dataset are registered.
    */
    private void compareInstanceByTransactionID(final Adaptation instance,
            final DcsScopeSpecForHome aScope) {
   
        final AdaptationName adaptationName = instance.getAdaptationName();
    
        if (!aScope.isExcludingDataSetHeader(adaptationName)) {
            // Header and rights are read through the dataset's HEADER and RIGHTS content, and each
            // has its own scope exclusion. Empty deltas are never registered, so isEmpty() stays
            // accurate.
            final DifferenceBetweenInstances instanceDiffHeader = DcsHelper.compareInstanceByTransactionID(this,
                    AdaptationBridge.getDataset(instance).getAdaptation(CfContentType.HEADER),
                    this.getStartTransactionID(),
                    this.getEndTransactionID());
            if (!instanceDiffHeader.isEmpty()) {
                this.registerDeltaInstanceOnHeader(instanceDiffHeader);
            }
        }
        if (!aScope.isExcludingDataSetValues(adaptationName)) {
            final DifferenceBetweenInstances instanceDiff = DcsHelper.compareInstanceByTransactionID(this,
                    instance,
                    this.getStartTransactionID(),
                    this.getEndTransactionID());
            if (!instanceDiff.isEmpty()) {
                this.registerDeltaInstance(instanceDiff);
            }
        }
        if (!aScope.isExcludingDataSetRights(adaptationName)) {
            final DifferenceBetweenInstances instanceDiffRights = DcsHelper.compareInstanceByTransactionID(this,
                    AdaptationBridge.getDataset(instance).getAdaptation(CfContentType.RIGHTS),
                    this.getStartTransactionID(),
                    this.getEndTransactionID());
            if (!instanceDiffRights.isEmpty()) {
                this.registerDeltaInstanceOnAccessRights(instanceDiffRights);
            }
        }
    }
    
    
    
    /**
     * Compares the given 2 instances.
     * If the instances have different schemas, only their headers are compared.
     * 
     * @param instanceOnLeft
     *            first instance to compare
     * @param instanceOnRight
     *            second instance to compare
     * @param aScope
     *            The scope of this compare operation where excluded dataset are registered.
     */
    private void compareInstances(final Adaptation instanceOnLeft, final Adaptation instanceOnRight,
            final DcsScopeSpecForHome aScope) {
        // The name is taken from the right instance, and scope exclusions are looked up by it. The
        // caller found the left instance under the same name.
        final AdaptationName adaptationName = instanceOnRight.getAdaptationName();
        // Headers are compared before the schema check, so a header delta is still recorded for
        // datasets whose schemas differ.
        if (!aScope.isExcludingDataSetHeader(adaptationName)) {
            final DifferenceBetweenInstances instanceDiffHeader = DcsHelper.compareInstances(this,
                    AdaptationBridge.getDataset(instanceOnLeft).getAdaptation(CfContentType.HEADER),
                    AdaptationBridge.getDataset(instanceOnRight).getAdaptation(CfContentType.HEADER), isResolvedMode());
            if (!instanceDiffHeader.isEmpty()) {
                this.registerDeltaInstanceOnHeader(instanceDiffHeader);
            }
        }
        final SchemaLocation s1 = instanceOnLeft.getSchemaLocation();
        final SchemaLocation s2 = instanceOnRight.getSchemaLocation();
        // Assertions only run with -ea; without it, a location that is not a SchemaName fails on
        // the casts below.
        assert SchemaName.class.isInstance(s1) && SchemaName.class.isInstance(s2);    
        final SchemaName n1 = (SchemaName) s1;
        final SchemaName n2 = (SchemaName) s2;
        // When the schemas differ, values and rights are not compared at all; comparing them would
        // mean matching content from unrelated structures.
        if (!n1.isSameAs(n2)) {
            return;
        }
        if (!aScope.isExcludingDataSetValues(adaptationName)) {
            final DifferenceBetweenInstances instanceDiff =
                    DcsHelper.compareInstances(this, instanceOnLeft, instanceOnRight, isResolvedMode());
            if (!instanceDiff.isEmpty()) {
                this.registerDeltaInstance(instanceDiff);
            }
        }
        if (!aScope.isExcludingDataSetRights(adaptationName)) {
            final DifferenceBetweenInstances instanceDiffRights = DcsHelper.compareInstances(this,
                    AdaptationBridge.getDataset(instanceOnLeft).getAdaptation(CfContentType.RIGHTS),
                    AdaptationBridge.getDataset(instanceOnRight).getAdaptation(CfContentType.RIGHTS), isResolvedMode());
            if (!instanceDiffRights.isEmpty()) {
                this.registerDeltaInstanceOnAccessRights(instanceDiffRights);
            }
        }
    }
    
    /**
     * Compares the given instance over the transaction range, unless it is excluded
     * by the scope or is a filtered technical dataset.
     * 
     * @param instance
     *            instance to compare between the startTransactionID and endTransactionID range
     * @param aScope
     *            The scope of this compare operation where excluded dataset are registered.
     */
    void checkAndCompareInstanceByTransactionID(final Adaptation instance, final DcsScopeSpecForHome aScope) {
        final AdaptationName adaptationName = instance.getAdaptationName();
         
        // Exclusion and dataspace-reference filtering happen before the home is read, so skipped
        // datasets never touch it.
        if (aScope.isExcludingDataSetCompletely(adaptationName)) {
            // we ignore it
            return;
        }
        if (this.isIgnoringTechnicalDatasets
                && RepositoryConstants.isDataSpacesAdaptationRef(adaptationName)) {
            // we ignore it
            return;
        }

        final AdaptationHome home = this.getHomeOnLeft();
        
        // Both sides are the same home in a transaction-range comparison, so only the left home
        // decides whether technical datasets are filtered.
        final boolean isLeftReferenceOrRefVersion = home.isBranchReference()
                || !home.isVersion() && !home.isInitialVersion() && home.getParent().isBranchReference();

        if (this.isIgnoringTechnicalDatasets && !isLeftReferenceOrRefVersion) {
            // This list also holds RtaDataSpacesHomeSpec, which the two-home walks do not test for
            // by name.
            final int refs = TECHNICAL_DATASET_REFS.size();
            for (int i = 0; i < refs; i++) {
                if (TECHNICAL_DATASET_REFS.get(i).equals(adaptationName)) {
                    // we ignore it
                    return;
                }
            }
        }
        this.compareInstanceByTransactionID(instance, aScope);
    }
    
    void compareLeftInstance(final Adaptation instanceOnLeft, final DcsScopeSpecForHome aScope) {
    	if(aScope.isExcludingDataSetCompletely(instanceOnLeft.getAdaptationName())){
    		return;
    	}
    	if (this.isIgnoringTechnicalDatasets 
    			&& RepositoryConstants.isDataSpacesAdaptationRef(instanceOnLeft.getAdaptationName())) {
    		return;
    	}

    	AdaptationHome leftHome = this.getHomeOnLeft();
    	AdaptationHome rightHome = this.getHomeOnRight();

    	// This parses as isBranchReference() || (!isVersion() && !isInitialVersion() && parent is
    	// a reference). So the parent is only consulted for a home that is neither a version nor
    	// the initial version.
    	boolean isLeftReferenceOrRefVersion = leftHome.isBranchReference()
    			|| !leftHome.isVersion() && !leftHome.isInitialVersion() && leftHome.getParent().isBranchReference();

    	boolean isRightReferenceOrRefVersion = rightHome.isBranchReference()
    			|| !rightHome.isVersion() && !rightHome.isInitialVersion() && rightHome.getParent().isBranchReference();

    	// Technical datasets are skipped only when neither home is a reference or a reference
    	// version. If either side is one, they are walked like any other dataset.
    	if (this.isIgnoringTechnicalDatasets
    			&& !isRightReferenceOrRefVersion 
    			&& !isLeftReferenceOrRefVersion) {
    		if (DirectoryDefaultHomeSpec.INSTANCE.equals(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    		if (ManagerHomeSpec.INSTANCE.equals(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    		if (UserPreferencesHomeSpec.INSTANCE.equals(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    		if (RepositoryConstants.isDataSpacesAdaptationRef(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    		if (WorkflowExecutionsHomeSpec.INSTANCE.equals(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    		if (InteractionHomeSpec.INSTANCE.equals(instanceOnLeft.getAdaptationName())) {
    			return;
    		}
    	}

    	final Adaptation instanceOnRight = rightHome.findAdaptationOrNull(instanceOnLeft.getAdaptationName());
    	
    	// A dataset missing on the right is recorded as removed, but the method goes on: its
    	// children are still visited. Datasets present on both sides are not compared here;
    	// compareRightInstance does that.
    	if (instanceOnRight == null) {
    		this.registerExtraInstanceOnLeft(instanceOnLeft);
    	}

    	final List<Adaptation> childrenOnLeft = leftHome.findAllChildren(instanceOnLeft);
    	
    	for (final Adaptation childOnLeft : childrenOnLeft) {
    		this.compareLeftInstance(childOnLeft, aScope);
    	}
    }
    
    void compareRightInstance(Adaptation instanceOnRight, DcsScopeSpecForHome aScope) {
        if(aScope.isExcludingDataSetCompletely(instanceOnRight.getAdaptationName())){
            return;
        }
        if (this.isIgnoringTechnicalDatasets &&
                RepositoryConstants.isDataSpacesAdaptationRef(instanceOnRight.getAdaptationName())) {
            // we ignore it
            return;
        }

        final AdaptationHome leftHome = this.getHomeOnLeft();
        
        final AdaptationHome rightHome = this.getHomeOnRight();

        // The parent is consulted here whatever kind of home this is, unlike the left walk.
        boolean isLeftReferenceOrRefVersion =
                leftHome.isBranchReference() || leftHome.getParent().isBranchReference();

        boolean isRightReferenceOrRefVersion =
                rightHome.isBranchReference() || rightHome.getParent().isBranchReference();

        // On this side the filter applies only when neither home is a reference or a reference
        // version. The same technical datasets as in the left walk are skipped here.
        if (this.isIgnoringTechnicalDatasets
                && !isRightReferenceOrRefVersion && !isLeftReferenceOrRefVersion) {
            if (DirectoryDefaultHomeSpec.INSTANCE.equals(instanceOnRight.getAdaptationName())) {
                return;
            }
            if (ManagerHomeSpec.INSTANCE.equals(instanceOnRight.getAdaptationName())) {
                return;
            }
            if (UserPreferencesHomeSpec.INSTANCE.equals(instanceOnRight.getAdaptationName())) {
                return;
            }
            if (WorkflowExecutionsHomeSpec.INSTANCE.equals(instanceOnRight.getAdaptationName())) {
                return;
            }
            if (InteractionHomeSpec.INSTANCE.equals(instanceOnRight.getAdaptationName())) {
                return;
            }
        }
        final Adaptation instanceOnLeft = leftHome.findAdaptationOrNull(instanceOnRight.getAdaptationName());
        // A dataset present on both sides is compared fully here, so each shared dataset is
        // compared once, from the right-hand walk.
        if (instanceOnLeft == null) {
            this.registerExtraInstanceOnRight(instanceOnRight);
        } else {
            this.compareInstances(instanceOnLeft, instanceOnRight, aScope);
        }
        // Children are visited whether the parent was added or compared, so a whole added subtree
        // is recorded dataset by dataset.
        final List<Adaptation> childrenOnRight = rightHome.findAllChildren(instanceOnRight);
        for (final Adaptation childOnRight : childrenOnRight) {
            this.compareRightInstance(childOnRight, aScope);
        }
    }
    
    private void registerDeltaInstance(final DifferenceBetweenInstances delta) {
        // Each register method creates its list on demand, through the setter so the content type
        // and container are bound.
        if (this.diffValues == null) {
            this.setDiffValues(new DcsDiffInstances());
        }
        this.diffValues.addDiffInstance(delta);
    }
    
    private void registerDeltaInstanceOnAccessRights(final DifferenceBetweenInstances delta) {
        if (this.diffRights == null) {
            this.setDiffRights(new DcsDiffInstances());
        }
        this.diffRights.addDiffInstance(delta);
    }
    
    private void registerDeltaInstanceOnHeader(final DifferenceBetweenInstances delta) {
        if (this.diffHeaders == null) {
            this.setDiffHeaders(new DcsDiffInstances());
        }
        this.diffHeaders.addDiffInstance(delta);
    }
    
    private void registerExtraInstanceOnLeft(final Adaptation extra) {
        // Extras are recorded by dataset reference in the values list, which holds the added and
        // removed names.
        this.getDiffValues().addRemovedInstance(extra.getDatasetReference());
    }
    
    private void registerExtraInstanceOnRight(final Adaptation extra) {
        this.getDiffValues().addAddedInstance(extra.getDatasetReference());
    }

    DcsDiffInstance getDeltaInstanceImpl(final AdaptationName instanceName) {
        // The cast fails if the stored delta is some other implementation. When there is no entry,
        // or no values list, this returns null.
        return (DcsDiffInstance) this.getDeltaInstance(instanceName);
    }
    
    /**
     * Ensures both compared homes are loaded.
     */
    void ensureHomesFirstLevelLoading() {
        {
            // Each side is loaded only if it resolves, so an unset side is skipped without error.
            final DspDataspace homeOnLeft = this.getHomeOnLeft();
            if (homeOnLeft != null) {
                homeOnLeft.ensureLoaded();
            }
        }
        {
            final DspDataspace homeOnRight = this.getHomeOnRight();
            if (homeOnRight != null) {
                homeOnRight.ensureLoaded();
            }
        }
    }
}
