/*
 * Lists the severities as choices that replace the field value. Each severity's parsable string is
 * paired with its label, formatted through the display policy that init supplies.
 */
package com.valbenia.ui;

import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;

import java.util.Map;

/**
 * The wizard "severity".
 */
final public class UIInputTextWizard_severity extends UIInputTextWizard
{
  /**
   * Default constructor.
   */
  public UIInputTextWizard_severity()
  {
  }

  private DisplayPolicy displayPolicy;

  /** {@inheritDoc} **/
  @Override
  public void init(WizardParametersMap parameters)
  {
      // A missing display policy is rejected here, before any label has to be formatted.
      this.displayPolicy = (DisplayPolicy) parameters.getParameterValue(WizardParameterName.DISPLAY_POLICY);
      if (this.displayPolicy == null)
      {
        throw new IllegalArgumentException("The displayPolicy is required for the wizard \"severity\".");
      }
  }

  /** {@inheritDoc} **/
  @Override
  public DisplayMode getDisplayMode()
  {
    return DisplayMode.LIST;
  }

  /** {@inheritDoc} **/
  @Override
  public InsertionMode getInsertionMode()
  {
    return InsertionMode.REPLACE;
  }

  /** {@inheritDoc} **/
  @Override
  public UserMessage getLabel()
  {
    return CoreMessages.get_Wizard_Severity_Label();
  }

  /** {@inheritDoc} **/
  @Override
  public Nomenclature<String> getNomenclature()
  {
    Nomenclature<String> nomenclature = new Nomenclature<>();
    // The map supplies both the severities and their labels. The list order is the map's iteration
    // order, because nothing here sorts the items.
    Map<Severity, UserMessage> severities = Severity.getAllSeveritiesWithLabel();
    for (Map.Entry<Severity, UserMessage> entry : severities.entrySet())
    {
      Severity severity = entry.getKey();
      UserMessage label = entry.getValue();
      // The stored value is toParsableString and not the label, so the field receives the
      // severity's string form while users see the formatted label.
      nomenclature.addItemValue(severity.toParsableString(), this.displayPolicy.formatUserMessage(label));
    }
    return nomenclature;
  }
}
