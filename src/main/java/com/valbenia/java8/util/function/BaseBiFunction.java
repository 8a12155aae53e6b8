/*
 * Supplies the derived operations of a two-argument function on top of the single abstract
 * apply(T0, T1). Each operation returns an anonymous wrapper that holds this instance and calls
 * back into its apply. Composition passes one or both arguments through a one-argument mapper
 * before delegating, and the mappers run again on every call. Partial application fixes one
 * argument and returns a one-argument function.
 */
package com.valbenia.java8.util.function;

public abstract class BaseBiFunction<T0, T1, R> implements OnfBiFunction<T0, T1, R> {

  @Override
  public <TT0, TT1> OnfBiFunction<TT0, TT1, R> compose(final OnfFunction<? super TT0, ? extends T0> param0Mapper, final OnfFunction<? super TT1, ? extends T1> param1Mapper) {
    return new BaseBiFunction<TT0, TT1, R>() {

      @Override
      public R apply(TT0 param0, TT1 param1) {
        return BaseBiFunction.this.apply(param0Mapper.apply(param0), param1Mapper.apply(param1));
      }
    };
  }

  @Override
  public <TT0> OnfBiFunction<TT0, T1, R> compose0(final OnfFunction<? super TT0, ? extends T0> param0Mapper) {
    return new BaseBiFunction<TT0, T1, R>() {

      @Override
      public R apply(TT0 param0, T1 param1) {
        return BaseBiFunction.this.apply(param0Mapper.apply(param0), param1);
      }
    };
  }

  @Override
  public <TT1> OnfBiFunction<T0, TT1, R> compose1(final OnfFunction<? super TT1, ? extends T1> param1Mapper) {
    return new BaseBiFunction<T0, TT1, R>() {

      @Override
      public R apply(T0 param0, TT1 param1) {
        return BaseBiFunction.this.apply(param0, param1Mapper.apply(param1));
      }
    };
  }

  @Override
  public OnfFunction<T1, R> apply0(final T0 param0) {
    return new BaseFunction<T1, R>() {

      @Override
      public R apply(T1 param1) {
        return BaseBiFunction.this.apply(param0, param1);
      }
    };
  }

  @Override
  public OnfFunction<T1, R> apply(T0 param0, OnfFunction.Var _var) {
    return apply0(param0);
  }

  @Override
  public OnfFunction<T0, R> apply1(final T1 param1) {
    return new BaseFunction<T0, R>() {

      @Override
      public R apply(T0 param0) {
        return BaseBiFunction.this.apply(param0, param1);
      }
    };
  }

  @Override
  public OnfFunction<T0, R> apply(OnfFunction.Var _var, T1 param1) {
    return apply1(param1);
  }
}
