package com.daldador.adaptation.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import org.junit.jupiter.api.Test;

/**
 * XPath text of a logical group whose last child renders blank.
 */
class XPaSpecLogicalExpressionBuilderTest
{
  @Test
  void blankLastChildLeavesNoOperator()
  {
    // The group joins its children with AND.
    final XPsLogicalPredicateSpec group = new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_AND);
    // The first child is the comparison of ./code with the string literal A, rendered as
    // ./code='A'.
    group.addChild(XPsPredicateSpecBuilder.buildAtomicPredicateSpecForLiteralRightPart(
      XPsPredicateSpecBuilder.buildLeftPart(Path.parse("./code"), SchemaTypeName.XS_STRING, false), XPoAtomic.STRING_EQUAL, "A", false));
    // An empty OR group, added as the last child, renders as blank text.
    group.addChild(new XPsLogicalPredicateSpec(XPsLogicalPredicateSpec.L_OR));

    // The expected text is the first child alone, so no operator is written before the blank
    // child.
    assertEquals("./code='A'", group.toXPathExpression());
  }
}
