/*
 * Turns an enhanced string predicate into a typed predicate over the same node, when one can be
 * built. The constructor reads the owner's node type flags, its matching options and its
 * criterion, and records which operator subclass the owner is. It parses the criterion through the
 * display policy's format only when code-only matching is on. buildEquivalentTypedPredicate then
 * picks a boolean, numeric or date equality for code-only criteria, or a string-operator predicate
 * for plain non-enumerated string nodes. Otherwise it returns null.
 */
package com.daldador.adaptation.xpath;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.instance.SimpleContext;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;

/**
 * Builds typed predicates equivalent to an enhanced string predicate.
 */
public final class XPpAtomicStringEnhancedHelper {

  private final Object parsedValue;
  private final XPpAtomicStringEnhanced owner;
  private final TNode tNode;

  private final boolean numeric;
  private final boolean dateType;
  private final boolean booleanType;
  private final boolean enumerated;
  private final boolean caseSensitive;
  private final boolean codeOnly;
  private final boolean wholeWord;
  private final DisplayPolicy displayPolicy;
  private final String criterion;

  /**
   * Holds null, so every path that returns this value gives callers null, meaning that no typed
   * equivalent exists.
   */
  public static XPathPredicateFilter NO_EQUIVALENT_PREDICATE_BUILT_YET = null;

  // Kind of the owner predicate.
  private final boolean isContains;
  private final boolean isEquals;
  private final boolean isDifferent;
  private final boolean isMatches;
  private final boolean isStartsWith;
  private final boolean isEndsWith;

  /**
   * Constructor.
   */
  public XPpAtomicStringEnhancedHelper(final XPpAtomicStringEnhanced owner, final DisplayPolicy displayPolicy) {
    this.owner = owner;
    this.tNode = owner.getTNode();
    this.numeric = this.tNode.isNumeric();
    this.dateType = this.tNode.getType().isSimpleType_GenericDate();
    this.booleanType = this.tNode.getType().isSimpleType_Boolean();
    this.enumerated = this.tNode.getFacetEnumeration() != null;
    this.caseSensitive = owner.isCaseSensitive();
    this.codeOnly = owner.isCodeOnly();
    this.wholeWord = owner.isWholeWord();
    this.displayPolicy = displayPolicy;
    this.criterion = owner.getCriterionString();

    // Parsing happens once, here. A null criterion or a parse failure leaves parsedValue null, and
    // the numeric and date builders then return null.
    if (this.codeOnly) {
      this.parsedValue = this.parseCriterion(this.criterion);
    } else {
      this.parsedValue = null;
    }

    // If the owner is none of these six types, every flag stays false and buildStringPredicate
    // falls through to null.
    this.isContains = owner instanceof XPpAtomicStringEnhancedContains;
    this.isEquals = owner instanceof XPpAtomicStringEnhancedEquals;
    this.isDifferent = owner instanceof XPpAtomicStringEnhancedIsDifferent;
    this.isMatches = owner instanceof XPpAtomicStringEnhancedMatches;
    this.isStartsWith = owner instanceof XPpAtomicStringEnhancedStartsWith;
    this.isEndsWith = owner instanceof XPpAtomicStringEnhancedEndsWith;

  }

  /**
   * Order matters: for code-only criteria, boolean is tried before numeric and date. A code-only
   * node that is neither boolean, numeric nor date reaches the final null, because the string
   * branch needs codeOnly to be false. For example, a code-only numeric node whose criterion
   * failed to parse gets null from buildNumericEqual.
   */
  public XPathPredicateFilter buildEquivalentTypedPredicate() {
    if ((this.codeOnly) && (this.booleanType)) {
      return this.buildBooleanEqual();
    }

    if ((this.codeOnly) && (this.booleanType)) {
      return this.buildBooleanEqual();
    }

    if ((this.codeOnly) && (this.numeric)) {
      return this.buildNumericEqual();
    }

    if ((this.codeOnly) && (this.dateType)) {
      return this.buildDateEqual();

    }

    if ((!this.codeOnly) && (!this.dateType)
        && (!this.numeric)
        && (!this.enumerated)) {
      // codeOnly is already false here, so this only tests booleanType. Non-code-only boolean
      // nodes get no equivalent.
      if ((!this.codeOnly) && (this.booleanType)) {
        return NO_EQUIVALENT_PREDICATE_BUILT_YET;
      } else {
        return this.buildStringPredicate();
      }
    }
    return NO_EQUIVALENT_PREDICATE_BUILT_YET;
  }

  private XPathPredicateFilter buildNumericEqual() {
    if (this.parsedValue == null) {
      return null;
    }

    return XPathPredicateFactory.createNumericEqual(this.tNode, this.parsedValue);
  }

  private XPathPredicateFilter buildDateEqual() {
    if (this.parsedValue == null) {
      return null;
    }

    return XPathPredicateFactory.createDateEqual(this.tNode, this.parsedValue);
  }

  /**
   * Compares the criterion with the policy's true and false labels, ignoring case unless
   * caseSensitive is set. The false label is checked second, so it wins if both labels match. A
   * non-null criterion that matches neither label yields the constant-false predicate. A null
   * criterion reaches the factory with a null boolValue.
   */
  private XPathPredicateFilter buildBooleanEqual() {
    Boolean boolValue = null;
    final String labelForTrue = this.displayPolicy.getBooleanLabel(true);
    final String labelForFalse = this.displayPolicy.getBooleanLabel(false);

    if (this.criterion != null) {
      if (this.caseSensitive) {
        if (this.criterion.equals(labelForTrue)) {
          boolValue = Boolean.TRUE;
        }

        if (this.criterion.equals(labelForFalse)) {
          boolValue = Boolean.FALSE;
        }
      } else {
        if (this.criterion.equalsIgnoreCase(labelForTrue)) {
          boolValue = Boolean.TRUE;
        }

        if (this.criterion.equalsIgnoreCase(labelForFalse)) {
          boolValue = Boolean.FALSE;
        }
      }
      if (boolValue == null) {
        return XPpConstant_False.SINGLETON;
      }
    }
    return XPathPredicateFactory.createBooleanEqual(this.tNode, boolValue);
  }

  private XPathPredicateFilter buildStringPredicate() {

    // Requires the right expression to be a literal holding a String; anything else throws
    // ClassCastException.
    final String rightValue = (String) ((XPxLiteralWithValue) this.owner.getRightExpression()).getLiteralValue();

    final boolean caseSensitive = this.caseSensitive;

    if (this.isStartsWith) {
      if (caseSensitive) {
        return XPathPredicateFactory.createStringStartsWith(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringStartsWithCaseInsensitive(this.tNode, rightValue);
      }
    }

    if (this.isEndsWith) {
      if (caseSensitive) {
        return XPathPredicateFactory.createStringEndsWith(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringEndsWithCaseInsensitive(this.tNode, rightValue);
      }
    }

    if (this.isMatches) {
      if (caseSensitive) {
        return XPathPredicateFactory.createStringMatches(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringMatchesCaseInsensitive(this.tNode, rightValue);
      }
    }

    // A whole-word contains is built as the same equality predicate as equals, so whole-word "abc"
    // is tested like equals "abc".
    if ((this.isEquals) || ((this.isContains) && (this.wholeWord))) {
      if (caseSensitive) {
        return XPathPredicateFactory.createStringEquals(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringEqualsCaseInsensitive(this.tNode, rightValue);
      }
    }

    if (this.isDifferent) {
      if (caseSensitive) {
        return XPathPredicateFactory.createStringIsDifferent(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringIsDifferentCaseInsensitive(this.tNode, rightValue);
      }
    }

    if (this.isContains) {
      // No equivalent predicate is built for these operators :
      if (rightValue.indexOf(" ") != -1) {
        return NO_EQUIVALENT_PREDICATE_BUILT_YET;
      }
      if (rightValue.indexOf("*") != -1) {
        return NO_EQUIVALENT_PREDICATE_BUILT_YET;
      }
      if (rightValue.indexOf("?") != -1) {
        return NO_EQUIVALENT_PREDICATE_BUILT_YET;
      }
      if (caseSensitive) {
        return XPathPredicateFactory.createStringContains(this.tNode, rightValue);
      } else {
        return XPathPredicateFactory.createStringContainsCaseInsensitive(this.tNode, rightValue);
      }
    }

    return null;

  }

  /**
   * Returns null for a null criterion or for any exception during parsing. A policy that is not a
   * DisplayPolicyImpl also yields null, because the failed cast is caught too.
   */
  private Object parseCriterion(final String userCriterion) {
    try {
      if (userCriterion == null) {
        return null;
      }
    } catch (final Exception e) {
      throw e;
    }

    final DisplayPolicy displayPolicy = this.displayPolicy;

    Object o = null;
    try {
      o = ((DisplayPolicyImpl) displayPolicy).getOFormat(this.tNode).parse(userCriterion, this.tNode, SimpleContext
          .getVoidSingleton());
    } catch (final Exception e) {
      return null;
    }
    return o;
  }

}
