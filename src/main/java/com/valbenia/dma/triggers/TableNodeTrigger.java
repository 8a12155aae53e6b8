/*
 * Prepares and validates node (type definition) records of the meta-model. When a new transient
 * record is not a duplicate, every constraint, property, documentation and error-message field is
 * explicitly set to null. Before creation, a record whose type name already exists with no
 * namespace is rejected unless its category is a root type, in which case creation continues
 * without a UUID. Records named "root" are also left without one; every other record receives the
 * UUID of the creating unit of work.
 */
package com.valbenia.dma.triggers;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.TrgHelper;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateInterface;
import com.daldador.base.misc.UUID;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.utils.CategoryTypeDefinition;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.trigger.BeforeCreateOccurrenceContext;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ValueContextForUpdate;

@EBXReflection
public final class TableNodeTrigger extends TableTrigger
{

    public TableNodeTrigger()
    {
    }

    @Override
    public void setup(TriggerSetupContext aContext)
    {
    }
    
    @Override
    public void handleNewContext(NewTransientOccurrenceContext aContext)
    {
        // A duplicate keeps the values copied from its source record, so the reset below applies
        // only to brand-new records.
        if(aContext.isDuplication())
        {
            return;
        }
        // Each of these fields is set to null so a new node starts with no constraints, advanced
        // properties, documentation or error message, whatever values the transient record would
        // otherwise hold.
        ValueContextForUpdate occurrence = aContext.getOccurrenceContextForUpdate();
        occurrence.setValue(null, MetaModel_All._Root_Node._ConversionErrorMessage);
        occurrence.setValue(null, MetaModel_All._Root_Node._Documentation);
        occurrence.setValue(null, MetaModel_All._Root_Node._Information);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsEnumeration);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsFractionDigit);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsLength);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsMaxLength);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsMinLength);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsPattern);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsSimple_XsTotalDigit);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraint);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintEnumeration);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMaxDynamic);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdMinDynamic);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdTableRef);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdResource);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintEnumerationPath);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdConstraintNomenclaturePath);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdExcludeSegment);
        occurrence.setValue(null, MetaModel_All._Root_Node._ConstraintsAdvanced_OsdExcludeValues);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdAccess);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdAutoIncrement);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdCheckNullInput);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdClass);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdFunction);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdSelect);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdTable);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdTransform);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdTrigger);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdUiBean);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdCategory);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdUDACatalogPath);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_OsdInheritanceSpec);
        occurrence.setValue(null, MetaModel_All._Root_Node._PropertiesAdvanced_DefaultView);
    }
    
    @SuppressWarnings("synthetic-access")
    @Override
    public void handleBeforeCreate(BeforeCreateOccurrenceContext aContext)
            throws OperationException
    {
        // check for record uniqueness
        ValueContext currentOccurrence = aContext.getOccurrenceContext();
        final AdaptationTable table = aContext.getTable();
        table.getTableNode().getNode(MetaModel_All._Root_Node._TypeName);
        final SchemaNode typeNameNode = table.getTableNode().getNode(MetaModel_All._Root_Node._TypeName);
        final SchemaNode namespaceNode = table.getTableNode().getNode(MetaModel_All._Root_Node._TypeNamespace);
        // The type name is read from the record being created, while the nodes above come from the
        // table definition and serve only to build the filter.
        final String typeName = (String)currentOccurrence.getValue(MetaModel_All._Root_Node._TypeName);
        // A record with no type name skips the uniqueness check entirely and goes straight to UUID
        // assignment.
        if(typeName!=null)
        {
            // Only existing records with the same type name and a null namespace count as clashes;
            // a same-named type that has a namespace does not conflict.
            XPathPredicateInterface predicate = 
            		XPathPredicateFactory.createAnd(
            				XPathPredicateFactory.createEqual(typeNameNode,typeName),
            				XPathPredicateFactory.createIsNull((TNode)namespaceNode)); 
            Request request = aContext.getTable().createRequest();
            request.setSpecificFilter(predicate);

            try(RequestResult result = request.execute())
            {
            	if(!result.isEmpty()) 
            	{
            		// The node category string is parsed to tell root types apart from other
            		// categories.
            		CategoryTypeDefinition parse = CategoryTypeDefinition.parse((String)aContext.getOccurrenceContextForUpdate().getValue(MetaModel_All._Root_Node._NodeCategory));
					if(!parse.isRootType()) 
					{
	                    // A non-root type whose name is already taken aborts the creation with a
	                    // name-not-unique error.
	                    throw OperationException.createError(DMAErrorMessages.get_Dma_CreateNode_NameNotUnique(typeName));
					}
					else 
					{
						// A root type may share its name with an existing one, but this early
						// return also skips the UUID assignment below.
						return;
					}
            	}
            }
        }
        // A root node does not get a generated UUID
        if (aContext.getOccurrenceContextForUpdate().getValue(MetaModel_All._Root_Node._TypeName)!=null && "root".equals(aContext.getOccurrenceContextForUpdate().getValue(MetaModel_All._Root_Node._TypeName)))
        {
        	return;
        }
        // As in the node-reference trigger, the cast assumes this runs inside a create-occurrence
        // unit of work, whose UUID is stored in formatted form.
        UUID uuid = ((UowCfCreateOccurrence)TrgHelper.getUnitOfWork(aContext)).getUuid();
        aContext.getOccurrenceContextForUpdate().setValue(uuid.format(), MetaModel_All._Root_Node._Uuid);
	}  

}
