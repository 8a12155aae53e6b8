package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory and Helper for the stored Process Instance Token record
 * 
 *
 */
public final class WfiTokenHelper
{
  private final WfiHelper container;

  /**
   * Create a Factory linked to a WfiHelper
   *
   * @param aWfiHelper
   */
  protected WfiTokenHelper (
                            WfiHelper aWfiHelper
                            )
  {
    this.container = aWfiHelper;
  }

  /**
   * Get the Execution Token Table
   * 
   * @return The AdaptationTable
   */
  protected AdaptationTable getTokenTable ()
  {
    // Returns null instead of throwing when there is no helper or no executions dataset; the
    // readers below treat a null table as "no token".
    if (container == null || container.getContainer().getWorkflowExecutionsAdaptation() == null)
    {
      return null;
    }
    return container.getContainer().getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Token.getPathInSchema());
  }

  /**
   * Get a new in memory token to put in creation mode
   * 
   * @param aSession
   * @return A WfiToken
   */
  protected WfiToken newTokenForCreate (
                                        Session aSession
                                        )
  {
    // The token exists only in memory, in creation mode, until a procedure stores it.
    WfiToken object = new WfiToken(container);
    object.mdpAdapter().initForCreate(container.getContainer().getWorkflowExecutionsAdaptation(), true, aSession );
    return object;
  }

  /**
   * Get a new in memory token for a specific key
   * 
   * @param pkey The key of the token to find
   *
   * @return A WfiToken
   */
  public WfiToken newTokenForKey (
                                  PrimaryKey pkey
                                  )
  {

    // A token whose record cannot be read gives null, so callers must check the result.
    try
    {
      return new WfiToken(pkey, container);
    }
    catch (MdpRecordAccessException ex)
    {
      return null;
    }
  }

  /**
   * Reads every stored token whose state matches aState, through the predicate of that state.
   */
  protected List<WfiToken> getWfiTokensForState (
                                                 WfiToken.State aState
                                                 )
  {
    return getWfiTokensForPredicate(WfiToken.State.getPredicate(aState));
  }

  /**
   * Read all the Tokens records matching a predicate in the database
   * 
   * @param predicate
   * @return List of new in memory tokens
   */
  private List<WfiToken> getWfiTokensForPredicate (
                                                   String predicate
                                                   )
  {
    // Always returns a list, never null; it is empty when the table is not available.
    List<WfiToken> results = new ArrayList<WfiToken>();
    AdaptationTable table = getTokenTable();
    if (table == null)
    {
      return results;
    }
    Request request = table.createRequest();
    request.setXPathFilter(predicate);
    RequestResult result = request.execute();

    try
    {
      // The loop ends when nextAdaptation returns null, and the finally block closes the result
      // both then and if initForRead throws.
      while (true)
      {
        Adaptation occ = result.nextAdaptation();
        if (occ == null)
        {
          return results;
        }
        // Each token is built from the occurrence just read, with no second lookup by key.
        WfiToken token = new WfiToken(container);
        token.mdpAdapter().initForRead(occ);
        results.add(token);
      }
    }
    finally
    {
      result.close();
    }
  }

  protected WfiToken getWfiTokenForProcessInstance (
                                                    WfiProcessInstance processInstance
                                                    )
  {
    AdaptationTable table = getTokenTable();
    if (table == null)
    {
      return null;
    }
    // The token key is the process instance's record key followed by the fixed value "v1".
    final Object[] tokenPkValues =
    { AdaptationBridge.getIccRecordKey(processInstance.mdpAdapter().getAdaptation()), "v1" };
    Adaptation tokenAda = AdaptationTableBridge.lookupOccurrenceByIccRecordKey(tokenPkValues, false, table);
    if (tokenAda == null)
    {
      // Gives null both when the table is missing and when the instance has no token.
      return null;
    }
    // Reading by key means an unreadable record also gives null.
    return newTokenForKey(tokenAda.getOccurrencePrimaryKey());
  }
}
