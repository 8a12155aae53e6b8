/*
 * An enumeration facet whose allowed values are a fixed list declared in the schema. The
 * constructor parses the raw strings into occurrences of the associated type and reports compile
 * errors. setupLastFeatures_stepG_core then converts them into a comparator-sorted set of internal
 * values. checkOccurrence and getValues_core(true) read that set, so they rely on stepG having run
 * first. Display and digest use the declared external values.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.schema.definition.FacetEnumOnListConstant;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

final class RtcFacetEnumOnListConstant extends RtcFacetEnumOnList {
    /**
     * Internal form of the values, ordered by getComparator(); it stays null until
     * setupLastFeatures_stepG_core runs.
     */
    private SortedSet<Object> internalValues;
    /**
     * External values in declared order; null when the list is missing or a string entry fails to
     * parse.
     */
    private final List<Object> values;

    public RtcFacetEnumOnListConstant(FacetEnumOnListConstant facet, TNode tnode, SchemaCompiler aCompiler) {
        super(facet, tnode);

        List<Object> rawValues = facet.getRawValues();
        Type associatedType = facet.getAssociatedType();
        // A missing list is a compile error, and the facet keeps no values.
        if (rawValues == null) {
            aCompiler.addSpecificCompilationError(tnode, CompilationMessages.get_FacetEnum_ListConstant_ValueList_Undefined(Severity.ERROR));
            this.values = null;
            return;
        }
        List<Object> formattedValues = new ArrayList<Object>();
        for (Object itemValue : rawValues) {
            Object formattedOccurrence;
            // Strings are parsed as the associated type; any other entry is kept as given.
            if (itemValue instanceof String) {
                try {
                    formattedOccurrence = XsFormats.SINGLETON.parseOccurrence((String) itemValue, associatedType);
                } catch (ConversionException ex) {
                    // The first string that fails to parse aborts the whole list, so later entries
                    // are not examined and values stays null.
                    aCompiler.addSpecificCompilationError(tnode, "Value [" + itemValue + "] in enumeration must be of type ["
                                    + associatedType.getXsTypeName().getBuiltInTypeLabel() + "].");
                    this.values = null;
                    return;
                }
            } else {
                formattedOccurrence = itemValue;
            }
            // A value of the wrong type is reported but still kept in the list.
            if (!tnode.getType().isCompatibleOccurrence(formattedOccurrence, true)) {
                aCompiler.addSpecificCompilationError(tnode, CompilationMessages.get_FacetEnum_ListConstant_Value_InvalidType(Severity.ERROR,
                                formattedOccurrence, formattedOccurrence.getClass().getName()));
            }
            formattedValues.add(formattedOccurrence);

        }
        this.values = formattedValues;
    }

    @Override
    public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) {
        // Membership follows the set's comparator, not equals(), so values the comparator treats
        // as equal count as a match.
        if (internalValues.contains(anOccurrence))
            return;

        // The message shows the rejected value converted back to its external form.
        UserMessage msg = createValidationMessage(convertToExternalValue(anOccurrence), getValidationMessage(), aContext);
        aContext.addMessage(msg);
    }

    @Override
    protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext) {
        return new Object[] { SchemaNodeValueToDisplay.forValueAndContext(newValue, aContext) };
    }

    @Override
    public boolean isEnumerationStatic() {
        return true;
    }

    @Override
    public List<Object> getValues() {
        return values;
    }

    @Override
    protected List<Object> getValues_core(boolean isInternalIccValues, ValueContext aContext) {
        // Internal values come back as a new list in comparator order; external values come back
        // as the declared list itself.
        if (isInternalIccValues)
            return new ArrayList<Object>(internalValues);
        return getValues();
    }

    @Override
    public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext) {
        StringBuilder displayList = new StringBuilder();
        boolean first = true;
        for (Object value : this.getValues()) {
            if (first) {
                first = false;
            } else {
                displayList.append(",  ");
            }
            // Entries are joined with a comma and two spaces, each formatted with the associated
            // type.
            displayList.append(XsFormats.SINGLETON.formatOccurrenceToUnsafeXMLString(value, this.getFacetDefinition().getAssociatedType()));
        }
        return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Enum_Constant(displayList.toString()));
    }

    @Override
    protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler) {
        // Duplicates that the comparator sees as equal collapse into one internal entry.
        internalValues = RCpHelper.newSetOnIccInternalValues(this.getComparator());
        for (Object externalValue : values) {
            Object internalValue = setupInternalValue(externalValue, aCompiler);
            internalValues.add(internalValue);
        }
    }

    @Override
    protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler) {
        // The value set is fixed, so the facet is turned into the static-enumeration form on sets.
        return RcsFacet.buildRcsFacetForEnumerationStatic(this, this.getTNode());
    }

    @Override
    public boolean isWorkingOnInternalIccValue() {
        return true;
    }

    /**
     * A constant list reads no other node, so there is no dependency to add.
     */
    @Override
    protected void setupDependencies_core(SchemaCompiler aCompiler) {
    // NOTHING TO ADD
    }

    /**
     * Digests the raw declared entries through toString(), not the parsed values; a missing list
     * digests nothing.
     */
    @Override
    public final void digestFacet(Digester aDigester) {
        FacetEnumOnListConstant facetDefinition = (FacetEnumOnListConstant) getFacetDefinition();
        List<Object> rawValues = facetDefinition.getRawValues();
        if (rawValues == null)
            return;
        for (Object item : rawValues) {
            aDigester.digest(item.toString());
        }
    }

    /**
     * Returns this same instance, so a linked field shares the value list and internal set.
     */
    @Override
    public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler) {
        return this;
    }
}
