/*
 * Immutable pair of a JavaScript function name and an optional single string argument. Code builds
 * it through the two on factories. Schema compilation builds it through
 * createBeanFromJavaBeanSpec, which reads the parameters named by the two constants and reports
 * problems to the compiler instead of throwing.
 */
package com.valbenia.ui.base;

import com.daldador.base.misc.JavaBeanSpecProperty;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;

/**
 * Represents a JavaScript function call.
 */
@EBXPublicAPI
public final class JsFunctionCall
{
  private static final String FUNCTION_NAME = "functionName";
  
  private static final String ARGUMENT_NAME = "argument";
  
  /**
   * Builds a JavaScript function call without argument.
   * 
   * @param aFunctionName
   *          The function name.
   * @return a {@link JsFunctionCall}.
   */
  public static JsFunctionCall on(String aFunctionName)
  {
    // A null argument marks a call without argument, which JsFunctionCallUtils serializes as a
    // JSON null.
    return new JsFunctionCall(aFunctionName, null);
  }
  
  /**
   * Builds a JavaScript function call with argument.
   * 
   * @param aFunctionName
   *          The function name.
   * @param anArgument
   *          The function argument.
   * @return a {@link JsFunctionCall}.
   */
  public static JsFunctionCall on(String aFunctionName, String anArgument)
  {
    return new JsFunctionCall(aFunctionName, anArgument);
  }
  
  /**
   * The pattern accepts a letter, underscore or dollar followed by letters, digits, underscores or
   * dollars. It is declared only on the annotation; the factories and constructor do not apply it
   * themselves.
   */
  @JavaBeanSpecProperty(name = FUNCTION_NAME,
      position = 1,
      pattern = "[a-zA-Z_$][a-zA-Z0-9_$]*",
      documentationId = "widget.JsFunctionCall.functionName",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  private final String      functionName;
  
  /**
   * May be null, meaning the call has no argument.
   */
  @JavaBeanSpecProperty(name = ARGUMENT_NAME,
      position = 2,
      documentationId = "widget.JsFunctionCall.argument",
      resourceBundle = "com.valbenia.i18n.manager.componentsMessages")
  private final String      argument;
  
  private JsFunctionCall(String functionName, String argument)
  {
    super();
    this.functionName = functionName;
    this.argument = argument;
  }
  
  public String getFunctionName()
  {
    return functionName;
  }
  
  public String getArgument()
  {
    return this.argument;
  }
  
  protected static JsFunctionCall createBeanFromJavaBeanSpec(JavaBeanSpecification aSpec,
      TNode aNode, SchemaCompiler aCompiler)
  {
    // A spec naming any other bean class is rejected: one compilation error is recorded on the
    // node and null is returned, so callers must handle a null result.
    if (!JsFunctionCall.class.getName().equals(aSpec.getBeanClassName()))
    {
      aCompiler.addSpecificCompilationError(aNode,
          "Invalid javascript function definition in widget. It must be an instance of ["
              + JsFunctionCall.class.getName() + "].");
      return null;
    }

    final String rawName = aSpec.getParameterStringValueOrNull(FUNCTION_NAME);
    if (StringUtils.isEmpty(rawName))
    {
      aCompiler.addSpecificCompilationError(aNode,
          "Invalid javascript function definition in widget. A function name (element <functionName>) must be defined.");
      return null;
    }
    
    // Only the function name is required. The argument is passed on as read and may be null, which
    // yields the same call as the one-argument on factory.
    final String rawArgument = aSpec.getParameterStringValueOrNull(ARGUMENT_NAME);
    return JsFunctionCall.on(rawName, rawArgument);
  }
  
}
