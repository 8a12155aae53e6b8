package com.valbenia.service;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

/**
 * Represents a {@link ValidationReportItemSubject} which is produced from the location in schema
 * ({@link TNode TNode}).
 */
@EBXInternalAPI
public interface ValidationReportItemSubjectTNodeAware extends ValidationReportItemSubject
{
  /**
   * Returns the {@link TNode} where the subject is located.
   */
  public TNode getTNode();

  /**
   * Returns the path where the subject is located in the adaptation.
   */
  public Path getPathInAdaptation();
}
