package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNodeRoot;
import com.valbenia.cce.cache.table.TblTableInTransaction;

import java.util.Locale;

/**
 *
 * A class which represent a sort criteria based on the relevancy of the request with the records.
 *
 */
public final class RequestScoreSortCriteria extends RequestSortCriteria
{
  /**
   * True if the records with a higher relevancy score are first in the result set.
   */
  private boolean mostRelevantFirst;


  private RequestScoreSortCriteria( boolean mostRelevantFirst )
  {
    this.mostRelevantFirst = mostRelevantFirst;
  }

  /**
   * Create a sort criteria on the relevancy.
   */
  protected static RequestSortCriteria of( boolean mostRelevantFirst )
  {
    return new RequestScoreSortCriteria( mostRelevantFirst );
  }

  @Override
  protected RequestSortCriteria copyRequestSortCriteria()
  {
    return new RequestScoreSortCriteria( this.mostRelevantFirst );
  }

  @Override
  public final boolean isSortedByRelevancy()
  {
    return true;
  }

  @Override
  public int size()
  {
    // No column criteria. Index 0 is still accepted by isAscendant and by inverseSortCriterion.
    return 0;
  }

  @Override
  public boolean isAscendant( int criterionIndex )
  {
    checkIndexEqualsZeroOrThrow( criterionIndex );
    // Ascending means least relevant first.
    return !this.mostRelevantFirst;
  }

  @Override
  protected RCpOrderingSpec[] getOrderingSpec( Locale aLocale, TblTableInTransaction aTable )
  {
    // Relevancy sorting contributes no column ordering.
    return new RCpOrderingSpec[0];
  }

  @Override
  protected RequestSortCriteria checkConsistencyAndNormalize( TNodeRoot aRootTNode )
  {
    // There are no paths to validate, so the instance is returned as is.
    return this;
  }

  @Override
  protected RequestSortCriteria invertSort()
  {
    // Flips the direction in place and returns this, not a copy.
    this.inverseSortCriterion( 0 );
    return this;
  }

  @Override
  protected void inverseSortCriterion( int criterionIndex )
  {
    checkIndexEqualsZeroOrThrow( criterionIndex );
    this.mostRelevantFirst = !this.mostRelevantFirst;
  }

  private void checkIndexEqualsZeroOrThrow( int criterionIndex )
  {
    if( criterionIndex != 0 )
    {
      throw new IllegalArgumentException( "Criterion index can only be 0." );
    }
  }
}
