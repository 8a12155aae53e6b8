/*
 * Contract for a two-argument function that can compose mappers onto either or both arguments and
 * be partially applied. apply0 and apply1 fix the first or the second argument, and the Var
 * overloads do the same with a marker in the open position.
 */
package com.valbenia.java8.util.function;

public interface OnfBiFunction<T0, T1, R> {

  public R apply(T0 param0, T1 param1);

  public <TT0, TT1> OnfBiFunction<TT0, TT1, R> compose(OnfFunction<? super TT0, ? extends T0> param0Mapper, OnfFunction<? super TT1, ? extends T1> param1Mapper);

  public <TT0> OnfBiFunction<TT0, T1, R> compose0(OnfFunction<? super TT0, ? extends T0> param0Mapper);

  public <TT1> OnfBiFunction<T0, TT1, R> compose1(OnfFunction<? super TT1, ? extends T1> param1Mapper);

  public OnfFunction<T1, R> apply0(T0 param0);
  
  public OnfFunction<T1, R> apply(T0 param0, OnfFunction.Var _var);
  
  public OnfFunction<T0, R> apply1(T1 param1);

  public OnfFunction<T0, R> apply(OnfFunction.Var _var, T1 param1);
}
