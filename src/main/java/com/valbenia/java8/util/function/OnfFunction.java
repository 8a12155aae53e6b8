/*
 * Contract for a one-argument function that supports composition, plus marker types whose single
 * instances stand for an open argument position.
 */
package com.valbenia.java8.util.function;

public interface OnfFunction<T, R> {

  public R apply(T t);

  public <I> OnfFunction<I, R> compose(OnfFunction<? super I, ? extends T> before);
  
  final class Var { private Var() {}; }
  final class Var0 { private Var0() {}; }
  final class Var1 { private Var1() {}; }
  
  public static final Var _var_ = new Var();
  public static final Var0 _var0_ = new Var0();
  public static final Var1 _var1_ = new Var1();
}
