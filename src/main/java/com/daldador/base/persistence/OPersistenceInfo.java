package com.daldador.base.persistence;

import java.util.Date;

/**
 * Informations système persistantes liées à un persistable. <br>
 * Gère le marquage des objets comme &quot;supprimés&quot;, à l'aide du flag {@link #stateRemoved}. <br>
 * <br>
 * Les informations relatives à la création et aux dernières modifications sont
 * fournies.  
 */

public class OPersistenceInfo {
  /**
   * Clé persistante associée. 
   */
  protected OPersistableKey instanceKey;
  /**
   * Flag indiquant si l'objet est marqué comme &quot;supprimé&quot;. 
   */
  protected boolean stateRemoved = false;
  /**
  * Date de l'insertion de l'instance de l'objet dans le main store.
  */
  protected Date createdTime;
  /**
  * Site d'insertion de l'instance de l'objet dans le main store.
  */
  protected String createdSiteName;
  /**
   * Date de la dernière sauvegarde de l'instance de l'objet dans le main store.
   */
  protected Date lastSavedTime;
  /**
   * Site de la dernière sauvegarde de l'instance de l'objet dans le main store.
   */
  protected String lastSavedSiteName;

private static final String[] labels={
 decodeString(decodeChars("")),
 decodeString(decodeChars(""))
};


/**
 * Constructeur. 
 * @param anInstanceKey la clé persistante associée.
 */
  public OPersistenceInfo(OPersistableKey anInstanceKey) {
    this.instanceKey = anInstanceKey;
  }

  /**
   * Initialise les informations de création.
   */
  protected void initializeCreation(int anInstanceId, Date someCreatedTime, String someCreatedSiteName) {
    this.instanceKey._initialize(anInstanceId);
    this.createdTime = someCreatedTime;
    this.createdSiteName = someCreatedSiteName;

    this.lastSavedTime = null;
    this.lastSavedSiteName = null;
  }
  
  
  protected void reset()
  	{
	  this.initializeCreation(-1,null,null);
	}

  /**
   * Egalite de deux instances;
   * les deux instances doivent avoir le même id et même date de création;
   * l'état «marqué comme supprimé» doit aussi être identique.
   */
  public boolean equals(Object obj) {
    // Comparaison de deux instances d'adaptation persistantes
    if (obj == this)
      return true;

    if ( ! (obj instanceof OPersistenceInfo))
      return false;

    OPersistenceInfo apersistent = (OPersistenceInfo) obj;
    if ((apersistent.instanceKey.equals(instanceKey))
      && (apersistent.createdTime == null ? createdTime == null : apersistent.createdTime.equals(createdTime))
        && apersistent.stateRemoved == this.stateRemoved) {
      return true;
    }
    return false;
  }
  /**
   * Retourne le hashCode de l'objet. <br>
   * Se base sur l'instanceKey, la date de création et l'état d'utilisation du flag &quot;supprimé&quot;
   */
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((createdTime == null) ? 0 : createdTime.hashCode());
    result = prime * result + (stateRemoved ? 1231 : 1237);
    result = prime * result + ((instanceKey == null) ? 0 : instanceKey.hashCode());
    return result;
  }

  /**
   * Retourne le site de création d'un objet persistant.
   * @return le site de création d'un objet persistant.
   */
  public String getCreatedSiteName() {
    return createdSiteName;
  }

  /**
   * Retourne la date de création d'un objet persistant.
   * @return la date de création d'un objet persistant.
   */
  public Date getCreatedTime() {
    return createdTime;
  }

  /**
   * Retourne la valeur de l'identifiant d'instance de l'objet persitant.
   * @return la valeur de l'identifiant d'instance de l'objet persitant.
   */
  protected int getInstanceId() {
    return instanceKey.getId();
  }
  /** 
   * Retourne la clé persistante de l'objet persitant associé.
   * @return la clé persistante de l'objet persitant associé. 
   */
  public OPersistableKey getInstanceKey() {
    return instanceKey;
  }
  /**
   * Retourne le site de la dernière sauvegarde d'un objet persistant. 
   * @return le site de la dernière sauvegarde d'un objet persistant.
   */
  public String getLastSavedSiteName() {
    return lastSavedSiteName;
  }
  /**
   * Retourne la date de la dernière sauvegarde d'un objet persistant.
   * @return la date de la dernière sauvegarde d'un objet persistant.
   */
  public Date getLastSavedTime() {
    return lastSavedTime;
  }

  /**
   * Indique si l'objet associé n'a pas encore été inséré dans le magasin de persitance.
   * @return <code>true</code> si l'objet associé n'a pas encore été inséré dans le magasin de persitance.
   *  <code>false</code> sinon. 
   */
  public boolean isNotYetInserted() {
    return createdTime == null;
  }

  /**
   * Retourne l'état du flag &quot;supprimé&quot;.
   * @return <code>true</code> si le flag est positionné pour cet objet persistant.
   */
  public boolean isStateRemoved() {
    return stateRemoved;
  }

  /**
   *  Positionne le site de dernière sauvegarde d'un objet persistant.
   * @param aLastSavedSiteName le site de la derniere sauvegarde d'un objet persistant.
   */
  protected void setLastSavedSiteName(String aLastSavedSiteName) {
    lastSavedSiteName = aLastSavedSiteName;
  }

  /**
   *  Positionne la date de dernière sauvegarde d'un objet persistant.
   * @param aLastSavedTime la date de la derniere sauvegarde d'un objet persistant.
   */
  protected void setLastSavedTime(Date aLastSavedTime) {
    lastSavedTime = aLastSavedTime;
  }

  /**
   * Indique qu'un objet persistant est supprimé. <br>
   * Repositionne le flag &quot;supprimé&quot; sur <code>true</code>.
   */
  protected void markRemoved() {
    stateRemoved = true;
  }

  /**
   * Retourne cet objet sous la forme d'une chaine de caractères lisible. <br> 
   * La clé persistante associée et l'état &quot;supprimé&quot; sont retournés.
   * @see java.lang.Object#toString()
   */
  public String toString() {
    String lresult = labels[1]+this.instanceKey;
    if (stateRemoved)
      lresult += labels[0];
    lresult += "";
    return lresult;
  }
  
  private static char[] decodeChars(final String str)
  	{
  		final char[] chars = str.toCharArray();
  		if(chars.length < 2)
  			chars[0] = (char) (chars[0] ^ 34);
  		
  		return chars;
  	}

  private static String decodeString(final char[] chars) 
  	{
  		for (int i=0, j=chars.length; i<j; i++) 
  			{
  		    chars[i] = (char) (chars[i] ^ (((i%5)==2) ? 17 : (((i%5)==4) ? 34 : (((i%5)==3) ? 31 : (((i%5)==0) ? 83 : 33)))));
  			}
  		
  		return new String(chars).intern();
  	} 

}
