package com.valbenia.schema.extension.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.trigger.AfterDeleteOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

/**
 * Delete linked relationship with bom record.
 */
@EBXReflection
public final class DmeBomTrigger
extends TableTrigger
{
  /**
   * No setup is needed; only the after-delete hook has work to do.
   */
  @Override
  public void setup(TriggerSetupContext aContext)
  { 
    // NOTE: nothing to do
  }
  
  /**
   * After a BOM record is deleted, each BOM_Relationship link whose bom_fk matches its id is
   * removed, together with the Relationship that link points to.
   */
  @Override
  public void handleAfterDelete(AfterDeleteOccurrenceContext aContext)
  throws OperationException
  {
    //ValueContext record (bom) to delete
    ValueContext bomRecord = aContext.getOccurrenceContext();
    
    //Table link for the input record (i.e. bom) to delete
    AdaptationTable linkTable = bomRecord.getAdaptationInstance().getTable(DmeBomPaths._Root_BOM_Relationship.getPathInSchema());
    // String.valueOf turns a null id into the text "null", which then becomes the value the filter
    // compares bom_fk against.
    SchemaNode bomFkNode = linkTable.getTableNode().getNode(DmeBomPaths._Root_BOM_Relationship._Root_BOM_Relationship_Bom_fk);
    
    //Filter on the table link
    XPathAtomicPredicate predicate = XPathPredicateFactory.createEqual(
      bomFkNode,
      String.valueOf(bomRecord.getValue(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_Id)));
    
    // Iterating on each linked records
    try(RequestResult linkTableResult = linkTable.createRequestResult(predicate.toXPathExpression())) {
      ProcedureContext procedureContext = aContext.getProcedureContext();
      // The deletions below run with all privileges on this procedure context.
      final boolean allPrivilegesToReset = procedureContext.isAllPrivileges();
      procedureContext.setAllPrivileges(true);
      try {
      
      //Relationship table
      AdaptationTable dimensionsTable = bomRecord.getAdaptationInstance().getTable(DmeBomPaths._Root_Relationships.getPathInSchema());
      Adaptation linkRecord;
      while ((linkRecord = linkTableResult.nextAdaptation()) != null) {
        // The relationship_fk value is read as a String and parsed as a primary key for the
        // lookup.
        String dimensionId = (String) linkRecord.get(DmeBomPaths._Root_BOM_Relationship._Root_BOM_Relationship_Relationship_fk);
        //Get the linked record in table Relationship to delete
        Adaptation dimensionRecord = dimensionsTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(dimensionId));
        
        // A link whose Relationship is not found is still removed below.
        if(dimensionRecord != null) {
          procedureContext.doDelete(dimensionRecord.getAdaptationName(), false); 
        }
        // The link row is deleted after its target Relationship.
        procedureContext.doDelete(linkRecord.getAdaptationName(), false);
      } 
      } finally {
        procedureContext.setAllPrivileges(allPrivilegesToReset);
      }
    }
  }
}
