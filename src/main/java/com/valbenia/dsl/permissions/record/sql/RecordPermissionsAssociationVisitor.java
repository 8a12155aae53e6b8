/*
 * Translates the boolean expression of an association query into nodes of a sub-query builder. It
 * differs from the base visitor only in how a field path's first step is resolved. A first step
 * equal to the association alias is resolved against the target table through the inherited
 * main-table handling. The `record` keyword yields a correlating field on the outer record table,
 * and any other first step falls back to the base visitor. Script and statement rules throw
 * UnsupportedOperationException, and errors go into a list supplied by the caller.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;
import com.valbenia.dsl.sql.LNode;
import com.valbenia.dsl.sql.LSubQueryBuilder;

import java.util.List;
import java.util.Objects;

public final class RecordPermissionsAssociationVisitor
      extends RecordPermissionsBaseVisitor<LSubQueryBuilder>
{
   /**
    * Table of the outer record; the step after `record` is looked up among its children.
    */
   private final TNode recordTableTNode;
   /**
    * Alias of the outer record table, written into every correlating field this visitor builds.
    */
   private final String recordTableAlias;
   /**
    * May be null, in which case no first step matches it and only `record` or the base rules
    * apply.
    */
   private final String associationAlias;

   /**
    * Shared with the caller, who reads the errors after the visit; the constructor rejects a null
    * list.
    */
   private final List<ParserError> errors;

   /**
    * Use this visitor to parse the boolean expression for the associated records.
    */
   public RecordPermissionsAssociationVisitor(LSubQueryBuilder aBuilder,
                                              TNode aTargetTableTNode,
                                              String aTargetTableAlias,
                                              String aTableAliasPrefix,
                                              TNode aRecordTableTNode,
                                              String aRecordTableAlias,
                                              String anAssociationAlias,
                                              List<ParserError> errors)
   {
      super(aBuilder, aTargetTableTNode, aTargetTableAlias, aTableAliasPrefix);
      recordTableTNode = aRecordTableTNode;
      recordTableAlias = aRecordTableAlias;
      associationAlias = anAssociationAlias;
      this.errors = Objects.requireNonNull(errors);
   }

   @Override
   public LNode visitStart_field_path(RecordPermissionsParser.Start_field_pathContext ctx)
   {
      String firstStep = parseIdentifierOrNull(ctx.first_step);
      {
         // A first step that cannot be read as an identifier gives an error node instead of a
         // field.
         if(firstStep == null)
         {
            return lBuilder.makeError();
         }
      }

      // The alias is tested before the `record` keyword, so an association alias spelled `record`
      // refers to the target table. With alias `a`, the path `a.price` goes to the main-table
      // path.
      if(associationAlias != null && associationAlias.equals(firstStep))
      {
         return super.visitMainTableStartFieldPath(ctx);
      }
      else if(!RecordPermissionsConstants.RECORD_FIRST_STEP.equals(firstStep))
      {
         return super.visitStart_field_path(ctx);
      }
      else
      {
         // Only the single step after `record` is resolved. For example `record.owner` gives a
         // correlating field on recordTableAlias named by owner's last path key, and an unknown
         // step gives an error node.
         TNode childTNode = getTNodeOrNull(recordTableTNode, ctx.step);
         {
            if(childTNode == null)
            {
               return lBuilder.makeError();
            }
         }
         return lBuilder.makeCorrelatingField(recordTableAlias, childTNode.getPathLastKey());
      }
   }

   /**
    * Statement-level rules have no meaning inside an association expression, so visiting any of
    * them throws.
    */
   @Override
   public LNode visitScript(RecordPermissionsParser.ScriptContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitStatement(RecordPermissionsParser.StatementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitIf_statement(RecordPermissionsParser.If_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitStatement_no_if_short(RecordPermissionsParser.Statement_no_if_shortContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitCompound_statement(RecordPermissionsParser.Compound_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitSimple_statement(RecordPermissionsParser.Simple_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitReturn_statement(RecordPermissionsParser.Return_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitIf_full_statement(RecordPermissionsParser.If_full_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   public LNode visitIf_short_statement(RecordPermissionsParser.If_short_statementContext ctx)
   {
      throw new UnsupportedOperationException();
   }

   @Override
   protected void addError(ParserError anError)
   {
      // Appends to the shared list so the errors reach the code that built this visitor.
      errors.add(anError);
   }
}
