package com.valbenia.schema.dynamic;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.form.widget.UIWidgetFactory;

import java.util.List;

/**
 * Defines an element ({@link SchemaNode#ELEMENT}) in a {@link BeanTable}.
 */
@EBXPublicAPI
public interface BeanElement {

  /**
   * Defines a default value.
   * @param aDefaultValue The default value.
   */
  public void setDefaultValue(Object aDefaultValue);

  /**
   * @param aLabel The label for this element.
   */
  public void setLabel(String aLabel);

  /**
   * @param aLabel The label for this element.
   */
  public void setLabel(UserMessage aLabel);

  /**
   * The element description.
   * @param aDescription The description.
   */
  public void setDescription(String aDescription);

  /**
   * The element description.
   * @param aDescription The description.
   */
  public void setDescription(UserMessage aDescription);

  /**
   * Whether the element is mandatory.
   * @param aMinOccurs The minimum occurrence indicator of this element. A value less than or equal
   *                   to 0 means that the element is not mandatory. A value greater than or equal
   *        to 1 means that the element is mandatory.
   */
  public void setMinOccurs(int aMinOccurs);

  /**
   * The error message to be displayed if a mandatory constraint (from setMinOccurs) is
   * unmet.
   * @param aMessage The message.
   */
  public void setMinOccursErrorMessage(String aMessage);

  /**
   * The error message to be displayed if a mandatory constraint (from setMinOccurs) is
   * unmet.
   * @param aMessage The message.
   */
  public void setMinOccursErrorMessage(UserMessage aMessage);

  /**
   * Whether it is a multiple element and its maximum occurrence.
   * @param aMaxOccurs The maximum occurrence indicator of this element. A value strictly greater
   *                   than 1 means that the element can be repeated (until the maximum number of
   *                   times specified). A value less than or equal to 1 means that the element
   *        cannot be repeated.
   */
  public void setMaxOccurs(int aMaxOccurs);

  /**
   * Defines the element as multiple with no maximum occurrence.
   */
  public void setMaxOccursAsUnbounded();

  /**
   * Defines a facet on Length.
   * @param aLength The value to be set as a strict facet.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetLength(int aLength);

  /**
   * Defines a facet on MinLength.
   * @param aMinLength The value to be set as the minimum facet.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetMinLength(int aMinLength);

  /**
   * Defines a facet on MaxLength.
   * @param aMaxLength The value to be set as the maximum facet.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetMaxLength(int aMaxLength);

  /**
   * Defines a facet on Min.
   * @param aMin       The value to be set as the minimum facet.
   * @param aInclusive True if the bound of the interval is inclusive, false otherwise.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetMin(Object aMin, boolean aInclusive);

  /**
   * Defines a facet on Max.
   * @param aMax       The value to be set as the maximum facet.
   * @param aInclusive True if the bound of the interval is inclusive, false otherwise.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetMax(Object aMax, boolean aInclusive);

  /**
   * Defines a facet on TotalDigit for decimals.
   * @param aTotalDigits The value to be set as the size of the digit sequence of the decimals.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetTotalDigits(int aTotalDigits);

  /**
   * Defines a facet on FractionDigits for decimals.
   * @param aFractionDigits The value to be set as the size of the digit fraction sequence of the
   * decimals.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetFractionDigits(int aFractionDigits);

  /**
   * Defines a facet constraint using a regular expression pattern.
   * @param aPattern The regular expression pattern to be set with its corresponding
   * {@link BeanFacet}.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetPattern(String aPattern);

  /**
   * Defines a facet {@link BeanFacet} constraint.
   * @param aFacetConstraintClass Follows the facet programming mode {@link Constraint}.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetConstraint(Class<? extends Constraint<?>> aFacetConstraintClass);

  /**
   * Defines a facet constraint "table REF". Usage : within a Table REF element
   * @param aReferencedTable The reference of the valid target table in the Data Model.
   * @return A table REF {@link BeanFacetTableRef}.
   */
  public BeanFacetTableRef addFacetTableRef(AdaptationTable aReferencedTable);

  /**
   * Defines an enumeration facet as keywords.
   * @param aNomenclature The {@link Nomenclature} that specifies allowed values.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetEnumeration(Nomenclature<?> aNomenclature);

  /**
   * Defines an enumeration facet as keywords.
   * @param aEnumerationAllowedValues The list of valid values.
   * @return A facet {@link BeanFacet}.
   */
  public BeanFacet addFacetEnumeration(List<?> aEnumerationAllowedValues);

  /**
   * Defines a facet to specify a constraint on valid Dataspaces that will be displayed in a drop
   * down to select a specific Child Space.
   * <p>
   * <b>The properties can currently be defined only if:</b>
   * <ul>
   * <li>The Data Model only has String in and out</li>
   * <li>The concrete type is a {@link com.valbenia.ui.form.element.View} without default
   * display</li>
   * <li>The type is <i>not</i> read only</li>
   * <li>The element is not mandatory: for mandatory elements, the drop down will be dropped since
   * the GUI component (BranchSetSelector) does not support mandatory fields</li>
   * </ul>
   * </p>
   * @return A {@link BeanFacetDataspaceSet}.
   */
  public BeanFacetDataspaceSet addFacetDataspaceSet();

  /**
   * Defines a facet to specify a constraint on valid Datasets that will be displayed in a drop down
   * to select a specific Child Dataset.
   * <p>
   * <b>The properties can currently be defined only if:</b>
   * <ul>
   * <li>The Data Model only has String in and out</li>
   * <li>The concrete type is a {@link com.valbenia.ui.form.element.View} without default
   * display</li>
   * <li>The type is <i>not</i> read only</li>
   * <li>The element is not mandatory: for mandatory elements, the drop down will be dropped since
   * the GUI component (DatasetSelector) does not support mandatory fields</li>
   * </ul>
   * </p>
   * @param aDataspace the Parent Dataspace.
   * @return A {@link BeanFacetDatasetSet}.
   */
  public BeanFacetDatasetSet addFacetDatasetSet(AdaptationHome aDataspace);

  /**
   * Defines a facet to specify a constraint on valid Datasets that will be displayed in a drop down
   * to select a specific Child Dataset.
   * <p>
   * <b>The properties can currently be defined only if:</b>
   * <ul>
   * <li>The Data Model only has String in and out</li>
   * <li>The concrete type is a {@link com.valbenia.ui.form.element.View} without default
   * display</li>
   * <li>The type is <i>not</i> read only</li>
   * <li>The element is not mandatory: for mandatory elements, the drop down will be dropped since
   * the GUI component (DatasetSelector) does not support mandatory fields</li>
   * </ul>
   * </p>
   * @param aDatasetNodePath The path of the Parent Dataset node
   * @return A {@link BeanFacetDatasetSet}.
   */
  public BeanFacetDatasetSet addFacetDatasetSet(Path aDatasetNodePath);

  /**
   * The widget default collapse mode. Defines whether children grouped in this widget must be
   * displayed:
   * <ul>
   * <li>As collapsed (children not displayed)</li>
   * <li>Or as expanded (children displayed).</li>
   * </ul>
   * @param aDefaultCollapseMode Whether the widget must be collapsed
   */
  public void setDefaultCollapseMode(boolean aDefaultCollapseMode);

  /**
   * The widget default view mode. Defines the default view mode of the widget. Overwrite the
   * collapse mode.
   * @param aDefaultViewMode DefaultViewMode
   */
  public void setDefaultViewMode(DefaultViewMode aDefaultViewMode);

  /**
   * When false, remove trailing white spaces at user input. If you want to disable trim at user
   * input definition, pass it in argument with true.
   * @param aDisableTrimAtUserInput Set true to disable trim at user input definition.
   */
  public void setDisableTrimAtUserInput(boolean aDisableTrimAtUserInput);

  /**
   * Define the widget to attach to the element.
   *
   * @param aFJPWidgetClass Automatically invoke the {@link UIWidgetFactory} to generate an instance
   *        of {@link UIWidget}.
   */
  public void setWidget(Class<? extends UIWidgetFactory<?>> aFJPWidgetClass);

  /**
   * Define the form bean to attach to the element.
   * @param aFJPBeanClass to automatically invoke build method to generate appropriate fields and
   *        dynamic form presets.
   * @deprecated Use {@link #setWidget(Class)} instead
   */
  @Deprecated
  public void setUIBean(final Class<? extends UIBeanEditor> aFJPBeanClass);
}
