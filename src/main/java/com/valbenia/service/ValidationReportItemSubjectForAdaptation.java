package com.valbenia.service;

import com.daldador.adaptation.Adaptation;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

/**
 * Represents the subject of a validation item (sub item) in a validation report,
 * located in an adaptation.
 *
 * @see ValidationReportItem
 */
@EBXPublicAPI
public interface ValidationReportItemSubjectForAdaptation extends ValidationReportItemSubject
{
  /**
   * Retrieves the {@link SchemaNode} in the schema where this item is located.
   *
   * @return the node.
   */
  public SchemaNode getSchemaNode();

  /**
   * Retrieves the adaptation where this item is located.
   *
   * @return the adaptation.
   */
  public Adaptation getAdaptation();

  /**
   * Retrieves the location in the adaptation where this item has been found.
   *
   * @return the path in the adaptation.
   */
  public Path getPathInAdaptation();
}
