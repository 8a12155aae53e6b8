/*
 * Supplies the choice list and the display labels for a field that holds a dataspace name.
 * getValues delegates to D3DataSpacesSelectorContext, which lists eligible open dataspaces not
 * already used by a delivery branch. displayOccurrence turns a stored name into the dataspace
 * label for the requested locale. checkOccurrence adds no checks of its own.
 */
package com.valbenia.d3.master.constraint;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

/**
 * This class is used to filter all Dataspaces allowed to be used as delivery branches.
 */
@EBXReflection
public final class BranchesSelectorConstraintEnumeration implements ConstraintEnumeration<String> {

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
        // The stored value is resolved as a branch key; when no such dataspace exists, the raw
        // name is shown instead of a label.
        final AdaptationHome lookupHome = repository.lookupHome(HomeKey.forBranchName(aValue));
        if (lookupHome == null) {
            return aValue.toString();
        }
        return lookupHome.getLabel(aLocale);
    }

    @Override
    public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException {
        // A new context on each call means the list reflects the branches that are open at the
        // moment of the call.
        final D3DataSpacesSelectorContext d3Context =
                new D3DataSpacesSelectorContext(aContext.getHome().getRepository());
        return d3Context.getValues(aContext);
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
