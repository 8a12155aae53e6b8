/*
 * Keeps one SQL text and a priority and turns them into DbrPreparedStatement wrappers on a given
 * JDBC connection. It can prepare the text plainly, or hand it to the database policy for inserts
 * whose id comes from a sequence. Equality and hashing depend only on the text, so controllers
 * with the same SQL but different priorities are equal.
 */
package com.valbenia.cce.rdb.resource;

import com.daldador.base.misc.OToString;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.RdpDatabasePolicy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Comparator;

public final class DbrPreparedStatementController
{
  /**
   * Sorts by ascending priority, then by hashCode (derived from the text), then by the text
   * itself. A result of zero therefore needs both equal priority and equal text.
   */
  static final Comparator<DbrPreparedStatementController> COMPARATOR = Comparator
      .comparingInt(DbrPreparedStatementController::getPriority)
      .thenComparingInt(DbrPreparedStatementController::hashCode)
      .thenComparing(DbrPreparedStatementController::getStatementString);

  private final String statementString;

  private final int priority;

  public DbrPreparedStatementController(final String statementString)
  {
    this(statementString, 0);
  }

  public DbrPreparedStatementController(final String statementString, final int aPriority)
  {
    this.statementString = statementString;
    this.priority = aPriority;
  }

  String getStatementString()
  {
    return statementString;
  }

  int getPriority()
  {
    return priority;
  }

  public DbrPreparedStatement getPreparedStatement(final Connection aConnection)
      throws SQLException
  {
    final PreparedStatement pst = aConnection.prepareStatement(statementString);
    return prepareStatement_core(pst);
  }

  private DbrPreparedStatement prepareStatement_core(final PreparedStatement pst)
  {
    // Each wrapper keeps a reference back to the controller that created it.
    return new DbrPreparedStatement(pst, this);
  }

  public DbrPreparedStatement createPreparedStatementForAutomaticIdGeneration(
      final DbrPreparedStatementController pstREAD_ID, final int positionOfId,
      final DbmDatabase aMapper, final Connection aConnection) throws SQLException
  {
    // The mapper's policy first prepares the insert so it returns generated keys, and this
    // controller wraps the result. The policy then receives the wrapper together with pstREAD_ID
    // and the id parameter position, and whatever it returns is what the caller gets.
    final RdpDatabasePolicy dbPolicy = aMapper.getDatabasePolicy_externalizedMode();
    final PreparedStatement pst = dbPolicy
        .createPreparedStatementWithReturnGeneratedKeys(statementString, aConnection);
    final DbrPreparedStatement pstInsert = prepareStatement_core(pst);
    return dbPolicy.feedStatementWithIdRetrievedFromSequence(pstInsert, positionOfId, pstREAD_ID,
        aMapper, aConnection);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Priority is left out so that the hash agrees with equals. For example, a null text yields 31
    // and any other text yields 31 plus the text's own hash.
    result = prime * result + (statementString == null ? 0 : statementString.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final DbrPreparedStatementController other = (DbrPreparedStatementController) obj;
    if (statementString == null)
    {
      if (other.statementString != null)
      {
        return false;
      }
    }
    else if (!statementString.equals(other.statementString))
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(statementString).finishWithHashCode();
  }

  int getParameterCount()
  {
    // Counts question marks by comparing lengths: for "UPDATE t SET a=? WHERE b=?" the stripped
    // text is two characters shorter, giving 2.
    return statementString.length() - statementString.replace("?", "").length(); //$NON-NLS-1$ //$NON-NLS-2$
  }
}
