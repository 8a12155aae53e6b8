/*
 * Parses a record-permissions script with the generated lexer and parser, then runs
 * RecordPermissionsToProjectVisitor on the tree to build an LProject. selectOnlyReadable and
 * selectRecord differ only in the flag passed to the visitor. Both throw ParserErrorException on
 * syntax or visitor errors. validate returns the errors instead: syntax errors alone if there are
 * any, otherwise the visitor's.
 */
package com.valbenia.dsl.permissions.record.sql;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.antlr.v4.runtime.CharStreams;
import com.daldador.org.antlr.v4.runtime.CommonTokenStream;
import com.daldador.org.antlr.v4.runtime.atn.PredictionMode;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.parser.LexerErrorListener;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserErrorException;
import com.valbenia.dsl.parser.ParserErrorListener;
import com.valbenia.dsl.parser.ParserErrorStrategy;
import com.valbenia.dsl.parser.ParsingResult;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsLexer;
import com.valbenia.dsl.permissions.record.antlr4.RecordPermissionsParser;
import com.valbenia.dsl.sql.LProject;
import com.valbenia.schema.SchemaNode;

import java.util.Collections;
import java.util.List;

@EBXReflection
public final class RecordPermissionsToProject
{
   public static final String PERMISSION_COLUMN_NAME = "$perm";
   public static final int    OCC_VALUE_PARAMETER_INDEX = 0;

   public static LProject selectOnlyReadable(SchemaNode aTableSchemaNode, String anExpression)
         throws ParserErrorException
   {
      return parse(aTableSchemaNode, anExpression, false);
   }

   public static LProject selectRecord(SchemaNode aTableSchemaNode, String anExpression)
         throws ParserErrorException
   {
      return parse(aTableSchemaNode, anExpression, true);
   }

   public static List<ParserError> validate(SchemaNode aTableSchemaNode, String anExpression)
   {
      // Built before parsing but visited only when the syntax is clean; this is the only call
      // passing true as the third flag.
      RecordPermissionsToProjectVisitor visitor = new RecordPermissionsToProjectVisitor((TNode) aTableSchemaNode, false, true);
      ParsingResult<RecordPermissionsParser.ScriptContext> tree = parse(anExpression);
      // The visitor never runs on a tree with syntax errors, so only those are reported.
      if(tree.hasErrors())
      {
         return tree.getErrors();
      }
      visitor.visitMain(tree.getTree());
      if(visitor.hasError())
      {
         return visitor.getErrors();
      }
      // An empty list means the expression is valid.
      return Collections.emptyList();
   }

   private static LProject parse(SchemaNode aTableSchemaNode, String anExpression, boolean isSelectRecord)
         throws ParserErrorException
   {
      ParsingResult<RecordPermissionsParser.ScriptContext> tree = parse(anExpression);
      if(tree.hasErrors())
      {
         throw new ParserErrorException(tree.getErrors());
      }
      RecordPermissionsToProjectVisitor visitor = new RecordPermissionsToProjectVisitor((TNode) aTableSchemaNode, isSelectRecord, false);
      LProject project = visitor.visitMain(tree.getTree());
      // A project was built, but visitor errors still make the call fail.
      if(visitor.hasError())
      {
         throw new ParserErrorException(visitor.getErrors());
      }
      return project;
   }

   private static ParsingResult<RecordPermissionsParser.ScriptContext> parse(String anInput)
   {
      RecordPermissionsLexer lexer  = new RecordPermissionsLexer(CharStreams.fromString(anInput));
      {
         // The default listeners are replaced so lexer errors go through LexerErrorListener.
         lexer.removeErrorListeners();
         lexer.addErrorListener(new LexerErrorListener());
      }
      RecordPermissionsParser parser = new RecordPermissionsParser(new CommonTokenStream(lexer));
      ParserErrorListener listener = new ParserErrorListener();
      {
         // Parser errors are gathered by this listener and returned with the tree in the
         // ParsingResult.
         parser.removeErrorListeners();
         parser.addErrorListener(listener);
         parser.setErrorHandler(new ParserErrorStrategy());
         parser.getInterpreter().setPredictionMode(PredictionMode.LL);
      }
      // The script rule is the start rule; the tree is returned even with errors, and callers
      // check hasErrors before using it.
      RecordPermissionsParser.ScriptContext tree = parser.script();
      return new ParsingResult<>(tree, listener.getErrors());
   }
}
