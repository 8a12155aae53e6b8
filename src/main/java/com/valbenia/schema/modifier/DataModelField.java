package com.valbenia.schema.modifier;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.dynamic.BeanAssociation;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.ui.form.widget.UIWidget;

/**
 * A {@link DataModelField field} is in charge of the description of a field in a data model.
 */
@EBXAddonAPI
public interface DataModelField extends DataModelElement {

  /**
   * Create a <code>FacetTableRef</code> definition.
   * 
   * <code>FacetTableRef</code> is aimed at defining, in a shared data model, a table that can be
   * referenced from other shared data models. A table referenced in a shared data model thanks to a
   * <code>FacetTableRef</code> should contain remarkable records only and, in some way, should be
   * considered as a dereferenced table. For example, units of measurement...
   * <p>
   * <code>FacetTablesRef</code> is provided in order to source a referenced table in another shared
   * data model, in case of dataspace dependencies.
   * </p>
   * <p>
   * The user can map theses referenced tables to the data source of his choice, thanks to default
   * associations.
   * </p>
   * 
   * 
   * @param label The reference label. Must not be <code>null</code>.
   * @param descriptor The referenced table descriptor. Must not be <code>null</code>.
   * @param foreignKeyIndex The foreign key index or <code>null</code> to use the primary key.
   * 
   * 
   * @return The created <code>FacetTableRef</code> objec.
   */
  BeanFacetTableRef addFacetTableRef(Path label, AdaptationReference descriptor,
      BranchKey foreignKeyIndex);

  /**
   * The field is linked with another field.
   * <p>
   * Linking fields consists in copying informations (values and sometimes labels) from a source
   * field to a target field. Sources and targets can be fields of any type (simple or tabular
   * fields, group...).
   * </p>
   * <p>
   * This method allows to consider this field as a target.
   * </p>
   * 
   * @param fieldToSource The field declared in a source directed association. Must not be
   *          <code>null</code>.
   * 
   */
  void addLinkedField(Path fieldToSource);

  /**
   * Maps the field and a referenced table, based on a foreign key.
   * 
   * This method does not modify a facet table reference but associates its primary key to a field
   * of the table containing this reference.
   * 
   * @param fieldToSource The field declared in a source directed association. May be
   *          <code>null</code>.
   * 
   * @return The created <code>BeanAssociation</code>.
   * 
   */
  BeanAssociation addAssociationByForeignKey(Path fieldToSource);

  /**
   * Maps the field and a referenced table, based on a link table.
   * 
   * This method does not modify a facet table reference but associates its primary key to a field
   * of the table containing this reference.
   * 
   * @param linkTable The link table path in the parent table.Must not be <code>null</code>.
   * @param fieldToSource The field declared in a source directed association. Must not be
   *          <code>null</code>.
   * @param fieldToTarget The field to reference the target in the link table.Must not be
   *          <code>null</code>.
   * 
   * @return The created <code>BeanAssociation</code> or <code>null</code> if the link table was not
   *         found.
   * 
   */
  BeanAssociation addAssociationByLinkTable(Path linkTable, Path fieldToSource, Path fieldToTarget);

  /**
   * Associates a table and the field in charge of the table reference with an XPath predicate.
   * 
   * This method does not modify a facet table reference but associates its primary key to a field
   * of the table containing reference.
   * 
   * @param predicate A relative Xpath identifying a predicate. Must not be <code>null</code>.
   * 
   * 
   * @return The created <code>BeanAssociation</code>.
   */
  BeanAssociation addAssociationOverXPath(String predicate);

  /**
   * Add a widget factory for the field.
   * 
   * @param <T> A {@link UIWidget} type.
   * @param aWidgetClass The specification of the widget factory. Must not be null.
   */
  <T extends UIWidget> void setWidgetFactory(SchemaJavaBeanSpecification aWidgetClass);

  // Searching //
  ////////////////
  /**
   * Set hidden in search option.
   */
  void setHiddenInSearch(HiddenInSearchPolicy policy);

  // Visibility //
  ///////////////

  /**
   * Update field visibility.
   * 
   * @param hidden A value that indicate if the field is to hide
   */
  void setHidden(boolean hidden);

  /**
   * Update field visibility in views.
   * 
   * @param hidden A value that indicate if the field is to hide
   */
  void setHiddenInViews(boolean hidden);

  /**
   * Update field visibility in dataservices.
   * 
   * @param hidden A value that indicate if the field is to hide
   */
  void setHiddenInDataServices(boolean hidden);

  /**
   * Set the field as autoincrement.
   * 
   */
  void setAsAutoIncrement();

  /**
   * This setter takes an explicit flag, so an implementation must handle both true and false. Note
   * that the autoincrement setters around it are two distinct methods, not overloads:
   * setAsAutoIncrement() and setAsAutoincrement(int, int) differ only in the case of one letter.
   * Implementers must provide both, and callers must pick the spelling that matches the arguments
   * they pass.
   */
  void setCheckNullInput(boolean checkNullInput);

  // Autoincrement //
  //////////////////
  /*
   * Set the autoincrement feature with the given seed and step.
   * 
   * @param seed The start value.
   * @param step The increment step.
   */
  void setAsAutoincrement(final int seed, final int step);

  /**
   * Builds a Java bean specification.
   * 
   * @param quality the quality of the specification. Must not be <code>null</code>.
   * @param module the module of the specification. Must not be <code>null</code>.
   * @return The created Java bean specification.
   */
  SchemaJavaBeanSpecification createJavaBeanSpecification(String quality, ModuleName module);

  /**
   * This is separate from the inherited no-argument disableValidation(). Every DataModelField
   * implementation has to provide both, because neither one has a default body. Keeping the flag
   * form lets a caller pass false as well as true. This field also declares its own
   * createJavaBeanSpecification(String, ModuleName) next to the inherited Class-based one, so the
   * same implementer obligation applies there.
   */
  void setDisableValidation(boolean boolean1);

}
