/*
 * Tests the script compiler and validator for a function field whose script must export getValue
 * returning the field's type. Compiling tests parse a script into a class, build it through its
 * ValueContext constructor with a null context, and call getValue. Rejection tests check either
 * the thrown parse exception or the error list from validate, down to line and column.
 */
package com.valbenia.dsl.script.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.valbenia.dsl.parser.ParserError;
import com.valbenia.dsl.script.function.ScriptFunctionBase;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaTypeName;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The script compiler, in the context of a function field: the script exports getValue, which
 * the generated subclass of ScriptFunctionBase implements (as ScriptFunction declares it).
 */
class EBXScriptTest
{
  /**
   * Builds a script context over ScriptFunctionBase in which getValue is the overridable method,
   * linked to getScriptValue and returning aType.
   */
  private static EBXScriptContext functionOf(SchemaTypeName aType)
  {
    final EBXScriptContextBuilder builder = new EBXScriptContextBuilder(ScriptFunctionBase.class);
    builder.addOverridableMethod("getValue", true, "getScriptValue", new EBXScriptContextBuilder.SimpleType(aType, false));
    return builder.build();
  }

  @Test
  void aScriptIsCompiledToAClassThatComputesItsValue() throws Exception
  {
    final String script = "function weight(n: int): int\n"
      + "begin\n"
      + "  if n = 5 then return 100; else return n;\n"
      + "end\n"
      + "export function getValue(): int\n"
      + "begin\n"
      + "  var total := 0;\n"
      + "  var i := 10;\n"
      + "  while i > 0 do\n"
      + "  begin\n"
      + "    total += weight(i);\n"
      + "    i -= 1;\n"
      + "  end\n"
      + "  return total;\n"
      + "end\n";
    // weight(i) for i from 10 down to 1 adds 10+9+8+7+6+4+3+2+1 = 50, plus 100 for i = 5, so
    // getValue gives 150.
    final Class<?> compiled = EBXScript.parse("test:/total", script, functionOf(SchemaTypeName.XS_INT));
    // The compiled class is built through a public constructor taking a ValueContext; null is
    // enough here because the script reads no field.
    final ScriptFunctionBase function = (ScriptFunctionBase) compiled.getConstructor(ValueContext.class)
      .newInstance((ValueContext) null);
    assertEquals(Integer.valueOf(150), function.getValue());
  }

  @Test
  void operatorsBindByPrecedenceAndAssociateToTheLeft() throws Exception
  {
    // 3 * 2 = 6 and 6 / 3 = 2 come first, then left to right 20 - 2 = 18, 18 - 2 = 16, 16 + -1 =
    // 15; right association would give 20 - (2 - (2 + -1)) = 19.
    final Class<?> compiled = EBXScript.parse("test:/total",
      "export function getValue(): int\nbegin\n  return 20 - 2 - 3 * 2 / 3 + -1;\nend\n", functionOf(SchemaTypeName.XS_INT));
    final ScriptFunctionBase function = (ScriptFunctionBase) compiled.getConstructor(ValueContext.class)
      .newInstance((ValueContext) null);
    assertEquals(Integer.valueOf(15), function.getValue());
  }

  @Test
  void listItemsAssignedInALoopAreStored() throws Exception
  {
    // l starts as [1, 2]; at i = 0, l[0] takes l[1] = 2, and at i = 1, l[1] takes itself, giving
    // [2, 2] and a sum of 4. Stores that were lost would leave 1 + 2 = 3.
    final String script = "uses core.list as list;\n"
      + "export function getValue(): int\n"
      + "begin\n"
      + "  var l := list.of<int>(1, 2);\n"
      + "  var i := 0;\n"
      + "  while i < 2 do\n"
      + "  begin\n"
      + "    l[i] := l[1];\n"
      + "    i += 1;\n"
      + "  end\n"
      + "  return l[0] + l[1];\n"
      + "end\n";
    final Class<?> compiled = EBXScript.parse("test:/items", script, functionOf(SchemaTypeName.XS_INT));
    final ScriptFunctionBase function = (ScriptFunctionBase) compiled.getConstructor(ValueContext.class)
      .newInstance((ValueContext) null);
    assertEquals(Integer.valueOf(4), function.getValue());
  }

  @Test
  void aDecimalDeclaredAsAnIntVariableIsStoredAsAnInt() throws Exception
  {
    final String script = "export function getValue(): int\n"
      + "begin\n"
      + "  var i: int := 2;\n"
      + "  return i;\n"
      + "end\n";
    final Class<?> compiled = EBXScript.parse("test:/declared", script, functionOf(SchemaTypeName.XS_INT));
    final ScriptFunctionBase function = (ScriptFunctionBase) compiled.getConstructor(ValueContext.class)
      .newInstance((ValueContext) null);
    // Integer.valueOf(2) equals only an Integer, so getValue returning any other Number class
    // holding 2 fails this assertion.
    assertEquals(Integer.valueOf(2), function.getValue());
  }

  @Test
  void aSyntaxErrorIsReportedAtItsTokenAndNoClassIsBuilt()
  {
    final EBXScriptParserErrorException ex = assertThrows(EBXScriptParserErrorException.class,
      () -> EBXScript.parse("test:/total", "export function getValue(): int\nbegin\n  return 1\nend\n",
        functionOf(SchemaTypeName.XS_INT)));
    assertEquals("test:/total", ex.getSourceName());
    assertEquals(1, ex.getErrors().size());
    assertEquals(4, ex.getErrors().get(0).getLine());
  }

  @Test
  void aValueOfAnotherTypeThanTheFunctionReturnsIsRejected()
  {
    // 'text' does not match the int result type; one error is reported.
    final List<ParserError> errors = EBXScript.validate(
      "export function getValue(): int\nbegin\n  return 'text';\nend\n", functionOf(SchemaTypeName.XS_INT));
    assertEquals(1, errors.size());
    assertEquals(3, errors.get(0).getLine());
    assertEquals(9, errors.get(0).getPosInLine());
  }

  @Test
  void aWhileConditionThatIsNotABooleanIsRejected()
  {
    final List<ParserError> errors = EBXScript.validate(
      "export function getValue(): int\nbegin\n  while 1 do return 1;\n  return 0;\nend\n", functionOf(SchemaTypeName.XS_INT));
    assertEquals(1, errors.size());
    assertEquals(3, errors.get(0).getLine());
  }

  @Test
  void theMandatoryMethodDeclaredAsAPrivateProcedureIsRejected()
  {
    final List<ParserError> errors = EBXScript.validate(
      "procedure getValue()\nbegin\nend\n", functionOf(SchemaTypeName.XS_INT));
    assertFalse(errors.isEmpty());
    assertEquals(1, errors.get(0).getLine());
  }

  @Test
  void aScriptWithoutTheMandatoryExportedFunctionIsRejected()
  {
    // Only other is declared; validate reports errors, though no line is checked.
    final List<ParserError> errors = EBXScript.validate(
      "function other(): int\nbegin\n  return 1;\nend\n", functionOf(SchemaTypeName.XS_INT));
    assertFalse(errors.isEmpty());
  }
}
