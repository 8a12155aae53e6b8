/*
 * Contract for a two-argument boolean test that mirrors OnfBiFunction: mappers can be composed
 * onto either or both arguments, and fixing one argument through apply0, apply1 or a Var-marked
 * overload yields a one-argument predicate.
 */
package com.valbenia.java8.util.function;

public interface OnfBiPredicate<T0, T1> {

  public boolean test(T0 param0, T1 param1);

  public <TT0, TT1> OnfBiPredicate<TT0, TT1> compose(OnfFunction<? super TT0, ? extends T0> param0Mapper, OnfFunction<? super TT1, ? extends T1> param1Mapper);

  public <TT0> OnfBiPredicate<TT0, T1> compose0(OnfFunction<? super TT0, ? extends T0> param0Mapper);

  public <TT1> OnfBiPredicate<T0, TT1> compose1(OnfFunction<? super TT1, ? extends T1> param1Mapper);

  public OnfPredicate<T1> apply0(T0 param0);
  
  public OnfPredicate<T1> apply(T0 param0, OnfFunction.Var _var);
  
  public OnfPredicate<T0> apply1(T1 param1);

  public OnfPredicate<T0> apply(OnfFunction.Var _var, T1 param1);
}
