package com.daldador.adaptation;

import com.daldador.adaptation.validation.DataspaceValidationReport;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.service.Profile;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents an EBX5 dataspace.
 * 
 */
@EBXPublicAPI
public abstract class AdaptationHome  {

    /**
     * Fixed at construction. isBranch, isVersion, isBranchReference and toDisplayString all derive
     * from this key.
     */
    private final HomeKey key;

    protected AdaptationHome(final HomeKey aKey) {
        this.key=aKey;
    }

    /**
     * @param aName
     * @return the adaptation, null if the adaptation cannot be found in this dataspace
     *
     */
    public final Adaptation findAdaptationOrNull(final AdaptationName aName) {
        return  findContentOrNull(aName);
    }

    /**
     * Internal method that returns a {@link CfContent} instead of an {@link Adaptation}
     * 
     * @param aName
     * @return the adaptation, null if the adaptation cannot be found in this dataspace
     */
    protected final CfContent findContentOrNull(final AdaptationName aName) {

        // A null name yields null instead of an exception.
        if (aName == null)
            return null;

        // The lookup is delegated to the name itself, so each AdaptationName subclass defines how
        // it resolves.
        return aName.basicLookupContent(this);

    }

    /**
     * Returns the parent of the given adaptation.
     * @deprecated
     */
    @Deprecated
    public final Adaptation findParent(final Adaptation aDataSetOrRecord) {
        return aDataSetOrRecord.getParent();
    }

    public abstract List<Adaptation> findAllChildren(Adaptation aDataset);

    /**
     * Find the descendant for an adaptation (a dataset or a record).
     */
    public abstract List<Adaptation> findAllDescendants(Adaptation aLeafInstance);

    /**
     * List all root adaptations contained in this dataspace.
     */
    public abstract List<Adaptation> findAllRoots();

    public final HomeKey getKey() {
        return key;
    }

    public abstract Profile getOwner();

    public abstract Profile getCreator();

    public abstract UserMessage getLabel();

    public abstract String getLabel(Locale aLocale);

    public abstract String getLabelOrName(Locale aLocale);

    /**
     * Returns the "label or name" of this dataspace as an UserMessage.
     * @return the "label or name" of this dataspace
     */
    public abstract UserMessage getLabelOrNameAsUserMessage();

    public abstract UserMessage getDescription();

    public abstract String getDescription(Locale aLocale);

    public abstract Date getCreationDate();

    /**
     * Gives the {@link Date} at which this dataspace can be terminated.
     *
     * @return a {@link Date}.
     */
    public abstract Date getTerminationDate();

    public abstract AdaptationHome getParent();

    public abstract AdaptationHome getParentBranch();

    public abstract List<AdaptationHome> getBranchChildren();

    public abstract List<AdaptationHome> getVersionChildren();

    public abstract Repository getRepository();

    /**
     * Checks if this dataspace refers to a branch.
     * 
     * @return <code>true</code> if the key of this dataspace defines a branch.
     */
    public final boolean isBranch() {
        return getKey().isBranch();
    }

    /**
     * Checks if this dataspace refers to the reference dataspace.
     * 
     * @return <code>true</code> if this dataspace represents the reference dataspace and <code>false</code> otherwise.
     */
    public final boolean isBranchReference() {
        // Compares the key by equals with Repository.REFERENCE, not by identity.
        return Repository.REFERENCE.equals(this.key);
    }

    /**
     * Checks if this dataspace refers to a branch that is open.
     * 
     * @return <code>true</code> if this dataspace defines an open branch and <code>false</code> otherwise.
     */
    public final boolean isOpenBranch() {
        return isBranch() && isOpen();
    }

    /**
     * Checks if this dataspace refers to a version that is open (i.e. not been closed yet).
     * 
     * @return <code>true</code> if this dataspace is an open version and <code>false</code> otherwise.
     */
    public final boolean isOpenVersion() {
        return isVersion() && isOpen();
    }

    /**
     * Checks if this dataspace is open.
     * 
     * @return <code>true</code> is this dataspace is open and <code>false</code> otherwise.
     */
    public abstract boolean isOpen();

    public abstract boolean isLockedBranch();

    /**
     * Deprecated and not used anymore.
     * 
     * @deprecated
     * @return false
     */
    @Deprecated
    public final boolean isMarkedForPurge() {
        // Always false, whatever the dataspace state.
        return false;
    }

    /**
     * Checks if this dataspace is marked for purge of the history records.
     */
    public abstract boolean isMarkedForHistoryPurge();

    /**
     * Checks if given adaptation home is a descendant home of this one.
     * 
     * @param anotherHome is the adaptation home for the check
     * @return <code>true</code> if the given home is descendant of this home, <code>false</code> otherwise.
     */
    public final boolean isAncestorOf(AdaptationHome anotherHome) {
        // A dataspace is never its own ancestor. A null argument throws NullPointerException when
        // its parent is read.
        if (this == anotherHome) {
            return false;
        }
        AdaptationHome parent = anotherHome.getParent();
        // Walks up from the other dataspace's parent until the chain ends. The result is true only
        // if this dataspace appears on that chain.
        while (null != parent) {
            if (this == parent)
                return true;
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * @return true iff is a version, either open or closed.
     */
    public final boolean isVersion() {
        return getKey().isVersion();
    }

    /**
     * @return true iff is a version with a descendant branch.
     */
    public final boolean isInitialVersion() {
        // An initial version is a version with at least one child branch.
        return isVersion() && !getBranchChildren().isEmpty();
    }

    public final String toDisplayString(final Locale aLocale) {
        return getKey().toDisplayString(aLocale);
    }

    /** 
     * Returns the map of validation reports.
     * 
     * @param aMinimalSeverity the minimal severity level
     * @return the map of validation reports for each adaptation.
     * @deprecated use {@link #getValidationReport(Severity)}
     */
    @Deprecated
    public abstract Map<AdaptationName, ValidationReport> getValidationReportsMap(Severity aMinimalSeverity);

    /**
     * Returns the validation report for the dataspace.
     * 
     * @param aValidationSpec 
     * @return the validation report for this dataspace
     */
    public abstract DataspaceValidationReport getValidationReport(ValidationSpec aValidationSpec);

    /** 
     * Gets the validation report for this dataspace.
     * 
     * @param aMinimalSeverity the minimal severity level
     * @return the validation report for this dataspace
     */
    public abstract DataspaceValidationReport getValidationReport(Severity aMinimalSeverity);

    /**
     * Calls {@link Adaptation#resetValidationReport(boolean)} on all root datasets.
     */
    public final void resetValidationReports() {
        // The log line names the dataspace kind: "version" when isVersion() is true, "branch"
        // otherwise.
        final StringBuilder sb = new StringBuilder(100);
        sb.append("Reset validation reports of datasets in ");
        sb.append(isVersion() ? "version " : "branch ");
        sb.append(getKey().getName());
        sb.append(".");
        VM.log.kernelInfo(sb.toString());

        // Only root datasets are reset directly. The true argument is passed to each of them.
        final List<? extends Adaptation> roots = findAllRoots();
        for (Adaptation root : roots) {

            root.resetValidationReport(true);
        }
    }

    public final boolean isTechnicalBranch() {
        return HomeSpecs.SINGLETON.isReservedBranch(this);
    }

    public abstract boolean isUsedByValidation();

    /**
     * Checks if this dataspace is a technical version.
     * 
     * @return <code>true</code> if given version a technical one
     */
    public final boolean isTechnicalVersion() {
        // A dataspace that is not a version is never a technical version.
        if (!this.isVersion()) {
            return false;
        }

        // An initial version is technical as soon as one of its child branches is technical.
        if (this.isInitialVersion()) {
            for (AdaptationHome child : getBranchChildren()) {
                if (child.isTechnicalBranch()) {
                    return true;
                }
            }
        }

        // In every other case, the answer comes from the branch this version belongs to.
        return getParentBranch().isTechnicalBranch();
    }

    /**
     * Looks up an occurrence.
     * 
     * @param aKey 
     * @return the occurrence or <code>null</code> if there's none.
     */
    protected abstract CfOccurrence _lookupOccurrence(CfKey aKey);

    protected abstract DstDataset lookupDataset(AdaptationReference name);

}
