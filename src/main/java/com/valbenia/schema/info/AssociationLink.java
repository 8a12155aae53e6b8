/*
 * Declares the read side of an explicit relationship between records. getAssociationResult,
 * getTargetTable and isConsistent take a source record and answer for that record. The other
 * methods take no record and return settings of the link itself. isLinkTable, isTableRefInverse
 * and isXPathLink match by name the three sub-interfaces that extend this one.
 */
package com.valbenia.schema.info;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;

@EBXPublicAPI
public abstract interface AssociationLink
  extends SchemaNodeExplicitRelationship
{
  /**
   * Returns a RequestResult, which elsewhere in this code is read with nextAdaptation and closed
   * in a finally block.
   */
  public abstract RequestResult getAssociationResult(Adaptation paramAdaptation);
  
  public abstract AdaptationTable getTargetTable(Adaptation paramAdaptation);
  
  public abstract AdaptationReference getDataSetReference();
  
  public abstract HomeKey getDataSpaceReference();
  
  public abstract int getMinOccurs();
  
  public abstract int getMaxOccurs();
  
  public abstract String getXPathFilter();
  
  public abstract String getConstraintPredicate();
  
  public abstract boolean isLinkTable();
  
  public abstract boolean isTableRefInverse();
  
  public abstract boolean isXPathLink();
  
  public abstract Class<?> getRecordFormFactoryClass();
  
  public abstract boolean isConsistent(Adaptation paramAdaptation);
}
