/*
 * Filters the business object models offered from a Relationships record. A model is kept only
 * when its main table path equals the target table of the relationship named in that record.
 * Missing input keeps every candidate: no relationship path, no main table, no container data
 * model or no root node. A relationship path that does not lead to a node with a relationship and
 * a table node rejects the candidate. setup registers the fixed message used when a value fails
 * the filter.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

import java.util.Locale;

@EBXReflection
public final class DmeBomRelationshipSubBOTableRefFilter implements TableRefFilter
{

    @Override
    public boolean accept(
        final Adaptation aRecord,
        final ValueContext aContext)
    {
        // The filtered field sits inside a Relationships record, so PARENT plus the last step
        // "relationship" reaches the sibling field, that is ../relationship, which holds the path
        // string.
        final String relationship =
            (String) aContext.getValue(Path.PARENT.add(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship.getLastStep()));
        if (StringUtils.isEmpty(relationship))
        {
            // With nothing to compare against yet, every model is offered.
            return true;
        }
        final String mainTable = (String) aRecord.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);
        if (StringUtils.isEmpty(mainTable))
        {
            return true;
        }

        final DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
        if (containerDataModelOrNull == null)
        {
            return true;
        }
        final SchemaNode rootNode = containerDataModelOrNull.getRootNode();
        if (rootNode == null)
        {
            return true;
        }
        final SchemaNode relationshipNode = rootNode.getNode(Path.parse(relationship));
        if (relationshipNode == null)
        {
            // From here on, a broken chain rejects the candidate instead of accepting it: a
            // relationship is named, but no target table can be found for it.
            return false;
        }
        SchemaNodeExplicitRelationship explicitRelationship = relationshipNode.getRelationship();
        if (explicitRelationship == null)
        {
            return false;
        }
        SchemaNode tableNode = explicitRelationship.getTableNode();
        if (tableNode == null)
        {
            return false;
        }
        // Compares the relationship's target table path in the dataset with the parsed main table;
        // for example, a main table "/root/Item" matches only a relationship whose table node is
        // at /root/Item.
        return tableNode.getPathInAdaptation().equals(Path.parse(mainTable));
    }

    @Override
    public void setup(final TableRefFilterContext aContext)
    {
        // The message is a fixed English literal, so it does not follow the user's locale.
        aContext.addFilterErrorMessage("The main table of this business object must be the same as the target table of the current relationship.");
    }

    @Override
    public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
    {
        return null;
    }

}
