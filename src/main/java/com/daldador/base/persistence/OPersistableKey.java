package com.daldador.base.persistence;

import java.text.NumberFormat;

/**
 * Cle persistant pour l'acces aux objects persistant
 */
public abstract class OPersistableKey implements Comparable<Object> {
  public static final NumberFormat PaddingFormat = NumberFormat.getInstance();
// Static initialization block
  static {
    PaddingFormat.setGroupingUsed(false);
    PaddingFormat.setMinimumIntegerDigits(6);
  }

  protected int instanceId = -1;

  /**
   * initialise la cle a partir de son id.
   */
  public void _initialize(int anInstanceId) {
    this.instanceId = anInstanceId;
  }

  /**
   * Compare deux cles.
   *
   * @param other delta a tester
   *
   * @see java.lang.Comparable
   */
  public int compareTo(Object other) {
    int result;
    int otherId = ((OPersistableKey) other).instanceId;
    if (this.instanceId < otherId)
      result = -1;
    else if (this.instanceId == otherId) {
      result = 0;
    }
    else {
      result = 1;
    }

    return result;
  }

  /* (non Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj) {
    // Test if different types
    if (obj == this)
      return true;
    if (obj == null
      || obj.getClass()
        != this.getClass())
      return false;

    return ((OPersistableKey) obj).instanceId == this.instanceId;
  }

  /**
   * Rend le objets instance associe persistant.
   */
  public abstract FCPersistable findInstance(PersistenceReader aPreader);

  /**
   * Formattage de l'objet instance associe persistant sous une forme lisible (id instance).
   *
   * @return la chaine lisible à l'usage de la persistence.
   */
  public String format() {
    return String.valueOf(this.instanceId);
  }

  /**
   * @return l'id de l'instance du objet persistant.
   */
  public int getId() {
    return this.instanceId;
  }

  /**
   * @return l'id de l'instance du persitant apres formatage.
   */
  public String getPaddedId() {
    return PaddingFormat.format(this.instanceId);
  }

  /* (non Javadoc)
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    return instanceId;
  }
  /* (non Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return this.getClass().getName() + "(" + this.instanceId + ")";
  }
}
