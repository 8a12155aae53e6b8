/*
 * Lists the open versions derived from the dataspace named in the same record's Branch field and
 * shows each version by its label. getValues reads the branch name from a sibling path and
 * resolves the branch home. It then keeps open versions that are neither technical nor branches
 * and that have that home as an ancestor. A missing or unknown branch gives an empty list;
 * checkOccurrence adds no validation, and setup declares no dependency.
 */
package com.valbenia.d3.master.constraint;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.valbenia.build.EBXReflection;
import com.valbenia.d3.master.MasterPaths;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class is used to provide the open versions of the selected delivery branch.
 */
@EBXReflection
public final class VersionsSelectorConstraintEnumeration implements ConstraintEnumeration<String> {

    @Override
    public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext)
            throws InvalidSchemaException {
    }

    @Override
    public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale)
            throws InvalidSchemaException {
        if (aValue == null) {
            return null;
        }
        final Repository repository = aContext.getHome().getRepository();
        // The name is resolved as a version key rather than a branch key, and an unknown name is
        // shown raw.
        final AdaptationHome lookupHome = repository.lookupHome(HomeKey.forVersionName(aValue));
        if (lookupHome == null) {
            return aValue.toString();
        }
        return lookupHome.getLabel(aLocale);
    }

    @Override
    public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException {
        // Find branch key
        final Path path = Path.SELF;
        // PARENT plus the Branch path reads a sibling field in the same record, which assumes this
        // field sits beside Branch.
        final String branchName =
                (String) aContext.getValue(Path.PARENT.add(MasterPaths._DeliveryBranch._Branch));
        if (branchName == null) {
            // Delivery branch is not defined
            return new ArrayList<>();
        }
        final BranchKey branchKey = HomeKey.forBranchName(branchName);

        // A branch name can still be stored after its dataspace is gone, so the lookup may return
        // null.
        final AdaptationHome branchHome = aContext.getHome().getRepository().lookupHome(branchKey);
        if (branchHome == null) {
            // Delivery branch does not exist
            return new ArrayList<>();
        }
        return getVersionNames(branchHome);
    }

    private List<String> getVersionNames(AdaptationHome adaptationHome) {
        // Open versions derived from the given branch
        final List<String> versions = new ArrayList<>();
        // Every open version in the repository is scanned, so the cost grows with the total number
        // of open versions, not with those under this branch.
        for (final AdaptationHome version : RepositoryBridge.getAllOpenVersions(adaptationHome
                .getRepository())) {
            if (version.isTechnicalBranch()) {
                continue;
            }
            // Branch homes are skipped, so the list holds only versions.
            if (version.isBranch()) {
                continue;
            }
            if (adaptationHome.isAncestorOf(version)) {
                versions.add(version.getKey().getName());
            }
        }

        // The list order follows the order the repository returns its open versions in.
        return versions;
    }

    @Override
    public void setup(ConstraintContext aContext) {
        // Do nothing.
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext)
            throws InvalidSchemaException {
        return null;
    }
}
