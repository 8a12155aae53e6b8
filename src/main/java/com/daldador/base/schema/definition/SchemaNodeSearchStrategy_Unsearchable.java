/*
 * Describes a schema node that cannot be searched: one shared instance reports the VOID strategy
 * key, informational label and description messages, no sorting, and empty lists of both search
 * operators and XPath operators, so callers that iterate the supported operators find nothing to
 * offer.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.util.Collections;

// Stratégie de recherche "Aucun" : le noeud n'est pas recherchable
final class SchemaNodeSearchStrategy_Unsearchable implements SchemaNodeSearchStrategy {
   /**
    * Shared instance; the private constructor keeps it the only one.
    */
   static final SchemaNodeSearchStrategy SINGLETON = new SchemaNodeSearchStrategy_Unsearchable();

   private SchemaNodeSearchStrategy_Unsearchable() {
   }

   public UserMessage getLabel() {
      return CompilationMessages.get_SearchStrategies_Documentation_Short_Void(Severity.INFO);
   }

   public boolean isSortable() {
      return false;
   }

   public UserMessage getDescription() {
      return CompilationMessages.get_SearchStrategies_Void_Description(Severity.INFO);
   }

   public SearchStrategyKey getKey() {
      return SearchStrategyKey.VOID;
   }

   public Iterable<Operator> getSupportedOperators() {
      return Collections.emptyList();
   }

   public Iterable<XPoAtomic> getSupportedXPathOperators() {
      return Collections.emptyList();
   }
}
