package com.daldador.adaptation.xpath;

/**
 * An extension of {@link XPathAtomicPredicate} that is contextless as long as it has no right expression.
 */
public abstract class XPpAtomicContextless extends XPathAtomicPredicate {

  /**
   * Constructor.
   *
   * @param scope
   *          the scope of this path.
   * @param atomic
   *          the atomic operator of the predicate.
   * @param expression
   *          the expression of the predicate.
   */
  protected XPpAtomicContextless(
      final XPxPath scope,
      final XPoAtomic atomic,
      final XPxExpression expression) {
    super(scope, atomic, expression);
  }

  @Override
  public final boolean isXPathStandard() {
    return true;
  }

  @Override
  public final boolean isContextless() {
    if (this.getRightExpressionIfAny() != null) {
      return false;
    } else {
      return true; // Without a right expression, the context is not used.
    }
  }
}
