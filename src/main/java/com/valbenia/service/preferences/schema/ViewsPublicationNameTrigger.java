/*
 * Keeps publication names unique among table view records. After a record is created or modified,
 * both handlers query the same table for records whose publication name equals the occurrence's.
 * They throw an OperationException carrying the name when a different record shares it. A null
 * publication name skips the check. Each handler closes the query result itself: creation through
 * try-with-resources, modification through a finally block.
 */
package com.valbenia.service.preferences.schema;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.text.Severity;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.daldador.adaptation.XPathExpressionHelper;
import com.valbenia.schema.trigger.AfterCreateOccurrenceContext;
import com.valbenia.schema.trigger.AfterModifyOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.preferences.ViewsPreferencesPaths_5_0;

/**
 * This trigger checks that publication name is unique among all table views.
 */
@EBXReflection
public final class ViewsPublicationNameTrigger extends TableTrigger
{
  private static final Path   PUBLICATION_NAME_PATH = ViewsPreferencesPaths_5_0._Preferences_TableViews._PublicationName;
  /**
   * The formatted path is the left-hand side of the query predicate.
   */
  private static final String PUBLICATION_NAME      = PUBLICATION_NAME_PATH.format();

  public ViewsPublicationNameTrigger()
  {
  }

  @Override
  public void setup(TriggerSetupContext aContext)
  {
  }

  @Override
  public void handleAfterCreate(AfterCreateOccurrenceContext aContext) throws OperationException
  {
    try (RequestResult result = getExistingPublicationName(aContext))
    {
      if ((result == null) || result.isEmpty())
      {
        // OK
        return;
      }
  
      // The new record is already in the table and matches its own name. Two or more matches
      // therefore mean another record already uses it.
      if (result.isSizeGreaterOrEqual(2))
      {
        // When creating record, publication name is always wrong if another record already exists
        throw OperationException.createError(CompilationMessages.get_Views_Table_Constraint_Error_PublicationName_AlreadyExists(Severity.ERROR,
            getPublicationName(aContext.getOccurrenceContext())));
      }
    }
  }

  private String getPublicationName(ValueContext aContext)
  {
    return (String) aContext.getValue(PUBLICATION_NAME_PATH);
  }

  // The returned result is left open; callers close it.
  private RequestResult getExistingPublicationName(TableTriggerExecutionContext aContext)
  {
    String publicationName = getPublicationName(aContext.getOccurrenceContext());
    if (publicationName == null)
    {
      return null;
    }

    // The name is added to the predicate as an encoded, delimited literal rather than as raw text.
    return aContext.getTable().createRequestResult(PUBLICATION_NAME + "=" + XPathExpressionHelper.encodeLiteralStringWithDelimiters(publicationName));
  }

  @Override
  public void handleAfterModify(AfterModifyOccurrenceContext aContext) throws OperationException
  {
    RequestResult result = getExistingPublicationName(aContext);
    if (result == null)
    {
      // OK
      return;
    }

    // Check if the modified occurrence was already mapped to the publication name
    // set. If not, then there is an issue.
    ValueContext vContext = aContext.getOccurrenceContext();
    Path[] pkSpecs = aContext.getTable().getPrimaryKeySpec();
    
    try
    {
      if (result.isEmpty())
      {
        // OK
        return;
      }
	    Adaptation current;
	    // Walks the matches, skipping any with the modified record's primary key. Running out of
	    // matches returns normally. The first match with a different key leaves the loop and
	    // reaches the throw after the finally. For example, matches {self} return, while {self,
	    // other} throw.
	    do
	    {
	      current = result.nextAdaptation();
  	    if (current == null)
        {
        	    return;
        }
      }
      while(isSamePK(pkSpecs, vContext, current));
      
    }
    finally
    {
    	result.close();
    }
    throw OperationException.createError(CompilationMessages.get_Views_Table_Constraint_Error_PublicationName_AlreadyExists(Severity.ERROR,getPublicationName(aContext.getOccurrenceContext())));
  }
  
  private boolean isSamePK(Path[] aPkSpecs,ValueContext aLeft,Adaptation aRight)
	{
    // The records count as the same only when every primary key field of the occurrence is
    // non-null and equals the matched record's field. A null key field counts as a different
    // record.
    for (int i=0;i<aPkSpecs.length;i++)
    {
      Path currentPK = aPkSpecs[i];
      Object vLeft = aLeft.getValue(currentPK);
      if ( vLeft == null)
      {
        return false;
      }
      Object vRight = aRight.get(currentPK);
      if ( ! vLeft.equals(vRight))
      {
        return false;
      }
	}
    return true;
  }
}
