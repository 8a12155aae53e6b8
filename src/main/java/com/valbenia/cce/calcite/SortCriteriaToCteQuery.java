/*
 * Adds a sort on top of the current relation of a CteRelBuilder, driven by a request's sort
 * criteria. A request sorted by relevancy is ordered on the score system column, with the primary
 * key as a tie-breaker. Otherwise each ordering spec is turned into sort expressions by
 * CteSortExpressionBuilder, which refers to the relation through a fresh alias. populate should be
 * called once the relation to be sorted is on top of the builder.
 */
package com.valbenia.cce.calcite;

import com.daldador.adaptation.RCpOrderingSpec;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestBridge;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.base.schema.definition.TNodeValueLabellingVisitor;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Overlays sort criteria specified via {@link RequestSortCriteriaBridge} over an existing
 * {@link CteRelBuilder}.
 */
final class SortCriteriaToCteQuery
{
   private final TblTable mainTable;

   private final Request request;



   SortCriteriaToCteQuery(final TblTable mainTable, final Request request)
   {
      this.mainTable = Objects.requireNonNull(mainTable);
      this.request = Objects.requireNonNull(request);
   }



   void populate(final CteRelBuilder aRelBuilder)
   {
      Objects.requireNonNull(aRelBuilder);
      // Only the direction of the first criterion is read. When ascending, the score is ascending
      // and the primary key descending; otherwise the score is descending and the key ascending,
      // so the key always runs opposite to the score.
      if (request.isSortedByRelevancy())
      {
         final RexNode scoreField = aRelBuilder.field(CteSystemColumn.SCORE.name);
         final RexNode pkField = aRelBuilder.field(CteSystemColumn.PK.name);
         final boolean ascendant = request.getSortCriteria().isAscendant(0);
         if (ascendant)
         {
            aRelBuilder.sort(
                  scoreField,
                  aRelBuilder.desc(pkField));
         }
         else
         {
            aRelBuilder.sort(
                  aRelBuilder.desc(scoreField),
                  pkField);
         }
      }
      else
      {
         final RCpOrderingSpec[] specs =
               RequestSortCriteriaBridge.getOrderingSpecOrNull(request);
         // No ordering specs means no sort is added and the builder is left untouched.
         if (specs == null)
         {
            return;
         }
         // Alias the current relation so that sort expressions can refer to it:
         final String tableAlias = aRelBuilder.newAlias();
         aRelBuilder.as(tableAlias);
         final Deque<RexNode> sortFields = new ArrayDeque<>(specs.length);
         // Specs are walked from last to first, and each field is prepended. Example: spec A gives
         // a1, a2 and spec B gives b1. B yields [b1]; A is reversed to a2, a1 and prepended one by
         // one, giving [a1, a2, b1].
         for (int i = specs.length;
               i-- > 0;)
         {
            final RCpOrderingSpec spec = specs[i];
            final Locale locale = spec.getLocaleForSortOnLabel();
            final TNodeValueLabellingVisitor<List<RexNode>> visitor =
                  new CteSortExpressionBuilder(
                        aRelBuilder,
                        mainTable,
                        tableAlias,
                        Path.ROOT,
                        RequestBridge.getSession(request),
                        locale);
            // One spec may produce several sort expressions; the label locale of the spec is
            // passed on to the visitor.
            List<RexNode> specFields = spec.getTNode().accept(visitor);
            // Fields are prepended below, so reverse them to keep their order
            Collections.reverse(specFields);
            for (RexNode sortField : specFields)
            {
               // Descending wraps the field first, then the null ordering wraps the result, so
               // every field carries an explicit nulls-first or nulls-last.
               sortField = spec.isAscending() ? sortField : aRelBuilder.desc(sortField);
               sortField = spec.isNullsFirst()
                     ? aRelBuilder.nullsFirst(sortField)
                     : aRelBuilder.nullsLast(sortField);
               // Specs are iterated from last to first, hence prepending keeps the order
               sortFields.addFirst(sortField);
            }
         }
         // LinkedHashSet keeps the first occurrence of each equal expression and its position, so
         // a repeated sort key does not appear twice.
         final Collection<RexNode> deduplicatedSortFields = new LinkedHashSet<>(sortFields);
         aRelBuilder.sort(deduplicatedSortFields);
      }
   }
}
