/*
 * Decides which rule records a reference field may offer. accept wraps each candidate record as a
 * rule and hands it to displayRule, together with the context of the field being edited.
 * displayRule reads that field's schema path and picks the matching branch. Most branches accept
 * the rule only if its class is assignable to the bean type that kind of field needs, such as a
 * trigger, a constraint or a label renderer. A rule without a class, or a field that matches no
 * branch, is rejected.
 */
package com.valbenia.dma.constraint;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpComponentLibrary;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.rule.BeanTypeDefinition;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.TableRefFilterContext;

import java.util.Locale;

/**
 * 
 * Filter on table rule for table ref table
 * 
 */
@EBXReflection
public final class RuleTableRefFilter implements TableRefFilter
{
	/**
	 * Called for each rule
	 */
	@Override
	public boolean accept(Adaptation anAdaptation, ValueContext aContext)
	{
		//rule
		DmpComponentLibrary rule = DmpFactory.newBOAndRuleForRead(anAdaptation);
		// The answer depends only on this rule and the field in aContext, not on the other
		// candidates.
		return displayRule(rule, aContext);
	}

	/**
	 * Nothing to prepare; everything needed comes with each accept call.
	 */
	@Override
	public void setup(TableRefFilterContext aContext)
	{
		// ignore
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	// Utilities method
	//
	///////////////////////////////////////////////////////////////////////////////

	/**
	 * 
	 * Test if current rule can be added for reference
	 * 
	 */
	public boolean displayRule(DmpComponentLibrary rule, ValueContext currentContext)
	{
		// current node
		SchemaNode currentNode = currentContext.getNode();

		// local node
		Path nodePath = Path.SELF.add(currentNode.getPathInAdaptation());

		// A rule whose class is null is never offered.
		Class<?> ruleClass = rule.getRuleClass();

		// No class -> error -> not display
		if (ruleClass == null) return false;

		// Schema documentation
		if (currentNode.getPathInAdaptation().equals(MetaModel_All._Root_Schema_Documentation_OsdClass))
		{
			// The two schema-level fields are matched on the plain path in the adaptation. Every
			// later branch compares nodePath, the same path prefixed with Path.SELF.
			return BeanTypeDefinition.SchemaDocumentation_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Schema extensions
		if (currentNode.getPathInAdaptation().equals(MetaModel_All._Root_Schema_Extension_OsdClass))
		{
			return BeanTypeDefinition.SchemaExtensions_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// UI bean editor
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdUiBean_OsdClass))
		{
			// isAssignableFrom accepts the required type itself and any class that extends or
			// implements it.
			return BeanTypeDefinition.UIBeanEditor_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Computation
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdFunction_OsdClass))
		{
			// Example: a class implementing only the computation-with-dependencies type fails the
			// first test but passes the second, so it is still offered for computations.
			return BeanTypeDefinition.ValueFunction_TYPE.getClassType().isAssignableFrom(ruleClass)
			        || BeanTypeDefinition.ComputationRuleWithDependencies_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Trigger
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTrigger_OsdClass))
		{
			// The table comes from the context of the field being edited.
			AdaptationTable adaptationTable = currentContext.getAdaptationTable();
			// Without a table in the context no trigger is offered.
			if (adaptationTable == null) return false;

			// Only on node and node ref
			if ((!adaptationTable.getTablePath().equals(MetaModel_All._Root_NodeRef.getPathInSchema()))
			        && (!currentContext.getAdaptationTable().getTablePath().equals(MetaModel_All._Root_Node.getPathInSchema())))
			{
				// Trigger rules are offered only while editing the node table or the node
				// reference table.
				return false;
			}

			// The entity is built from the same context, so isTable and isUnderTable describe the
			// node being edited.
			DmpEntity entity = DmpFactory.newEntityForRead(currentContext);
			// On a table, or anywhere under a table, only table triggers fit. Elsewhere both
			// instance triggers and table triggers are accepted.
			if ((entity.isTable()) || (entity.isUnderTable()))
			{
				return BeanTypeDefinition.TableTrigger_TYPE.getClassType().isAssignableFrom(ruleClass);
			}
			return BeanTypeDefinition.InstanceTrigger_TYPE.getClassType().isAssignableFrom(ruleClass)
			        || BeanTypeDefinition.TableTrigger_TYPE.getClassType().isAssignableFrom(ruleClass);

		}
		// UiTableFilter
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_Filter_Listefilter_OsdBean_OsdClass))
		{
			// Each remaining branch follows one pattern: one field path paired with one or two
			// required bean types.
			return BeanTypeDefinition.UITableFilter_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// ConstraintEnumeration
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintEnumeration_OsdClass))
		{
			return BeanTypeDefinition.ConstraintEnumeration_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// ConstraintNomenclature
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintNomenclature_OsdClass))
		{
			return BeanTypeDefinition.ConstraintNomenclature_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Constraint
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraint_OsdClass))
		{
			return BeanTypeDefinition.Constraint_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// ConstraintOnTable
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdConstraintOnTable_OsdClass))
		{
			return BeanTypeDefinition.ConstraintOnTable_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// UiLabelRendererForHierarchy
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_OsdClass_OsdClass))
		{
			return BeanTypeDefinition.UILabelRendererForHierarchy_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// UiLabelRendererForTable
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_DefaultLabel_ProgrammaticLabel_OsdClass))
		{
			return BeanTypeDefinition.UILabelRendererForTable_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Programmatic filter for TableRef
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_FilterSpecification_ProgrammaticFilterSpec_OsdClass))
		{
			return BeanTypeDefinition.TableRefFilter_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Transform for associations
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTransform_OsdClass))
		{
			return BeanTypeDefinition.Transform_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Table Ref label
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdTableRef_Label_ProgrammaticLabel_OsdClass))
		{
			return BeanTypeDefinition.TableRefDisplay_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Service permission
		else if (nodePath.equals(MetaModel_All._Root_Service._Permission_OsdClass))
		{
			// Both the plain permission type and the one for hierarchies are accepted.
			return BeanTypeDefinition.ServicePermission_TYPE.getClassType().isAssignableFrom(ruleClass)
			        || BeanTypeDefinition.ServicePermissionForHierarchy_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Ajax component
		else if (nodePath.equals(MetaModel_All._Root_AjaxComponents._Component_OsdClass))
		{
			return BeanTypeDefinition.UIAjaxComponent_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Form layout
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdTable_UiFormLayout_OsdClass))
		{
			// A form layout field accepts either a layout bean or a record form factory.
			return BeanTypeDefinition.UIFormLayout_TYPE.getClassType().isAssignableFrom(ruleClass)
			        || BeanTypeDefinition.UserServiceRecordFormFactory_Type.getClassType().isAssignableFrom(ruleClass);
		}
		// Association record form
		else if (nodePath.equals(MetaModel_All._Root_Node._PropertiesAdvanced_OsdAssociation_RecordForm_OsdClass))
		{
			return BeanTypeDefinition.UserServiceAssociationRecordFormFactory_Type.getClassType().isAssignableFrom(ruleClass);
		}
		// Widget custom (UI)
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_WidgetCustom_OsdClass))
		{
			return BeanTypeDefinition.UIWIDGET_CUSTOM_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Dataspace filter (constraint)
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDataspaceSetConstraint_Filter_OsdClass))
		{
			return BeanTypeDefinition.DataspaceFilter_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// Dataset filter (constraint)
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._ConstraintsAdvanced_OsdDatasetSetConstraint_Filter_OsdClass))
		{
			return BeanTypeDefinition.DatasetFilter_TYPE.getClassType().isAssignableFrom(ruleClass);
		}
		// BO
		else if (nodePath.equals(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdClass_OsdClass))
		{
			// For the business object class field the class type is not checked; any rule not
			// flagged as built in is offered.
			return !rule.isBuiltInRule();
		}

		// Fields not listed above offer no rule at all.
		return false;
	}

	/**
	 * No user documentation is provided.
	 */
	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException
	{
		// ignore
		return null;
	}

}
