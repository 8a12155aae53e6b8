package com.daldador.core.process;

import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.configuration.UIAbstractVC;
import com.daldador.core.ui.configuration.UIButtonAbstractVC;
import com.valbenia.build.EBXInternalAPI;

/**
 * Thin wrapper over a UIConfigurator. Every setter forwards its argument unchanged, with no
 * checks, so a null value is passed straight through.
 */
@EBXInternalAPI
public final class UIConfigurationBuildFacade
{

  /**
   * The configurator given to the constructor; no copy is made, so the caller sees every change
   * made through this facade.
   */
  protected final UIConfigurator configuration;

  /**
   * Instantiates a new uI configuration build facade.
   * 
   * @param aConfiguration
   *          the a configuration
   */
  public UIConfigurationBuildFacade(final UIConfigurator aConfiguration)
  {
    super();
    this.configuration = aConfiguration;
  }

  /**
   * Sets the activable component.
   * 
   * @param newActivableComponent
   *          the new activable component
   */
  public final void setActivableComponent(final UIAbstractVC newActivableComponent)
  {
    // Sets the component used as the activable element.
    this.configuration.setActivableComponent(newActivableComponent);
  }

  /**
   * Sets the button.
   * 
   * @param newButton
   *          the new button
   */
  public final void setButton(final UIButtonAbstractVC newButton)
  {
    // The only setter taking a UIButtonAbstractVC; every other setter takes a UIAbstractVC.
    this.configuration.setButton(newButton);
  }

  /**
   * Sets the check box.
   * 
   * @param newCheckBox
   *          the new check box
   */
  public final void setCheckBox(final UIAbstractVC newCheckBox)
  {
    this.configuration.setCheckBox(newCheckBox);
  }

  /**
   * Sets the check box group.
   * 
   * @param newCheckBoxGroup
   *          the new check box group
   */
  public final void setCheckBoxGroup(final UIAbstractVC newCheckBoxGroup)
  {
    this.configuration.setCheckBoxGroup(newCheckBoxGroup);
  }

  /**
   * Sets the color picker.
   * 
   * @param newColorPicker
   *          the new color picker
   */
  public final void setColorPicker(final UIAbstractVC newColorPicker)
  {
    // Forwards to the configurator's setColor, not to a method named after the color picker.
    this.configuration.setColor(newColorPicker);
  }

  /**
   * Sets the date input.
   * 
   * @param newDateInput
   *          the new date input
   */
  public final void setDateInput(final UIAbstractVC newDateInput)
  {
    this.configuration.setDateInput(newDateInput);
  }

  /**
   * Sets the description.
   * 
   * @param newDescription
   *          the new description
   */
  public void setDescription(final UIAbstractVC newDescription)
  {
    // Not final, unlike most setters here; because the class itself is final, this has no effect
    // on overriding.
    this.configuration.setDescription(newDescription);
  }

  /**
   * Sets the display value.
   * 
   * @param newDisplayValue
   *          the new display value
   */
  public final void setDisplayValue(final UIAbstractVC newDisplayValue)
  {
    this.configuration.setDisplayValue(newDisplayValue);
  }

  /**
   * Sets the selection node.
   * 
   * @param newSelectionNodeComponent
   *          the new selection node
   */
  public final void setSelectionNode(final UIAbstractVC newSelectionNodeComponent)
  {
    // Selection node and association node are separate settings; setting one leaves the other
    // unchanged.
    this.configuration.setSelectionNode(newSelectionNodeComponent);
  }

  /**
   * Sets the association node.
   * 
   * @param newAssociationNodeComponent
   *          the new association node
   */
  public final void setAssociationNode(final UIAbstractVC newAssociationNodeComponent)
  {
    this.configuration.setAssociationNode(newAssociationNodeComponent);
  }

  /**
   * Sets the drop down box.
   * 
   * @param newDropDownBox
   *          the new drop down box
   */
  public final void setDropDownBox(final UIAbstractVC newDropDownBox)
  {
    this.configuration.setDropDownBox(newDropDownBox);
  }

  /**
   * Sets the drop down box multiple.
   * 
   * @param newDropDownBoxMultiple
   *          the new drop down box multiple
   */
  public final void setDropDownBoxMultiple(final UIAbstractVC newDropDownBoxMultiple)
  {
    // Stored apart from the single-choice drop down box set by setDropDownBox.
    this.configuration.setDropDownBoxMultiple(newDropDownBoxMultiple);
  }

  /**
   * Sets the facet enumeration.
   * 
   * @param newFacetEnumeration
   *          the new facet enumeration
   */
  public final void setFacetEnumeration(final UIAbstractVC newFacetEnumeration)
  {
    this.configuration.setFacetEnumeration(newFacetEnumeration);
  }

  /**
   * Sets the fatal errors summary.
   * 
   * @param newFatalErrorsSummary
   *          the new fatal errors summary
   */
  public void setFatalErrorsSummary(final UIAbstractVC newFatalErrorsSummary)
  {
    // Not final, like setDescription and setStaticText; the final class still prevents overriding.
    this.configuration.setFatalErrorsSummary(newFatalErrorsSummary);
  }

  /**
   * Sets the incremental search selector.
   * 
   * @param newFacetEnumeration
   *          the new incremental search selector
   */
  public final void setIncrementalSearchSelector(final UIAbstractVC newFacetEnumeration)
  {
    // The parameter keeps the name newFacetEnumeration, but the value goes only to the incremental
    // search selector.
    this.configuration.setIncrementalSearchSelector(newFacetEnumeration);
  }

  /**
   * Sets the label.
   * 
   * @param newLabel
   *          the new label
   */
  public final void setLabel(final UIAbstractVC newLabel)
  {
    this.configuration.setLabel(newLabel);
  }

  /**
   * Sets the list combo box.
   * 
   * @param newListComboBox
   *          the new list combo box
   */
  public final void setListComboBox(final UIAbstractVC newListComboBox)
  {
    this.configuration.setListComboBox(newListComboBox);
  }

  /**
   * Sets the password input.
   * 
   * @param newPasswordInput
   *          the new password input
   */
  public final void setPasswordInput(final UIAbstractVC newPasswordInput)
  {
    this.configuration.setPasswordInput(newPasswordInput);
  }

  /**
   * Sets the radio button.
   * 
   * @param newRadioButton
   *          the new radio button
   */
  public final void setRadioButton(final UIAbstractVC newRadioButton)
  {
    this.configuration.setRadioButton(newRadioButton);
  }

  /**
   * Sets the radio button group.
   * 
   * @param newRadioButtonGroup
   *          the new radio button group
   */
  public final void setRadioButtonGroup(final UIAbstractVC newRadioButtonGroup)
  {
    this.configuration.setRadioButtonGroup(newRadioButtonGroup);
  }

  /**
   * Sets the read only with forced value.
   * 
   * @param newReadOnlyWithForcedValue
   *          the new read only with forced value
   */
  public final void setReadOnlyWithForcedValue(final UIAbstractVC newReadOnlyWithForcedValue)
  {
    // Component for read-only values whose value is forced.
    this.configuration.setReadOnlyWithForcedValue(newReadOnlyWithForcedValue);
  }

  /**
   * Sets the static text.
   * 
   * @param newStaticText
   *          the new static text
   */
  public void setStaticText(final UIAbstractVC newStaticText)
  {
    this.configuration.setStaticText(newStaticText);
  }

  /**
   * Sets the status summary.
   * 
   * @param newStatusSummary
   *          the new status summary
   */
  public final void setStatusSummary(final UIAbstractVC newStatusSummary)
  {
    this.configuration.setStatusSummary(newStatusSummary);
  }

  /**
   * Sets the text area.
   * 
   * @param newTextArea
   *          the new text area
   */
  public final void setTextArea(final UIAbstractVC newTextArea)
  {
    this.configuration.setTextArea(newTextArea);
  }

  /**
   * Sets the text input.
   * 
   * @param newTextInput
   *          the new text input
   */
  public final void setTextInput(final UIAbstractVC newTextInput)
  {
    this.configuration.setTextInput(newTextInput);
  }

  /**
   * Sets the validation message.
   * 
   * @param newValidationMessage
   *          the new validation message
   */
  public final void setValidationMessage(final UIAbstractVC newValidationMessage)
  {
    this.configuration.setValidationMessage(newValidationMessage);
  }

  /**
   * Sets the model element selector.
   * 
   * @param newModelElementSelector
   *          the new model element selector
   */
  public final void setModelElementSelector(final UIAbstractVC newModelElementSelector)
  {
    // Forwarded like the other setters; the facade keeps no state of its own beyond the
    // configurator.
    this.configuration.setModelElementSelector(newModelElementSelector);
  }
}
