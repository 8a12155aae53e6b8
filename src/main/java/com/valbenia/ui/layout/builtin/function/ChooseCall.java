package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Property;
import com.valbenia.ui.layout.definition.PropertyDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * `$choose` built-in call function.
 * <p>
 * Execute a "switch" expression.
 * <p>
 * The call is constructed with a list of pairs of `test` and `content` (known as a "when clause") and an
 * optional `content`  (known as an "otherwise clause").
 */
@EBXInternalAPI
public interface ChooseCall
{
  /**
   * The name of the `$choose` function call.
   */
  String NAME = "$choose";

  /**
   * The kind of the "when clause" : 'when'.
   */
  String KIND_WHEN = "when";

  /**
   * The kind of the "otherwise clause" : 'otherwise'.
   */
  String KIND_OTHERWISE = "otherwise";

  /**
   * The 'kind' property of a "when clause" or an "otherwise clause" item : 'kind'.
   */
  String ITEM_PROPERTY_KIND = "kind";

  /**
   * The `test` property of a "when clause" item : 'test'.
   */
  String ITEM_PROPERTY_TEST = "test";

  /**
   * The `content` property of a "when clause" or an "otherwise clause" item : 'content'.
   */
  String ITEM_PROPERTY_CONTENT = "content";

  /**
   * The `content` parameter.
   */
  ParameterDeclaration PARAM_CONTENT =
    new ParameterDeclaration(
      "content",
      new Type.ArrayType(
        new Type.ObjectType(
          Arrays.asList(
            new PropertyDeclaration(ITEM_PROPERTY_KIND, Type.StringType.getInstance()),
            new PropertyDeclaration(ITEM_PROPERTY_TEST, Type.BooleanType.getInstance()),
            new PropertyDeclaration(ITEM_PROPERTY_CONTENT, Type.ComponentType.getInstance())))),
      true,
      null);

  /**
   * The `$choose` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Collections.singletonList(PARAM_CONTENT),
      Type.ComponentType.getInstance());

  /**
   * Builds a `$choose` function call.
   *
   * @param content the content expression of both "when clause(s)" and an optional "otherwise clause"
   *                of the "choose" expression.
   * @return the `$choose` function call
   */
  static Expression.CallExpression getInstance(Expression content)
  {
    // The whole switch is passed as one array argument. getContentExpression, getWhenExpression
    // and getOtherwiseExpression build its parts.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_CONTENT, content));
  }

  /**
   * Builds an expression that defines the "content" array of the "when clause(s)",
   * and optionally the "otherwise clause" of the "choose" expression.
   * <p>
   * {@code null} items are skipped. If the content list is {@code null} or only contains
   * {@code null} values, the function returns {@code null}.
   *
   * @param content the list of both "when clause(s)", and the optional "otherwise clause".
   * @return the array expression of both "when clause(s)", and the optional "otherwise clause".
   */
  static Expression.ArrayExpression getContentExpression(List<Expression> content)
  {
    // A null list gives null rather than an empty array, the same result as a list holding only
    // nulls.
    if(content == null)
    {
      return null;
    }
    // The list is sized to the input, which is the upper bound once null items are dropped. Items
    // keep their order, so [when A, null, otherwise B] gives the two-item array [when A, otherwise
    // B].
    final List<Expression> contentList = new ArrayList<>(content.size());
    for(Expression item : content)
    {
      if(item != null)
      {
        contentList.add(item);
      }
    }
    // An empty result gives null, never an empty array expression. This covers both an empty input
    // list and one made only of nulls.
    if(contentList.isEmpty())
    {
      return null;
    }
    return new Expression.ArrayExpression(contentList);
  }

  /**
   * Builds an object expression that defines a "when clause".
   *
   * @param test the boolean expression used to test whether the "when clause" content is returned.
   * @param content the content of the "when clause".
   * @return the object expression that defines a "when" clause.
   */
  static Expression.ObjectExpression getWhenExpression(Expression test, Expression content)
  {
    // Kind, test and content are stored in that order. A null test or content is passed to
    // Property unchanged and is not filtered here.
    return new Expression.ObjectExpression(
      Arrays.asList(
        new Property(ITEM_PROPERTY_KIND, new Expression.LiteralExpression(KIND_WHEN)),
        new Property(ITEM_PROPERTY_TEST, test),
        new Property(ITEM_PROPERTY_CONTENT, content)));
  }

  /**
   * Builds an object expression that defines an "otherwise clause".
   *
   * @param content the content of the "otherwise clause".
   * @return the object expression that defines an "otherwise clause".
   */
  static Expression.ObjectExpression getOtherwiseExpression(Expression content)
  {
    // An otherwise clause has no test property. Only the kind literal tells it apart from a when
    // clause.
    return new Expression.ObjectExpression(
      Arrays.asList(
        new Property(ITEM_PROPERTY_KIND, new Expression.LiteralExpression(KIND_OTHERWISE)),
        new Property(ITEM_PROPERTY_CONTENT, content)));
  }
}
