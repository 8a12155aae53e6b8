/*
 * A writeable context layered on another TxTransactionContextWithDiff, keeping its own diff on
 * top. unwrap hands back the enclosing context, and rebase rebuilds the whole chain over a new
 * last committed state.
 */
package com.valbenia.cce.cache.transactions;

final class TxTransactionContextNested
extends TxTransactionContextWithDiff {

  TxTransactionContextNested(TxTransactionContextWithDiff aContext) {
    super(aContext);
  }

  private TxTransactionContextNested(TxTransactionContextWithDiff basis, TxDiff diff) {
    super(basis, diff);
  }

  @Override
  public TxTransactionContextWriteable unwrap() {
    return (TxTransactionContextWriteable) getDelegate();
  }

  /**
   * Rebases the enclosing context first and merges this diff into the rebased result. It then
   * wraps that result again with the same diff object.
   */
  @Override
  TxTransactionContextWithDiff rebase(TxTransactionContext aLastCommitted) {
    TxTransactionContextWithDiff basis = (TxTransactionContextWithDiff) getDelegate();
    basis = basis.rebase(aLastCommitted);
    mergeTo(basis);
    return new TxTransactionContextNested(basis, getDiff());
  }
}
