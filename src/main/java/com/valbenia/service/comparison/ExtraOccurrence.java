package com.valbenia.service.comparison;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;
import com.valbenia.build.EBXPublicAPI;

/**
 * A record that belongs to one table but does not exist in the second table.
 *
 * <p>
 * Two tables are said to contain the same records when they have the same primary keys.
 *
 *
 * @see DifferenceBetweenTables
 * @see DifferenceBetweenOccurrences
 *
 */
@EBXPublicAPI
public interface ExtraOccurrence
{
  /**
   * Returns the extra occurrence that was identified on left or right sides.
   *
   * @return the extra occurrence.
   *
   */
  public Adaptation getExtraOccurrence();

  /**
   * Returns the name of the extra occurrence.
   *
   * @return The name of the extra occurrence.
   *
   */
  public AdaptationName getExtraOccurrenceName();

  /**
   * Returns the xpath predicate that identifies the extra occurrence in its table.
   *
   * @return The xpath-predicate which identifies the Occurrence on left or right side.
   *
   */
  public String getXPathPredicate();

  /**
   * Indicates if the extra occurrence is occulted.
   *
   * @return <code>true</code> if the extra occurrence is occulted, <code>false</code> otherwise.
   */
  public boolean isOcculted();
}
