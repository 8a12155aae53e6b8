package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * Specific UIBean for the "Value" node of a facet.
 */
@EBXReflection
@SuppressWarnings("javadoc")
public final class FacetValueUIBean extends UIBeanEditor {

  /**
   * @see com.valbenia.ui.UIBeanEditor#addForDisplay(com.valbenia.ui.UIResponseContext)
   */
  @Override
  public void addForDisplay(UIResponseContext aContext) {
    UIWidget widget = aContext.newBestMatching(Path.SELF);
    widget.setEditorDisabled(true);
    aContext.addWidget(widget);
  }

  @Override
  public void addForEdit(UIResponseContext aContext) {
    aContext.addWidget(Path.SELF);
  }

  /**
   * If it's an inherited value -- return false.
   */
  @Override
  public boolean shallValidateInput(final UIRequestContext aContext) {
    // Nodes that are not association nodes are always validated.
    final DmpEntity curentEntity = DmpFactory.newEntityForRead(aContext.getValueContext());
    if (!curentEntity.isAssociationNode()) {
      return true;
    }

    // Cas particulier à traiter : une association : et donc il peut y avoir un traitement spécial à faire

    Path pathInAdaptation = aContext.getPathInAdaptation();
    // Within an association, only the MinOccurs, MaxOccurs and ConstraintPredicate values may skip
    // validation. Any other node is still validated.
    if (!MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MinOccurs_Value
        .equals(Path.SELF.add(pathInAdaptation))
        && !MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_MaxOccurs_Value
        .equals(Path.SELF.add(pathInAdaptation))
        && !MetaModel_All._Root_NodeRef._PropertiesAdvanced_OsdAssociation_ConstraintPredicate_Value
        .equals(Path.SELF.add(pathInAdaptation))) {
      // Ici ce n'est pas une des valeurs concernées

      return true;
    }

    // Ici le node -- est soit MinOccurs_Value ou MaxOccurs_Value ou ConstraintPredicate_Value

    final boolean hasInheritedValue = NotTerminalValueHandlingNullUIBean.isInherited(aContext.getWebNameOfParent(), aContext);

    // An inherited value, checked under the parent's web name, is not validated. A value set
    // locally is.
    return !hasInheritedValue;

  }


}
