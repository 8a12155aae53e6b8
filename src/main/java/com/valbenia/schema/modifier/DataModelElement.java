package com.valbenia.schema.modifier;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.dynamic.BeanElement;

/**
 * A {@link DataModelElement data model node} is in charge of the description of a global data model.
 * A {@link DataModelElement} can represent a group of values or a table.
 */
@EBXAddonAPI
public interface DataModelElement extends BeanElement {

  /**
   * Builds a Java bean specification.
   * 
   * @param javaBeanType type of the bean. Must not be <code>null</code>.
   * 
   * @return The created Java bean specification.
   * 
   */
  SchemaJavaBeanSpecification createJavaBeanSpecification(Class<?> javaBeanType);

  /**
   * Sets the function to be associated with the node.
   * 
   * @param function a java bean definition. Must not be <code>null</code>.
   * 
   */
  void setFunction(SchemaJavaBeanSpecification function);

  /**
   * Adds a trigger
   * 
   * @param trigger a java bean definition. Must not be <code>null</code>.
   */
  void addTrigger(SchemaJavaBeanSpecification trigger);

  /**
   * Deactivate the triggers and the XPath rule associated to this element.
   */
  void disableValidation();

}
