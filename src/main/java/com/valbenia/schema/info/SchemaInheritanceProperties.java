package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNode;

/**
 * Access the definition of the "Inheritance" schema node property.
 */
@EBXPublicAPI
public interface SchemaInheritanceProperties
{

  /**
   * Returns the node to inherit the displayed value.
   * @return the linked node.
   */
  public SchemaNode getInheritedNode();

  /**
   * Returns the linked record that is used as a parent for inheritance.
   * @param currentRecord the current record, on which the data context is considered.
   * @return the linked record (e.g. the linked product in the category when the inherited field is defined in a product).
   */
  public Adaptation getLinkedRecord(Adaptation currentRecord);

}
