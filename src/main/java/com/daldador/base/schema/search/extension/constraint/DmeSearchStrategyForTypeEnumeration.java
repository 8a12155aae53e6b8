/*
 * Supplies the strategy names that apply to one data model field, and labels a stored strategy
 * key. getValues reads a field path from a sibling of the current value and resolves it against
 * the root node of the data model currently being extended. It then asks DmeSearchHelper for the
 * strategy names fitting that node, taken from the strategy table in the same container. A missing
 * data model, a missing root node, an empty path or a null node gives an empty list.
 * displayOccurrence looks the key up as a primary key in that same table and lets DmeSearchHelper
 * build the label.
 */
package com.daldador.base.schema.search.extension.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.search.extension.DmeSearchHelper;
import com.daldador.base.schema.search.extension.DmeSearchSchemaDefinition;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Enumeration that provides all available strategies for a data model field of a
 * given type.
 */
public final class DmeSearchStrategyForTypeEnumeration implements ConstraintEnumeration<String>
{
    @Override
    public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
    {
        // The node is the field whose strategies are being chosen, found from the current record's
        // field path.
        SchemaNode node = getNode(aContext);
        if (node == null)
        {
            // Without a resolvable field, no strategies are offered.
            return Collections.emptyList();
        }
        // The table is passed to DmeSearchHelper together with the node, so the names come from
        // that table's contents for this field.
        return DmeSearchHelper.getStrategyNamesForNode(getStrategyTable(aContext), node);
    }

    @Override
    public String displayOccurrence(
            String aStrategyKeyValue, 
            ValueContext aContext, 
            Locale aLocale) throws InvalidSchemaException
    {
        // The same table as getValues is used, so display and listing agree on the available
        // strategies.
        AdaptationTable strategyTable = getStrategyTable(aContext);
        // The stored string is parsed as a primary key and looked up directly.
        final Adaptation search =
                strategyTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aStrategyKeyValue));
        // The lookup result, which may be null, and the raw key are both handed to
        // computeStrategyLabel; the label it builds is formatted in the given locale.
        return DmeSearchHelper.computeStrategyLabel(search, aStrategyKeyValue).formatMessage(aLocale);
    }

    /**
     * The body is empty, so no validation message is recorded.
     */
    @Override
	public void checkOccurrence(
            String aValue,
            ValueContextForValidation aValidationContext) throws InvalidSchemaException
    {
    }
    
    @Override
    public void setup(ConstraintContext aContext)
    {        
    }

    @Override
    public String toUserDocumentation(
            Locale aLocale,
            ValueContext aContext) throws InvalidSchemaException
    {
        // No documentation text is supplied, and null is returned.
        return null;
    }
    
    /**
     * Resolves the data model field selected in the current record, returning null at the first
     * missing step.
     */
    private SchemaNode getNode(ValueContext aContext)
    {
       // The data model comes from the static extension context, not from aContext, so this works
       // only while a container data model is available.
       DataModel dataModel = DataModelExtensionContext.getContainerDataModelOrNull();
       if (dataModel == null) return null;
       SchemaNode rootNode = dataModel.getRootNode();
       
       if (rootNode == null) return null;
       
       // Path.PARENT makes the path relative to the current value's parent, so the field path is
       // read from the field beside this one; the value is cast to String.
       String fieldPath = (String) aContext.getValue(Path.PARENT.add(DmeSearchSchemaDefinition._association_fieldPath));
       // A path that StringUtils.isEmpty reports as empty yields no node.
       if (StringUtils.isEmpty(fieldPath)) return null;
       
       // The stored text is parsed into a Path and resolved from the root node.
       return rootNode.getNode(Path.parse(fieldPath));
    }
    
    /**
     * The strategy table sits at a fixed path inside the container adaptation of the table that
     * holds the current value.
     */
    private AdaptationTable getStrategyTable(ValueContext aContext)
    {
        return aContext.getAdaptationTable().getContainerAdaptation().getTable(DmeSearchSchemaDefinition._searchStrategyTablePath);
    }
}
