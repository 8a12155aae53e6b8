package com.valbenia.dsl.script.function;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.runtime.context.ScriptContext;
import com.valbenia.dsl.log.ScriptLogLevel;
import com.valbenia.dsl.log.ScriptLogger;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

/**
 * Base class for script function script The instance object is a script execution context It is
 * possible to specify public/private/default context methods
 *
 */
@EBXReflection
public abstract class ScriptFunctionBase implements ScriptContext {

  private final ValueContext valueContext;

  public ScriptFunctionBase(final ValueContext valueContext) {

    this.valueContext = valueContext;
  }

  /**
   * These getters are looked up by name and return type in ScriptFunction.createContext; renaming
   * one breaks the script symbols.
   */
  public final AdaptationHome getDataspace() {

    return valueContext.getHome();
  }

  public final Adaptation getDataset() {

    return valueContext.getAdaptationInstance();
  }

  public final ValueContext getValueContext() {

    return valueContext;
  }

  @Override
  public final Repository getRepository() {

    return valueContext.getHome().getRepository();
  }

  @Override
  public void log(final ScriptLogLevel level, final int lineNumber, final String message) {

    // A negative line number means none is known and is passed as null.
    ScriptLogger.functionLog(level, valueContext.getAdaptationInstance(), getPathInSchema(),
        lineNumber < 0 ? null : Integer.valueOf(lineNumber), message);
  }

  public final Object getValue() {

    try {

      // Runtime exceptions are logged with the script line and rethrown unchanged; checked
      // exceptions and errors are not logged here.
      return getScriptValue();

    } catch (final RuntimeException e) {

      log(ScriptLogLevel.ERROR, findExceptionLineNumber(e),
          e.getClass().getName() + ": " + e.getMessage());

      throw e;
    }
  }

  // Overridden by EBXScriptContext generator for scripting value type
  protected abstract Object getScriptValue();

  // Overridden by the generated class, returns the path set at class initialization
  protected abstract Path getPathInSchema();
}
