package com.valbenia.schema.metadata;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.ComputationRuleWithDependenciesContext;

/**
 * Specialization of {@link com.valbenia.schema.ComputationRuleWithDependencies} for
 * metadata fields linked to system information.
 * 
 */
@EBXReflection
public abstract class MtdComputationRuleForSystem implements ComputationRuleWithDependencies
{
    /**
     * Computes the value of a metadata field linked to system information, ie. the record's
     * last modified time.
     */
    @Override
    @SuppressWarnings("javadoc")
    public Object getValue(final ValueContext aRecord)
    {
        // Only an Adaptation carries system information; any other value context yields null.
        if (!(aRecord instanceof Adaptation))
        {
            return null;
        }
        return getValue((Adaptation) aRecord);
    }

    /**
     * Subclasses read one piece of system information from the record and may return null when it
     * is absent.
     */
    protected abstract Object getValue(Adaptation aRecord);

    /**
     * This method updates dependencies for computed field.
     * @param aContext
     *            ComputationRuleWithDependenciesContext
     * 
     */
    @Override
    public final void setup(ComputationRuleWithDependenciesContext aContext)
    {
        // The field's own node is registered as the dependency to modify.
        aContext.addDependencyToModify(aContext.getSchemaNode());
    }

    /**
     * The same fixed tag applies to every subclass, since the method is final.
     */
    @Override
    public final String getVersionTag()
    {
        return "0.1";
    }

}
