package com.daldador.base.schema.definition;

import com.valbenia.build.EBXAddonAPI_TEMP;

/**
 * Holds what is needed to build a type's resource-bundle property key from its chain of parents.
 */
@EBXAddonAPI_TEMP
public final class TypeSchemaInfo
{

  private TypeSchemaInfo parent;

  private boolean root;

  private String type;

  private Type associatedType;

  private String typeDomName;

  private boolean anonymous;

  private SchemaName schemaName;

    /**
     * Stays null until setResourceBundleHolder is called.
     */
    private SchemaResourceBundleHolder resourceBundleHolder = null;

  public TypeSchemaInfo()
  {
    // valeur initiale
    this.root = false;
    this.anonymous = false;
  }

  /**
   * @return the parent
   */
  public TypeSchemaInfo getParent()
  {
    return parent;
  }

  /**
   * @param parent the parent to set
   */
  public final void setParent(TypeSchemaInfo parent)
  {
    this.parent = parent;
  }

  /**
   * @return the root
   */
  public final boolean isRoot()
  {
    return root;
  }

  /**
   * @param root the root to set
   */
  public final void setRoot(boolean root)
  {
    this.root = root;
  }

  /**
   * @return the anonymous
   */
  public boolean isAnonymous()
  {
    return anonymous;
  }

  /**
   * @param anonymous the anonymous to set
   */
  public final void setAnonymous(boolean anonymous)
  {
    this.anonymous = anonymous;
  }

  /**
   * @return the schemaName
   */
  public final SchemaName getSchemaName()
  {
    return schemaName;
  }

  /**
   * @param schemaName the schemaName to set
   */
  public final void setSchemaName(SchemaName schemaName)
  {
    this.schemaName = schemaName;
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return type;
  }

  /**
   * @param type the type to set
   */
  public final void setType(String type)
  {
    this.type = type;
  }

  /**
   * @return the typeDomName
   */
  public String getTypeDomName()
  {
    return typeDomName;
  }

  /**
   * @param typeDomName the typeDomName to set
   */
  public final void setTypeDomName(String typeDomName)
  {
    this.typeDomName = typeDomName;
  }

  public void setAssociatedType(Type associatedType)
  {
    this.associatedType = associatedType;
  }

  public Type getAssociatedType()
  {
    return associatedType;
  }

  /**
   * Joins the parts of the property key.
   */
  public final static String SEPARATOR = ".";

  /**
   * @param aBundleHolder the bundleHolder to set
   */
  public final void setResourceBundleHolder(SchemaResourceBundleHolder aBundleHolder)
  {
    this.resourceBundleHolder = aBundleHolder;
  }

  /**
   * @return the bundleHolder
   */
  public SchemaResourceBundleHolder getResourceBundleHolder()
  {
    return this.resourceBundleHolder;
  }

  /**
   * @return la clé propriété à utiliser pour recherche la propriété
   */
  public final String getBundlePropertyKey()
  {
    // For example, root type "T" with dom name "a" gives "T.a". A named child "b" gives "T.a.b".
    // An anonymous child of that child also gives "T.a.b", because its own dom name is ignored.
    if (isRoot())
      return type + SEPARATOR + typeDomName;
    else if (anonymous)
    {
      // Any non-root entry needs a parent, or this throws NullPointerException. Recursion depth
      // equals the nesting depth.
      return parent.getBundlePropertyKey();
    }
    else
      return parent.getBundlePropertyKey() + SEPARATOR + typeDomName;
  }
}
