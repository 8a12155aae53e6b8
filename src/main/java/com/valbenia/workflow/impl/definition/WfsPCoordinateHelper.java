/*
 * Creates, loads and looks up pCoordinate records of one workflow definition and computes the
 * primary keys used for links and nodes. Each key-based method first resolves the definition
 * record through the WfsHelper container, then reaches the pCoordinate or pLink table under it.
 * Entities made here have their adapter initialised for create or for read before they are
 * returned, and newPLinkToCreateNow fills and saves a new record in a single call.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.PrimaryKeyUtils;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.rest.definition.json.ModelDTOHelper;

/**
 * Helper for pCoordinate objects.
 */
public final class WfsPCoordinateHelper
{

  private final WfsHelper container;

  WfsPCoordinateHelper(WfsHelper aWfsHelper)
  {
    this.container = aWfsHelper;
  }

  /**
   * Get a new pCoordinate entity of the given definition, initialized for creation.
   * 
   */
  public WfsPCoordinate newPCoordinateForCreate(ProcessDefinitionKey definitionKey, ProcedureContext aProcedureContext)
  {
    // Throws IllegalArgumentException when the definition's home cannot be found.
    Adaptation adaptation = this.container.getDefinitionAdaptation(definitionKey);
    WfsPCoordinate object = new WfsPCoordinate();
    // The new entity is bound to the definition record and procedure context but not saved;
    // doCreateRoot must be called to persist it.
    object.mdpAdapter().initForCreate(adaptation, aProcedureContext);
    return object;
  }


  /**
   * Get a pCoordinate entity from a Record. The pCoordinate entity is initialized for read.
   * 
   */
  public WfsPCoordinate newPLinkForAdaptation(Adaptation aRecord)
  {
    WfsPCoordinate object = new WfsPCoordinate();
    // Read-initialised only, so this entity reflects the given record rather than a new one.
    object.mdpAdapter().initForRead(aRecord);
    return object;
  }

  /**
   * Create and save a pCoordinate entity with the given values.
   * The created entity is returned.
   * 
   */
  public WfsPCoordinate newPLinkToCreateNow(
    ProcessDefinitionKey definitionKey,
    String anObjectPk,
    WfsPCoordinate.CoordinateType aCoordinateType,
    String aCoordinate,
    ProcedureContext aProcedureContext)
    throws OperationException
  {
    // All three values are set before doCreateRoot, so the record is saved with its object key,
    // type code and coordinates together; an OperationException from the save propagates to the
    // caller.
    WfsPCoordinate pCoordinate = newPCoordinateForCreate(definitionKey, aProcedureContext);
    pCoordinate.setObjectPk(anObjectPk);
    pCoordinate.setType(aCoordinateType);
    pCoordinate.setCoordinates(aCoordinate);
    pCoordinate.mdpAdapter().doCreateRoot(aProcedureContext);
    return pCoordinate;
  }
  
  public WfsPCoordinate getPCoordinate(ProcessDefinitionKey key, String id){
    AdaptationTable coordinateTable = getCoordinateAdaptationTable(key);
    // PrimaryKey.parseString turns the formatted id back into a PrimaryKey for the lookup.
    Adaptation record = coordinateTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(id));   
    return newPLinkForAdaptation(record);
  }
  
  public boolean alreadyExists(ProcessDefinitionKey key, String id)
  {
    AdaptationTable coordinateTable = getCoordinateAdaptationTable(key);
    Adaptation record = coordinateTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(id));   
    // Same lookup as getPCoordinate, reduced to whether a record was found.
    return record != null;
  }

  /**
   * Compute the primary key for a link.
   * 
   */
  public String computeLinkKey(ProcessDefinitionKey key, String fromKey, String toKey)
  {
    Adaptation definitionAdaptation = this.container.getDefinitionAdaptation(key);
    // The pLink table is used, not the pCoordinate table, so the result follows the link table's
    // primary-key layout.
    AdaptationTable pLinkTable = definitionAdaptation.getTable(WfsPaths._Plink.getPathInSchema());
    // The key values are passed as from node then to node, in that order.
    String[] keys =
      new String[]
        {
          fromKey,
          toKey };
    PrimaryKey pk = PrimaryKeyUtils.computePrimaryKeyString(pLinkTable, keys);
    return pk.format();
  }

  /**
   * Compute the primary key for a node.
   * 
   */
  public String computeNodeKey(Object aStepId)
  {
    // Node keys come from the DTO helper alone, so unlike link keys they need no definition
    // lookup.
    return ModelDTOHelper.getCoordinatePrimaryKey(aStepId);
  }

  public AdaptationTable getCoordinateAdaptationTable(ProcessDefinitionKey aProcessDefinitionKey)
  {
    Adaptation definitionAdaptation = this.container.getDefinitionAdaptation(aProcessDefinitionKey);
    return definitionAdaptation.getTable(WfsPaths._Pcoordinate.getPathInSchema());
  }

}
