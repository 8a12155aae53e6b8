package com.valbenia.dsl.sql;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.schema.Path;

/**
 * Builds the filters and correlated fields of a sub-query nested in a parent builder.
 */
public interface LSubQueryBuilder extends LFilterBuilder
{
  /**
   * Make a field node for a field that is used within a sub-context
   * @param aTableAlias The alias of the table in the parent context
   * @param aStep The simple step of the field in parent context (for example ContactInformation) 
   * @return A built field node
   */
  LFieldNode makeCorrelatingField(String aTableAlias, AspectKey aStep);
  
  /**
   * Make a field node for a field that is used within a sub-context
   * @param aTableAlias The alias of the table in the parent context
   * @param aPathWithNoIndex The path (pathInDataset for correct behaviour) of the field in parent context (for example contactInformation/[Contact_E-Mail]/email) 
   * @return A built field node
   */
  LFieldNode makeCorrelatingField(String aTableAlias, Path aPathWithNoIndex);
  
  /**
   * Make a field node for a field that is used within a sub-query.
   * The field will be part of the query without checking its sub-query usage (field must not contains sub-query)
   * @param aFieldNode  The field node to wrap
   * @return A built field node
   */
  LFieldNode makeForceCorrelating(LFieldNode aFieldNode);
  
  /**
   * Make sub-query from builder
   * @return The correlating sub-query node
   */
  LNode makeSubQuery();
}
