/*
 * Lets both module objects and their proxies report their ModuleName.
 */
package com.daldador.base.repository;

interface ModuleObjectOrProxy
{
  public ModuleName getModuleName();
}
