package com.daldador.test.servlet;

import com.daldador.base.repository.ModuleName;

/**
 * La description de l'enregistrement d'un module.
 */
public interface ModuleRegistrationDesc
{
  /**
   * The three class-name getters may return null, so callers must check before loading or
   * instantiating a class.
   */
  public ModuleName getModuleName() ;

  /**
	 * Retourne le nom de la classe de servlet du module.
	 * 
	 * @return le nom de la classe, ou <code>null</code>.
	 */
  public String getModuleServletClassNameOrNull();

  /**
   * Retourne le nom de la classe de listener du module.
   * @return le nom de la classe, ou <code>null</code> en cas d'absence.
   */
  public String getModuleListenerClassNameOrNull();

  /**
   * Retourne le nom de la classe de servlet de la webapp.
   * @return le nom de la classe, ou <code>null</code>.
   */
  public String getWebappServletClassNameOrNull();

  public String getModuleDirectory();
}
