package com.daldador.base.persistence;

/**
 * Interface de persistence des instances.
 */
public interface FCPersistable {
  /**
   * retourne le PersistenceInfo (meta-donnees systeme) de l'object persistant
   */
  OPersistenceInfo getPersistenceInfo();
}
