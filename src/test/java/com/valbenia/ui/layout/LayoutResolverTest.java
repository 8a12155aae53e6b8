/*
 * Builds layouts as Blockly XML strings, parses them with BlocklyParser, checks their bodies with
 * ExpressionValidator and evaluates them with a LayoutResolver. The layout helper writes a root
 * block of a given type whose body is an equals comparison of two literal values. resolve uses an
 * anonymous resolver that loads no other layout. The tests cover a true and a false comparison, a
 * type mismatch, a refused root kind and a warning for a remainder by zero.
 */
package com.valbenia.ui.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldador.base.text.Severity;
import com.valbenia.ui.layout.blockly.BlocklyParser;
import com.valbenia.ui.layout.blockly.ParseException;
import com.valbenia.ui.layout.definition.LayoutDefinition;
import com.valbenia.ui.layout.validation.ExpressionType;
import com.valbenia.ui.layout.validation.ExpressionTypeUtils;
import com.valbenia.ui.layout.validation.ExpressionValidator;

import java.util.Collections;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * U19: a layout of the layout designer, as its Blockly editor saves it, parsed, validated and
 * resolved.
 */
class LayoutResolverTest
{
  /** A layout whose body compares two values: {@code $equals(left, right)}. */
  private static String layout(String aRootType, String aLeft, String aRight)
  {
    // The arguments are inserted without escaping, so they must hold no XML special characters;
    // the root's def value holds the compare block, with aLeft as p0 and aRight as p1.
    return "<xml xmlns=\"https://developers.google.com/blockly/xml\">"
      + "<block type=\"" + aRootType + "\" id=\"root\"><field name=\"name\">ULayout</field>"
      + "<value name=\"def\"><block type=\"expression_logic_compare\"><field name=\"operator\">equals</field>"
      + "<value name=\"p0\"><block type=\"expression_value\"><field name=\"value\">" + aLeft + "</field></block></value>"
      + "<value name=\"p1\"><block type=\"expression_value\"><field name=\"value\">" + aRight + "</field></block></value>"
      + "</block></value></block></xml>";
  }

  /**
   * Evaluates the layout body with an empty map and a null third argument, and returns the
   * resulting value.
   */
  private static Object resolve(LayoutDefinition aLayout)
  {
    final LayoutResolver resolver = new LayoutResolver()
    {
      @Override
      protected LayoutDefinition loadCustomLayoutDefinition(String aLayoutName)
      {
        // Any custom layout the resolver asks for is missing; the layouts here refer to none.
        return null;
      }
    };
    return resolver.resolveComponent(aLayout, Collections.emptyMap(), null).getValue();
  }

  @Test
  void layoutIsParsedValidatedAndResolved() throws Exception
  {
    final LayoutDefinition layout = BlocklyParser.parseLayout(layout("definition_layout", "7", "7"));
    // The name field of the root block becomes the layout's name.
    assertEquals("ULayout", layout.getName());

    final ExpressionValidator.Result result = new ExpressionValidator().validate(layout.getBody(), new ExpressionValidator.Context());
    // A well-formed comparison gives no messages, and its type must be compatible with a boolean.
    assertTrue(result.getMessages().isEmpty(), result.getMessages()::toString);
    assertTrue(ExpressionTypeUtils.isCompatible(result.getType(), ExpressionType.AnyBoolean()));

    // 7 equals 7 evaluates to TRUE; comparing 7 with 8 below gives FALSE.
    assertEquals(Boolean.TRUE, resolve(layout));
    assertEquals(Boolean.FALSE, resolve(BlocklyParser.parseLayout(layout("definition_layout", "7", "8"))));
  }

  @Test
  void expressionOfAnotherTypeThanExpectedIsAnError() throws Exception
  {
    final LayoutDefinition layout = BlocklyParser.parseLayout(layout("definition_layout", "7", "7"));
    final Set<ExpressionValidator.Message> messages =
      new ExpressionValidator().validate(layout.getBody(), new ExpressionValidator.Context(), ExpressionType.Component()).getMessages();
    assertEquals(1, messages.size());
    // The mismatch gives exactly one message, and it is an error.
    assertEquals(Severity.ERROR, messages.iterator().next().getSeverity());
  }

  @Test
  void rootBlockOfAnotherKindIsRefused()
  {
    // The same body under a definition_component root is refused, because parseLayout accepts only
    // a layout root.
    assertThrows(ParseException.class, () -> BlocklyParser.parseLayout(layout("definition_component", "7", "7")));
  }

  @Test
  void remainderByConstantZeroIsAWarning() throws Exception
  {
    // Built inline because the helper can only write an equals comparison; here the body is 7 % 0.
    final LayoutDefinition layout = BlocklyParser.parseLayout("<xml xmlns=\"https://developers.google.com/blockly/xml\">"
      + "<block type=\"definition_layout\" id=\"root\"><field name=\"name\">ULayout</field>"
      + "<value name=\"def\"><block type=\"expression_logic_arithmetic_operator_2\"><field name=\"operator\">%</field>"
      + "<value name=\"p0\"><block type=\"expression_value\"><field name=\"value\">7</field></block></value>"
      + "<value name=\"p1\"><block type=\"expression_value\"><field name=\"value\">0</field></block></value>"
      + "</block></value></block></xml>");
    final Set<ExpressionValidator.Message> messages =
      new ExpressionValidator().validate(layout.getBody(), new ExpressionValidator.Context()).getMessages();
    assertEquals(1, messages.size());
    // A remainder by the constant zero gives one message, a warning rather than an error.
    assertEquals(Severity.WARNING, messages.iterator().next().getSeverity());
  }
}
