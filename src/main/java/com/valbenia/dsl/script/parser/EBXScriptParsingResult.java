package com.valbenia.dsl.script.parser;

import com.valbenia.dsl.bc.node.BClass;
import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.parser.ParserInternalException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds either a class tree with no errors, or a non-empty error list with a null tree.
 */
final class EBXScriptParsingResult
{
  private final BClass tree;

  private final List<ParserError> errors;

  /**
   * Creates a successful result with a class tree and no errors
   * @param tree top class tree
   */
  public EBXScriptParsingResult(BClass tree)
  {
    this.tree = tree;
    this.errors = Collections.emptyList();
  }

  /**
   * Creates a failure result with one or more errors
   * @param errors parsing errors
   */
  public EBXScriptParsingResult(List<ParserError> errors)
  {
    // An empty list would make hasErrors() false while the tree is null.
    if (errors.isEmpty())
      throw new ParserInternalException("Error list cannot be empty");
    this.tree = null;
    this.errors = Collections.unmodifiableList(new ArrayList<>(errors));
  }
  
  /**
   * @return the class tree (top class model)
   */
  public final BClass getTree()
  {
    return tree;
  }

  /**
   * @return {@code true} if parsing contains at least one error
   */
  public final boolean hasErrors()
  {
    return !errors.isEmpty();
  }

  /**
   * @return {@code List} all parsing errors
   */
  public final List<ParserError> getErrors()
  {
    return errors;
  }
}
