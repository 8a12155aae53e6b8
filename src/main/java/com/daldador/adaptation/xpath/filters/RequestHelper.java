package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RCpHelper;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.service.Session;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Set;
import java.util.regex.Pattern;

public final class RequestHelper
{
  private static final Pattern OR = Pattern.compile(" or ",
                                                    Pattern.CASE_INSENSITIVE);

  /**
   * Construit un filtre basé sur la clef primaire des tables liées référencée dans la table jointe.
   * 
   * @param joinTable
   *        table jointe utilisée pour filtrer la liaison courante
   * @param targetLinkNode
   *        correspond à la colonne liée à la clef primaire de la table référencée de la liaison courante
   * @param referencedTableFilter
   *        filtre déjà préparé issu de l'expression (ou d'un filtre manuellement créé) appliqué à la table référencée
   *        par la liaison traitée.
   * @param isInversed
   *        indique si le filtre construit est inversé
   */
  public static PrimaryKeyFilter buildPrimaryKeyFilterFromJoinTable(AdaptationTable joinTable,
                                                                    TNode targetLinkNode,
                                                                    AdaptationFilter referencedTableFilter,
                                                                    boolean isInversed,
                                                                    Session aSessionOrNull)
  {
    // Récupère les clefs internes des tables liées correspondant aux enregistrements de la table de jointure
    // concernés par le filtre préparé sur la table référencée.
    final Set<Object> distinctIccRecordKeys = AdaptationTableBridge.getTableImpl(joinTable).getDistinctValues(targetLinkNode,
                                                                                                              referencedTableFilter,
                                                                                                              aSessionOrNull);

    // The distinct-value set is handed over without a copy, so the filter reads it directly.
    return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(distinctIccRecordKeys,
                                                                                                             isInversed).buildWithoutCopy();
  }

  /**
   * Turns a long chain of "or"-joined single-record predicates into a key-set filter. Any
   * expression that does not match that shape gives null.
   */
  static PrimaryKeyFilter getPrimaryKeyFilterFromPredicateExpressionIfAny(TNode tableNode,
                                                                          String predicateExpression) throws MalformedXPathPredicateException
  {
    if (predicateExpression == null)
    {
      return null;
    }
    // Expressions under 100 characters, or splitting into fewer than 10 predicates, are left to
    // the ordinary predicate evaluation.
    if (predicateExpression.length() < 100)
    {
      return null;
    }

    if (predicateExpression.indexOf(" or ") == -1 && predicateExpression.indexOf(" OR ") == -1)
    {
      return null;
    }
    // The split ignores case, so " Or " also separates predicates once the check above has passed.
    final String[] recordPredicates = OR.split(predicateExpression);
    if (recordPredicates.length < 10)
    {
      // Trop peu de prédicats
      return null;
    }
    @SuppressWarnings("deprecation")
    final Set<Object> iccRecordKeys = RCpHelper.newSetOnIccRecordKeys(tableNode.getTableFunction());

    for (String recordPredicate : recordPredicates)
    {
      @SuppressWarnings("deprecation")
      final XPathPredicateFilter predicateFilter = XPathPredicateFactory.create(recordPredicate,
                                                                                tableNode);

      // One predicate that does not identify a single record makes the whole expression
      // unsupported, so no partial key set is returned.
      final Object iccRecordKey = predicateFilter.buildIccRecordKeyIfAny(tableNode);
      if (iccRecordKey == null)
      {
        return null;
      }
      iccRecordKeys.add(iccRecordKey);
    }
    // Repeated keys collapse in the set, so the filter can hold fewer keys than there are
    // predicates.
    if (iccRecordKeys.isEmpty())
    {
      return null;
    }

    return PrimaryKeyFilter.PrimaryKeyFilterBuilder.createOnIccRecordKeys(iccRecordKeys,
                                                                          false /* no inverse */).buildWithoutCopy();
  }
}
