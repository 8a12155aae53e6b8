package com.valbenia.dsl.sql;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaTypeName;

public interface LProjectBuilder extends LFilterBuilder {
  
  /**
   * @param aType of SELECT parameter
   * @param anIndex first parameter is at index 0
   */
  LNode makeParameter(SchemaTypeName aType, int anIndex);
  
  /**
   * Adds all main table fields to outputs
   */
  void addAllMainTableOutput();
  
  /**
   * Outputs keep the order of the calls. Duplicate names are not rejected.
   */
  void addOutput(String aName, LNode aNode);
  
  /**
   * Creates a sub query for an EXISTS or COUNT condition
   */
  LSubQueryBuilder newSubQuery(LTable aTable);
  
  /**
   * @param isSelectRecord whether whole records are selected
   */
  LProject build(boolean isSelectRecord);
  
  //----------------------------------------------------------------------------------------------------------------
  
  /**
   * Static factory
   */
  static LProjectBuilder newInstance(TNode aTableTNode, String aTableAlias) {
    // The main table is made with a null first argument to makeLTable.
    LTable table = LBuilderImpl.makeLTable(null, aTableTNode, aTableAlias);
    return new LProjectBuilderImpl(table);
  }
  
}
