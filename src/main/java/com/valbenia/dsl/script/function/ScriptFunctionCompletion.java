/*
 * Supplies script completion for one field by handing the base completion engine the same context
 * that parsing uses.
 */
package com.valbenia.dsl.script.function;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.dsl.script.parser.EBXScriptCompletion;
import com.valbenia.dsl.script.parser.EBXScriptContext;

/**
 * Completion provider for script function fields
 *
 */
final class ScriptFunctionCompletion extends EBXScriptCompletion {

  private final TNode fieldSchemaNode;
  private EBXScriptContext context;

  public ScriptFunctionCompletion(final TNode fieldSchemaNode) {

    this.fieldSchemaNode = fieldSchemaNode;
  }

  @Override
  protected EBXScriptContext getContext() {

    // The context is built on first use and then reused by later calls on this instance.
    if (this.context == null)
      this.context = ScriptFunction.createContext(fieldSchemaNode);

    return context;
  }
}
