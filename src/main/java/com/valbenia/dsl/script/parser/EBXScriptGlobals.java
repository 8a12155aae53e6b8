package com.valbenia.dsl.script.parser;

/**
 * Every private script method "foo" is emitted as "_ebx_foo" in the generated class.
 */
final class EBXScriptGlobals
{
  /**
   * Prefix of the generated Java names of private script methods
   */
  public static final String PRIVATE_METHOD_PREFIX = "_ebx_";
}
