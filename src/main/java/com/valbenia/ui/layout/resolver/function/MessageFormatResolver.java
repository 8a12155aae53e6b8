/*
 * Formats a message pattern with java.text.MessageFormat. The pattern and the argument list are
 * resolved, and each argument is passed through ResolutionResult.unwrap into an array in iteration
 * order. The formatted string is merged with the pattern and argument results. getInstance exposes
 * one shared instance.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.MessageFormatCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Map;

/**
 * Built-in resolver for {@link MessageFormatCall}.
 */
public final class MessageFormatResolver implements BuiltinResolver<String> {

  /**
   * Get the singleton instance.
   */
  public static MessageFormatResolver getInstance() {
    return INSTANCE;
  }

  private static final MessageFormatResolver INSTANCE = new MessageFormatResolver();

  private MessageFormatResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return MessageFormatCall.TYPE;
  }

  @Override
  public ResolutionResult<String> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate pattern
    ResolutionResult<String> pattern =
        ResolverUtils.getParameterString(aParameterMap, MessageFormatCall.PARAM_PATTERN).get();

    // Evaluate arguments
    ResolutionResult<Collection<?>> arguments =
        ResolverUtils.getParameterList(aParameterMap, MessageFormatCall.PARAM_ARGUMENTS).get();
    Collection<?> argumentList = arguments.getValue();
    // The array is sized from the resolved collection with no null check, so the arguments
    // parameter must resolve to a collection. An empty one formats the pattern with no arguments.
    Object[] messageFormatArguments = new Object[argumentList.size()];
    int i = 0;
    for (Object o : argumentList) {
      messageFormatArguments[i] = ResolutionResult.unwrap(o);
      i++;
    }
    // Placeholders index into the array: pattern "{0} of {1}" with arguments [3, 10] gives "3 of
    // 10". A placeholder with no matching argument, such as {2}, stays as the literal text {2}. A
    // single quote starts quoted text, so an apostrophe must be written as two single quotes.
    return ResolutionResult.merge(MessageFormat.format(pattern.getValue(), messageFormatArguments),
        pattern, arguments);
  }

}
