/*
 * Gives a two-argument predicate its composition and partial-application operations, all built on
 * the single abstract test(T0, T1). compose0, compose1, apply0 and apply1 return anonymous
 * wrappers that call back into this instance's test, and any mapper runs again on every
 * evaluation. compose with both mappers instead returns a ComposedBiPredicate holding this
 * instance and the two mappers. The two Var overloads forward to apply1 and apply0 and ignore
 * their marker argument.
 */
package com.valbenia.java8.util.function;

public abstract class BaseBiPredicate<T0, T1> implements OnfBiPredicate<T0, T1> {

  @Override
  public <TT0, TT1> OnfBiPredicate<TT0, TT1> compose(final OnfFunction<? super TT0, ? extends T0> param0Mapper, final OnfFunction<? super TT1, ? extends T1> param1Mapper) {
    // ComposedBiPredicate is raw-typed, so this generic return relies on an unchecked conversion.
    return new ComposedBiPredicate(this, param0Mapper, param1Mapper);
  }

  @Override
  public <TT0> OnfBiPredicate<TT0, T1> compose0(final OnfFunction<? super TT0, ? extends T0> param0Mapper) {
    return new BaseBiPredicate<TT0, T1>() {

      @Override
      public boolean test(TT0 param0, T1 param1) {
        return BaseBiPredicate.this.test(param0Mapper.apply(param0), param1);
      }
    };
  }

  @Override
  public <TT1> OnfBiPredicate<T0, TT1> compose1(final OnfFunction<? super TT1, ? extends T1> param1Mapper) {
    return new BaseBiPredicate<T0, TT1>() {

      @Override
      public boolean test(T0 param0, TT1 param1) {
        return BaseBiPredicate.this.test(param0, param1Mapper.apply(param1));
      }
    };
  }

  @Override
  public OnfPredicate<T1> apply0(final T0 param0) {
    return new BasePredicate<T1>() {

      @Override
      public boolean test(T1 param1) {
        return BaseBiPredicate.this.test(param0, param1);
      }
    };
  }

  @Override
  public OnfPredicate<T1> apply(T0 param0, OnfFunction.Var _var) {
    return apply0(param0);
  }

  @Override
  public OnfPredicate<T0> apply1(final T1 param1) {
    return new BasePredicate<T0>() {

      @Override
      public boolean test(T0 param0) {
        return BaseBiPredicate.this.test(param0, param1);
      }
    };
  }

  @Override
  public OnfPredicate<T0> apply(OnfFunction.Var _var, T1 param1) {
    return apply1(param1);
  }
}
