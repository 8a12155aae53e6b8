/*
 * Writes the validation pane of an association form with three sections: min occurs, max occurs
 * and constraint predicate. Every section uses the same nesting. An outer row is labelled by its
 * node, a table form row sits inside it, and an unlabelled inner row holds the node's widget. The
 * three levels are closed in reverse order of opening, and the sections are written one after
 * another.
 */
package com.valbenia.dma.association;

import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.ui.form.UIFormContext;
import com.valbenia.ui.form.UIFormPane;
import com.valbenia.ui.form.UIFormPaneWriter;
import com.valbenia.ui.form.UIFormRow;

public final class OsdAssociationFormLayoutPane_Validation implements UIFormPane
{
	/**
	 * Stored from the constructor and returned by getParentLayout; writePane does not read it.
	 */
	private final UIFormContext parentLayout;
	public OsdAssociationFormLayoutPane_Validation(UIFormContext aParent)
	{
		this.parentLayout = aParent;
	}
	
	protected UIFormContext getParentLayout()
	{
		return parentLayout;
	}


	@Override
	public void writePane(UIFormPaneWriter aWriter, UIFormContext aContext)
	{
		// The outer row takes its label from the min-occurs node, so the inner row below hides its
		// own label to avoid showing it twice.
		UIFormRow minOccursFormRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs);
		aWriter.startFormRow(minOccursFormRow); // Presence
		aWriter.startTableFormRow();

		UIFormRow widgetFormRow = aWriter.newFormRow();
		widgetFormRow.setLabelDisplayed(false);
		aWriter.startFormRow(widgetFormRow);
		aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs);
		aWriter.endFormRow();
		
		aWriter.endTableFormRow();
		aWriter.endFormRow();
		
		// Same nesting for max occurs; each end call must follow its matching start call.
		UIFormRow maxOccursFormRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs);
		aWriter.startFormRow(maxOccursFormRow); // Maximum occurs
		aWriter.startTableFormRow();

		UIFormRow maxWidgetFormRow = aWriter.newFormRow();
		maxWidgetFormRow.setLabelDisplayed(false);
		aWriter.startFormRow(maxWidgetFormRow);
		aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs);
		aWriter.endFormRow();
		
		aWriter.endTableFormRow();
		aWriter.endFormRow();
		
		// Same nesting for the constraint predicate, the last section of the pane.
		UIFormRow constraintFormRow = aWriter.newFormRow(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate);
		aWriter.startFormRow(constraintFormRow); // Constraint Predicate
		aWriter.startTableFormRow();

		UIFormRow constraintWidgetFormRow = aWriter.newFormRow();
		constraintWidgetFormRow.setLabelDisplayed(false);
		aWriter.startFormRow(constraintWidgetFormRow);
		aWriter.addWidget(MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate);
		aWriter.endFormRow();
		
		aWriter.endTableFormRow();
		aWriter.endFormRow();
	}
}
