/*
 * Decides whether a dataspace has published workflows by querying the published-process table of
 * the workflow execution dataset for records whose home key matches that dataspace's key. The
 * execution branch and its dataset are looked up through the constants of
 * WorkflowExecutionsHomeSpec.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class WorkflowHelper
{
  public static final SchemaName TYPES_SCHEMA_NAME=SchemaName.forPathInModule("/WEB-INF/ebx/schemas/workflow/workflow_types_1.1.xsd", ModuleName.ROOT_NAME);
  
  public static final String homeKeyPathAsString = "homeKey";
  
  public static final Path pathToProcessPublished = Path.parse( "/root/processPublished" ); 
    
  /**
   * Checks if workflows of this version are published
   * @param aVersion the version
   * @return true if published
   */
  public static final boolean isPublishedWorkflowsInVersion(AdaptationHome aVersion)
  {
    // When the execution branch or its dataset is absent, the method falls through to false rather
    // than throwing.
    AdaptationHome execHome= aVersion.getRepository().lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
    if(execHome!=null)
    {
      Adaptation wfwAdaptionExec= execHome.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
      if(wfwAdaptionExec!=null)
      {
        AdaptationTable publicationTable= wfwAdaptionExec.getTable(pathToProcessPublished);        
        // complete request context
        String predicate= homeKeyPathAsString;
        // For a dataspace key that formats as K, the predicate becomes homeKey= 'K'.
        predicate+= "= '"+aVersion.getKey().format()+"'";
        // calculate list of records matching context
        try(RequestResult result = publicationTable.createRequestResult(predicate))
        {
          // Any single matching record is enough; the records themselves are never read.
          if (!result.isEmpty())
          {
            return true;
          }
        }
      }
    }        
    return false;
  }
}
