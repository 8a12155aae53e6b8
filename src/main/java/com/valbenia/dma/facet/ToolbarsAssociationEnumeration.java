/*
 * Supplies and checks the toolbar names allowed in an association's default-view toolbar fields.
 * getValues picks a toolbar location from the field being edited, collects the data model's
 * toolbars activated there, and then appends those of the target table's schema. checkOccurrence
 * validates a value against that list, and displayOccurrence turns a stored name into a localized
 * label. Both getValues and displayOccurrence resolve the target table through getTargetSchema.
 */
package com.valbenia.dma.facet;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.association.OsdAssociationDefinition;
import com.valbenia.dma.association.OsdAssociationHelper;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAdapterNode;
import com.valbenia.ui.toolbar.internal.CtbBeanToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class ToolbarsAssociationEnumeration implements ConstraintEnumeration<String>{
	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
	throws InvalidSchemaException
	{
		List<String> values=getValues(aValidationContext);
		if (values==null || !values.contains(aValue))
		{
			// A name outside the list is reported as a WARNING-severity message rather than at a
			// higher severity.
			UserMessageRef msg = DMAErrorMessages.get_Dma_Association_Toolbar_Unknown(aValue);
			msg.setSeverity(Severity.WARNING);
			aValidationContext.addMessage(msg);
		}
	}

	@Override
	public void setup(ConstraintContext aContext) {
  	// no use
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext) throws InvalidSchemaException {
		return null;
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException {
		// defined toolbars in the DMA Extension of the model
		// and available toolbars defined in the target table extension
		List<String> toolbars=new ArrayList<>();

		// context of the toolbar
		ToolbarLocation aLocation=null;
		// Only the last path step is compared, so the field is matched by its name alone.
		// TabularViewTop maps to ASSOCIATION_TOP, TabularViewRow maps to ASSOCIATION_ROW, and any
		// other field yields an empty list.
		if(aContext.getNode().getPathInAdaptation().getLastStep().equals(MetaModel_All._Root_NodeRef.
				_PropertiesAdvanced_DefaultView_Toolbars_TabularViewTop.getLastStep()))
		{
			aLocation = ToolbarLocation.ASSOCIATION_TOP;
		}
		else if (aContext.getNode().getPathInAdaptation().getLastStep().equals(MetaModel_All._Root_NodeRef.
				_PropertiesAdvanced_DefaultView_Toolbars_TabularViewRow.getLastStep()))
		{
			aLocation = ToolbarLocation.ASSOCIATION_ROW;
		}

		if(aLocation==null)
			return toolbars;

		// keep defined toolbars for this DataModel
		DmpEntity currentEntity=DmpFactory.newEntityForRead(aContext);
		List<CtbAdapterNode> ctbDefinitions=currentEntity.getDataModel().getToolBars();
		// Model toolbars come first, in definition order. Entries whose adapter node holds no
		// toolbar bean are skipped, as are toolbars not activated for the chosen location.
		for(CtbAdapterNode toolbar:ctbDefinitions)
		{
			CtbBeanToolbar toolbarBean=toolbar.getToolbar();
			if(toolbarBean==null)
				continue;
			if(!toolbarBean.isActivatedForLocation(aLocation))
				continue;
			toolbars.add(toolbarBean.getName());
		}

		// add also available toolbars defined in the target table extension
		Schema targetSchema=getTargetSchema(aContext);
		// When no target table can be resolved, only the model's own toolbars are offered.
		if(targetSchema==null)
			return toolbars;

		Iterator<CtbBeanToolbar> availableToolbars=targetSchema.getToolbarHolder().getToolbars(aLocation);
		while(availableToolbars.hasNext())
		{
			CtbBeanToolbar toolbar=availableToolbars.next();
			String toolbarName=toolbar.getName();
			// Target-table toolbars are appended after the model ones, and names already present
			// are skipped. For example, model toolbars [A, B] and target toolbars [B, C] give [A,
			// B, C].
			if(!toolbars.contains(toolbarName))
				toolbars.add(toolbarName);
		}

		return toolbars;
	}

	/**
	 * Resolves the association's target table through a system session created from the context's
	 * repository on every call. Returns null when no target table node is found.
	 */
	private Schema getTargetSchema(ValueContext aContext)
	{
		DmpEntity currentEntity=DmpFactory.newEntityForRead(aContext);
		SessionImpl session=SessionImpl.createSessionForSystem(aContext.getHome().getRepository());
		TNode targetTableNode=OsdAssociationHelper.getTargetTableNode(currentEntity, session);
		if(targetTableNode==null)
			return null;

		return targetTableNode.getSchema();
	}

	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
	throws InvalidSchemaException
	{
		// get the current entity
		// and the true definition of the association (inherited or not)
		String toolbarName=aValue;
		DmpEntity currentEntity=DmpFactory.newEntityForRead(aContext);
		OsdAssociationDefinition definition=currentEntity.getInheritedOsdAssociationDefinition();
		// Without an inherited association definition, the raw stored name is shown unchanged.
		if(definition==null)
			return toolbarName;

		List<CtbAdapterNode> ctbDefinitions=currentEntity.getDataModel().getToolBars();
		// Model toolbars are matched by name only, whatever their location. A match here takes
		// precedence over a target-table toolbar with the same name.
		for(CtbAdapterNode toolbar:ctbDefinitions)
		{
			CtbBeanToolbar toolbarBean=toolbar.getToolbar();
			if(toolbarBean==null)
				continue;
			if(!toolbarName.equals(toolbarBean.getName()))
				continue;

			return toolbarBean.getLabelOrName(aLocale);
		}

		Schema targetSchema=getTargetSchema(aContext);
		if(targetSchema==null)
			return toolbarName;

		// Next tries the target schema's own toolbar lookup, and falls back to the raw name when
		// that finds nothing.
		CtbBeanToolbar toolbar=targetSchema.getToolbarHolder().lookupToolBar(toolbarName);
		if(toolbar==null)
			return toolbarName;

		return toolbar.getLabelOrName(aLocale);
	}
}
