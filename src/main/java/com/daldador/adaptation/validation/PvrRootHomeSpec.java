package com.daldador.adaptation.validation;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.validation.persistence.PvrRepositoryManager;
import com.daldador.base.persistence.RuntimeStoreException;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.text.UserMessage;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpec_Reserved;
import com.valbenia.service.OperationException;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * Spec shared by the two fixed homes of validation: the root validation branch and the
 * empty-report snapshot. Both instances are created once here, since the constructor is private.
 */
public final class PvrRootHomeSpec extends HomeSpec_Reserved {

    public static final HomeKey BRANCH = HomeKey.forBranchName("ebx-validationReport");

    public static final HomeKey SNAPSHOT_EMPTY_REPORT = HomeKey.forVersionName("ebx-validationReport-empty");

    public static final PvrRootHomeSpec SPEC_BRANCH = new PvrRootHomeSpec(BRANCH);

    public static final PvrRootHomeSpec SPEC_SNAPSHOT_EMPTY_REPORT = new PvrRootHomeSpec(SNAPSHOT_EMPTY_REPORT);

    private final HomeKey key;

    /**
     * Set to true when dataspaces are allowed to close.
     * Else, it's not allowed to close validation reports
     */
    static volatile boolean ALLOW_CLOSING = false;

    private PvrRootHomeSpec(HomeKey aHomeKey) {
        this.key = aHomeKey;
    }

    @Override
    public HomeKey getHomeKey() {
        return this.key;
    }

    @Override
    public UserMessage getHomeLabel() {
        return null;
    }

    @Override
    public UserMessage getHomeDescription() {
        return null;
    }

    @Override
    protected FunctionalCategory getFunctionalCategoryOrNull() {
        return null;
    }

    @Override
    public boolean isLoadingStrategyToPreloadAndValidate() {
        return false;
    }

    @Override
    public boolean isForbiddenToCreateDataSet(
            SchemaName aSchemaName,
            AdaptationName anInstanceName) {
        return false;
    }

    @Override
    public boolean isForbiddenToCloseDataspace() {
        // Inverse of ALLOW_CLOSING: while the flag keeps its initial false, neither root home may
        // be closed. Because the flag is volatile, a change is seen by other threads on their next
        // call.
        return !ALLOW_CLOSING;
    }

    public static void initializeInstance(CfRepository aRepository){
        try {
            installRootValidationBranch(aRepository);
        } catch (OperationException ex) {
            // Turns the checked OperationException into a RuntimeStoreException, keeping it as the
            // cause, so callers need not declare it.
            throw new RuntimeStoreException("Could not initialize root validation branch.", ex);
        }
    }

    private static void installRootValidationBranch(CfRepository aRepository) throws OperationException{
        PvrRepositoryManager.installRootValidationBranch(aRepository);
    }

    /**
     * Indicates it's the root branch or the root snapshot (AdaptationHome version)
     *
     * @param aDataspace the dataspace to test
     * @return true if the given dataspace is the root branch or the root snapshot, false if null
     */
    public static boolean isRootOrRootSnapshot(AdaptationHome aDataspace) {
        if (aDataspace == null) {
            return false;
        }
        return isRootOrRootSnapshot(aDataspace.getKey());
    }

    /**
     * Indicates it's the root branch or the root snapshot (HomeKey)
     *
     * @param aDataspaceKey the dataspace key to test
     * @return true if the given key is the root branch or the root snapshot
     */
    public static boolean isRootOrRootSnapshot(HomeKey aDataspaceKey) {
        // equals is called on the constants, so a null key yields false instead of a
        // NullPointerException.
        return BRANCH.equals(aDataspaceKey) || SNAPSHOT_EMPTY_REPORT.equals(aDataspaceKey);
    }

    /**
     * Indicates it's the root snapshot (DspDataspace version)
     *
     * @param aDataspace the dataspace to test
     * @return true if the given dataspace is the root snapshot, false if null
     */
    public static boolean isRootSnapshot(DspDataspace aDataspace) {
        if (aDataspace == null) {
            return false;
        }
        // Only the empty-report snapshot matches here; the root branch yields false.
        return SNAPSHOT_EMPTY_REPORT.equals(aDataspace.getKey());
    }

}
