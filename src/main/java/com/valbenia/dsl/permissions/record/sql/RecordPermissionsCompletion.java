/*
 * Suggests what may come next while a record-permissions expression is being typed. The input is
 * lexed through a CodeCompletionEngine, which reports the literal tokens that may follow and the
 * start of each favorite rule in progress. A first pass over association-query rules registers the
 * aliases declared after a `record.<path>:` prefix and notes whether an association path is still
 * open. A second pass resolves each field-path rule through the alias map (those aliases,
 * `record`, and the dataspace, dataset and session built-ins) to list child fields. All candidates
 * are then sorted, and any not ending in a dot get a trailing space.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.org.antlr.v4.runtime.CharStreams;
import com.daldador.org.antlr.v4.runtime.Token;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMAAssociationHelper;
import com.valbenia.dsl.parser.CandidateKeywordComparator;
import com.valbenia.dsl.parser.CodeCompletionEngine;
import com.valbenia.dsl.parser.IdentifierUtils;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsCategory;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsLexer;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;
import com.valbenia.dsl.sql.LType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@EBXReflection
public final class RecordPermissionsCompletion
{
   public static List<String> getNextCandidates(TNodeRootForOccurrence aTableNode,
                                                String anExpression)
   {
      // The engine matches the input against the parser's ATN, and FAVORITE_RULES decides which
      // rule starts it reports.
      CodeCompletionEngine engine = new CodeCompletionEngine(RecordPermissionsParser._ATN,
                                                             RecordPermissionsParser.VOCABULARY,
                                                             FAVORITE_RULES);
      RecordPermissionsLexer lexer = new RecordPermissionsLexer(CharStreams.fromString(anExpression));
      engine.processInput(lexer);

      // Filled in order: association aliases, then `record`, then the built-ins, so the later
      // entries replace an association alias with the same name.
      Map<String, Alias> aliasesMap = new HashMap<>();
      boolean isAssociationQuery = false;

      // First pass: association query occurrences register association aliases, which the field
      // path pass below then needs for field lookup.
      for(CodeCompletionEngine.Rule rule : engine.getNextFavoriteRules())
      {
         if(rule.getRuleIndex() == RecordPermissionsParser.RULE_association_query)
         {
            // The call comes before `||` so every association rule registers its alias even once
            // the flag is true; one open association path is enough to set the flag.
            isAssociationQuery = addAssociationAlias(aliasesMap,
                                                     aTableNode,
                                                     engine.getConsumedTokens(),
                                                     rule.getStartTokenIndex())
               || isAssociationQuery;
         }
      }
      aliasesMap.put(RecordPermissionsConstants.RECORD_FIRST_STEP, new TableAlias(aTableNode));
      aliasesMap.putAll(BUILTIN_ALIAS);

      // Literal tokens come first and field names of each field-path rule are appended; the sort
      // below then mixes them.
      List<String> nextCandidates = new ArrayList<>(engine.getNextLiteralTokens());
      for(CodeCompletionEngine.Rule rule : engine.getNextFavoriteRules())
      {
         if(rule.getRuleIndex() == RecordPermissionsParser.RULE_field_path_expression)
         {
            nextCandidates.addAll(getFieldNames(aliasesMap,
                                                isAssociationQuery,
                                                engine.getConsumedTokens(),
                                                rule.getStartTokenIndex()));
         }
      }
      nextCandidates.sort(CandidateKeywordComparator.INSTANCE);

      return nextCandidates.stream().map(RecordPermissionsCompletion::formatCandidate).collect(Collectors.toList());
   }

   /**
    * Reads `record . path : alias` from the rule start and stores the alias with the association's
    * target table. It returns true while the association path is still being typed, e.g. `record.`
    * or `record.orders`, and false once the colon is read, e.g. `record.orders:` or
    * `record.orders:o`. getNextCandidates uses this flag to offer association fields with ':' and
    * '['.
    */
   private static boolean addAssociationAlias(Map<String, Alias> aliases,
                                              TNodeRootForOccurrence aTableNode,
                                              List<Token> previousTokens,
                                              int aStartIndex)
   {
      ListIterator<Token> tokenIterator = previousTokens.listIterator(aStartIndex);

      if(!tokenIterator.hasNext())
      {
         return true;
      }

      String firstStep = RecordPermissionsUtil.unquote(tokenIterator.next());
      if(!RecordPermissionsConstants.RECORD_FIRST_STEP.equals(firstStep))
      {
         return true;
      }

      if(tokenIterator.hasNext()
            && tokenIterator.next().getType() == RecordPermissionsParser.DOT)
      {
         // In association mode the walk stops at the first association step and leaves the
         // iterator right after it; null means no association was reached.
         TNode node = getCurrentNode(aTableNode, tokenIterator, true);
         {
            if(node == null)
            {
               return true;
            }
         }

         if(tokenIterator.hasNext()
               && tokenIterator.next().getType() == RecordPermissionsParser.COLON)
         {
            if(!tokenIterator.hasNext())
            {
               return false;
            }

            TNode associationTableNode = (TNode) DMAAssociationHelper.getTargetTable(node);
            {
               if(associationTableNode == null)
               {
                  //not an association
                  return false;
               }
            }

            String alias = RecordPermissionsUtil.unquote(tokenIterator.next());
            // The alias maps to the occurrence root of the target table, so getFieldNames lists
            // that table's fields after `o.`.
            aliases.put(alias, new TableAlias(associationTableNode.getOccurrenceRootNode()));

            return false;
         }
         else
         {
            return true;
         }
      }
      else
      {
         return true;
      }
   }

   /**
    * Resolves the first token as an alias and the rest as a path, then lists the children of the
    * node reached, each with a suffix hinting what may follow it.
    */
   private static Collection<String> getFieldNames(Map<String, Alias> aliasMap,
                                                   boolean isAssociationIncluded,
                                                   List<Token> previousTokens,
                                                   int aStartIndex)
   {
      ListIterator<Token> tokenIterator = previousTokens.listIterator(aStartIndex);

      if(!tokenIterator.hasNext())
      {
         // Nothing typed yet in the path: every alias is offered followed by a dot, e.g. `record.`
         // and `session.`.
         return aliasMap.keySet().stream().map(s -> s + DOT).collect(Collectors.toList());
      }

      Alias alias = aliasMap.get(RecordPermissionsUtil.unquote(tokenIterator.next()));
      // An unknown first step gives no field candidates.
      if(alias == null)
      {
         return Collections.emptyList();
      }

      // The alias must be followed by a dot before any field can be suggested.
      if(!(tokenIterator.hasNext()
            && tokenIterator.next().getType() == RecordPermissionsParser.DOT))
      {
         return Collections.emptyList();
      }

      TNodeRootForOccurrence tableNode = alias.getTableTNode();
      // Built-in aliases have no table, so their fixed names are offered only right after the dot.
      // For example `session.` gives userId and userEmail, while `session.userId` gives nothing.
      if(tableNode == null)
      {
         if(tokenIterator.hasNext())
         {
            return Collections.emptyList();
         }
         else
         {
            return alias.getBuiltinFieldNames();
         }
      }

      // The path must end with a dot; a path that crosses an association or stops mid-step gives
      // null.
      TNode node = getCurrentNode(tableNode, tokenIterator, false);
      {
         if(node == null)
         {
            return Collections.emptyList();
         }
      }

      List<String> fieldNames = new ArrayList<>();
      for(TNode child : node.getChildren())
      {
         if(!LType.isSupported(child))
         {
            continue;
         }
         String fieldName = child.getPathLastKey().format();
         // Names that are not plain identifiers, or that are reserved keywords, are quoted, e.g.
         // `unit price` becomes `"unit price"`.
         if(!UNQUOTED_IDENTIFIER_PATTERN.matcher(fieldName).matches()
               || RecordPermissionsCategory.KEYWORD_RESERVED.contains(fieldName))
         {
            fieldName = "\"" + fieldName + "\"";
         }

         // Lists end with '[', groups and table references with a dot, and leaves with nothing.
         // Association fields are offered only while an association path is open, once with ':'
         // and once with '['.
         if(child.isList())
         {
            fieldNames.add(fieldName + LEFT_BRACKET);
         }
         else if(child.isAssociationNode())
         {
            if(isAssociationIncluded)
            {
               fieldNames.add(fieldName + COLON);
               fieldNames.add(fieldName + LEFT_BRACKET);
            }
         }
         else if(child.getChildren().length != 0 || child.getFacetOnTableReference() != null)
         {
            fieldNames.add(fieldName + DOT);
         }
         else
         {
            fieldNames.add(fieldName);
         }
      }

      return fieldNames;
   }

   /**
    * Follows path steps from the table node, each step followed by a dot, so `a.b.` reaches b
    * while `a.b` gives null. In non-association mode the node reached when the input ends is
    * returned, and any association step gives null. In association mode the first association node
    * is returned with the iterator after it, and ending the input without one gives null.
    */
   private static TNode getCurrentNode(TNodeRootForOccurrence aTableNode,
                                       ListIterator<Token> tokenIterator,
                                       boolean isAssociationMode)
   {
      TNode node = aTableNode;
      while(tokenIterator.hasNext())
      {
         AspectKey step = IdentifierUtils.parseStepOrNull(RecordPermissionsUtil.unquote(tokenIterator.next()));
         {
            if(step == null)
            {
               return null;
            }
         }

         node = node.getTNodeOrNull(step);
         {
            if(node == null || !LType.isSupported(node))
            {
               //not supported
               return null;
            }
         }

         if(node.isAssociationNode())
         {
            return isAssociationMode
                  ? node
                  : null;
         }

         if(node.isAggregatedList())
         {
            // An aggregated list step must be followed by the left bracket. Tokens are then skipped
            // up to the first right bracket; if the input ends first, the result is
            // null.
            if(!(tokenIterator.hasNext()
                  && tokenIterator.next().getType() == RecordPermissionsParser.LEFT_BRACKET))
            {
               return null;
            }
            while(true)
            {
               if(!tokenIterator.hasNext())
               {
                  return null;
               }
               if(tokenIterator.next().getType() == RecordPermissionsParser.RIGHT_BRACKET)
               {
                  break;
               }
            }
         }

         // A table reference continues in the referenced table, so `ref.` lists that table's
         // fields.
         if(node.getFacetOnTableReference() != null)
         {
            node = (TNode) node.getFacetOnTableReference().getTableNode().getTableOccurrenceRootNode();
         }

         if(!(tokenIterator.hasNext()
               && tokenIterator.next().getType() == RecordPermissionsParser.DOT))
         {
            return null;
         }
      }
      return isAssociationMode
            ? null
            : node;
   }

   //literal name of the token without its surrounding quotes
   private static String getLiteral(int aTokenType)
   {
      // Vocabulary literal names carry quotes, as in `'.'`; dropping the first and last characters
      // leaves `.`.
      String literal = RecordPermissionsLexer.VOCABULARY.getLiteralName(aTokenType);
      return literal.substring(1, literal.length() - 1);
   }

   private static String formatCandidate(String candidate)
   {
      // `record.` is returned as is so the path can go on, while `name` becomes `name `, and so do
      // candidates ending in '[' or ':'.
      char lastLetter = candidate.charAt(candidate.length() - 1);
      if(lastLetter == DOT_CHAR)
      {
         return candidate;
      }
      else
      {
         //add space after the complete info
         return candidate + " ";
      }
   }

   /**
    * Entry of the alias map: table aliases override getTableTNode and built-in ones override
    * getBuiltinFieldNames, keeping the other default.
    */
   private interface Alias
   {
      default TNodeRootForOccurrence getTableTNode()
      {
         return null;
      }

      default List<String> getBuiltinFieldNames()
      {
         return Collections.emptyList();
      }
   }

   private static final class TableAlias
         implements Alias
   {
      private final TNodeRootForOccurrence tableTNode;

      private TableAlias(TNodeRootForOccurrence tableTNode)
      {
         this.tableTNode = tableTNode;
      }

      @Override
      public TNodeRootForOccurrence getTableTNode()
      {
         return tableTNode;
      }
   }

   private static final class BuiltinAlias
         implements Alias
   {
      private final List<String> fieldNames;

      private BuiltinAlias(String... fieldNames)
      {
         // The names are copied and wrapped, so the returned list cannot be changed.
         this.fieldNames = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(fieldNames)));
      }

      @Override
      public List<String> getBuiltinFieldNames()
      {
         return fieldNames;
      }
   }

   /**
    * The association query and field path rules must stay among them: getNextCandidates tests both.
    */
   private static final Map<Integer, Boolean> FAVORITE_RULES;
   static
   {
      Map<Integer, Boolean> map = new HashMap<>();
      map.put(RecordPermissionsParser.RULE_identifier, Boolean.TRUE);
      map.put(RecordPermissionsParser.RULE_field_path_expression, Boolean.FALSE);
      map.put(RecordPermissionsParser.RULE_association_query, Boolean.FALSE);
      FAVORITE_RULES = Collections.unmodifiableMap(map);
   }

   private static final String DOT       = getLiteral(15);
   /**
    * formatCandidate compares each candidate's last character with this one.
    */
   private static final char   DOT_CHAR  = DOT.charAt(DOT.length() - 1);
   private static final String LEFT_BRACKET = getLiteral(19);
   private static final String COLON = getLiteral(16);
   private static final String SPACE     = " ";

   /**
    * A letter or underscore, then letters, digits or underscores: `_a1` matches, while `1a` does
    * not and gets quoted.
    */
   private static final Pattern UNQUOTED_IDENTIFIER_PATTERN = Pattern.compile("[a-zA-Z_]([a-zA-Z_0-9])*");

   /**
    * Built-in first steps, each with the fixed field names offered after its dot; they have no
    * table, so no deeper path is suggested.
    */
   private static final Map<String, Alias> BUILTIN_ALIAS;
   static
   {
      Map<String, Alias> map = new HashMap<>();
      map.put(RecordPermissionsConstants.DATASPACE_FIRST_STEP,
              new BuiltinAlias(RecordPermissionsConstants.DATASPACE_ID_STEP,
                               RecordPermissionsConstants.DATASPACE_NAME_STEP,
                               RecordPermissionsConstants.DATASPACE_IS_SNAPSHOT_STEP));
      map.put(RecordPermissionsConstants.DATASET_FIRST_STEP,
              new BuiltinAlias(RecordPermissionsConstants.DATASET_NAME_STEP));
      map.put(RecordPermissionsConstants.SESSION_FIRST_STEP,
              new BuiltinAlias(RecordPermissionsConstants.SESSION_USER_ID_STEP,
                               RecordPermissionsConstants.SESSION_USER_EMAIL_STEP));
      BUILTIN_ALIAS = Collections.unmodifiableMap(map);
   }
}
