/*
 * Validates the main table value of a business object model record. The value must be an absolute
 * path to an existing table node in the container data model. That table must also not be the main
 * table of another model, nor appear anywhere in another model's tree of strong relationships. The
 * check passes silently when the value is empty, when there is no container model or root node, or
 * when the current model has no name. At most one error is added, since each failing check
 * returns.
 */
package com.valbenia.schema.extension.businessObjects;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.businessObjects.BusinessObjectModel;
import com.valbenia.schema.businessObjects.BusinessObjectModelRelationship;
import com.valbenia.schema.businessObjects.SchemaBusinessObjectModelHolder;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class DmeBomMainTableConstraint implements Constraint<String>
{
	public DmeBomMainTableConstraint()
	{
		super();
	}

	@Override
	public void setup(ConstraintContext aContext)
	{
		// Nothing to do
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		return null;
	}

	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aContext) throws InvalidSchemaException
	{
		if(StringUtils.isEmpty(aValue))
		{
			return;
		}

		// Path.parse decides relativity; a relative path is reported and stops the check before
		// any lookup.
		Path path = Path.parse(aValue);

		if(path.isRelative())
		{
			aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Path_Absolute(Severity.ERROR));
			return;
		}

		// The container model comes from a static context rather than from aContext; without one
		// there is nothing to resolve the path against.
		DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();

		if(containerDataModelOrNull == null)
		{
			return;
		}

		SchemaNode rootNode = containerDataModelOrNull.getRootNode();

		if(rootNode == null)
		{
			return;
		}

		SchemaNode node = rootNode.getNode(path);

		if(node == null)
		{
			aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Table_NotExist(Severity.ERROR));
			return;
		}
		else if(!node.isTableNode())
		{
			aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_Node_NotTable(Severity.ERROR));
			return;
		}

		// Path.PARENT reaches the sibling Name field of the same record, which identifies the
		// model being validated.
		String currentBomName = (String) aContext.getValue(Path.PARENT.add(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Name));

		if(StringUtils.isEmpty(currentBomName))
		{
			return;
		}
		
		// The cast relies on the root node being a TNode; any other implementation would throw
		// ClassCastException here.
		Schema schema = ((TNode)(rootNode)).getSchema();
		
		SchemaBusinessObjectModelHolder boHolder = schema.getDataModelBundle().getSchemaBusinessObjectModelsHolder();

		List<BusinessObjectModel> businessObjectModels = boHolder.getBusinessObjectModels();
		
		for (BusinessObjectModel bo : businessObjectModels)
		{
			// The model being validated is skipped by name, so its own main table does not count
			// as a conflict.
			if(currentBomName.equals(bo.getName()))
			{
				continue;
			}
			
			// Nodes are compared by identity, which works because both come from the same compiled
			// schema.
			if(bo.getTableNode()==node)
			{
				aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(Severity.ERROR,currentBomName,node.getPathInSchema().format(),bo.getName()));
				return;
			}
			
			// Example: model "Order" has main table /root/Order and a strong child /root/Line; if
			// "X" sets /root/Line, the walk finds it and reports that "X" uses /root/Line, already
			// used by "Order".
			if(!checkTableRecursively(node,bo.getStrongRelationshipsChildren(),bo,currentBomName,aContext)) {
				return;
			}
		}

	}

	/**
	 * Depth-first walk over strong relationship children; it adds the message and returns false at
	 * the first match, and returns true for a null or empty list.
	 */
	private boolean checkTableRecursively(SchemaNode aTargetTableNode,
			List<BusinessObjectModelRelationship> relationships,
			BusinessObjectModel bo,
			String aContainerBOMName,
			ValueContextForValidation aContext) {
		if (relationships==null || relationships.isEmpty()) {
			return true;
		}
		
		for (BusinessObjectModelRelationship rsh : relationships) {
			if (aTargetTableNode==rsh.getTableNode()) {
				aContext.addMessage(CompilationMessages.get_Schema_Extension_BusinessObjects_MainTable_AlreadyUsed(Severity.ERROR,aContainerBOMName,aTargetTableNode.getPathInSchema().format(),bo.getName()));
				return false;
			}
			
			if (!checkTableRecursively(aTargetTableNode,rsh.getStrongRelationshipsChildren(),bo,aContainerBOMName,aContext)) {
				return false;
			}
		}

		
		return true;
	}
}
