package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.UserMessages;

/**
 * This facet keeps a information about a resource (KEY) of repository:
 * <ul>
 *   <li>a module alias
 *   <li>a resource type
 *   <li>a relative path
 * </ul>
 * With the facet facetOResource, it is possible to define an 
 * enumeration based on a repository.
 * 
 *
 * @see com.daldador.base.schema.definition.FacetEnumOnNomenclature
 */
public final class FacetOResource extends FacetEnumOnNomenclature {
  // ----------- attributes --------------

  private final OResourceType resourceType;

  private final ModuleAlias moduleAlias;

  /**
   * The module holding this definition. It is kept apart from moduleAlias, which names the module
   * the resource is looked up in.
   */
  private final com.daldador.base.repository.Module moduleContainer;

  /**
   * Always null or non-empty and ending with "/" or "\", because of computeRelativePath.
   */
  private final String relativePath;

  // ----------- constructors --------------

  public FacetOResource(ModuleAlias aModuleAlias, com.daldador.base.repository.Module aModuleContainer, OResourceType aResourceType, String aRelativePath) {
    super();
    this.moduleAlias = aModuleAlias;
    this.resourceType = aResourceType;
    // The path is normalized before storage, so callers may pass raw, untrimmed text.
    this.relativePath = computeRelativePath(aRelativePath);
    this.moduleContainer = aModuleContainer;
  }

  // ----------- methods --------------
  
  @Override
  public void accept(FacetVisitor visitor) {

    visitor.visitFacetOResource(this);
  }

  /**
   * Returns false if the facet differs from x, else returns true.
   * 
   * @param x the facet to compare
   * @return true if equals.
   */
  @Override
  public boolean equals(Object x) {

    // A facet is always equal to itself.
    if (x == this) {
      return true;
    } 
    if (!super.equals(x)) {
      return false;
    } 

    // The cast needs super.equals to have returned true only for a FacetOResource. Otherwise it
    // throws ClassCastException.
    FacetOResource other = (FacetOResource) x;
    if (!(this.relativePath == null ? other.relativePath == null :
      this.relativePath.equals(other.relativePath))) {
      return false;
    } 
    if (!(this.moduleAlias == null ? other.moduleAlias == null :
      this.moduleAlias.equals(other.moduleAlias))) {
      return false;
    } 
    if (!(this.resourceType == null ? other.resourceType == null :
      this.resourceType.equals(other.resourceType))) {
      return false;
    } 
    return true;
  }

  @Override
  protected UserMessage getDefaultValidationMessage() {

    return UserMessages.get_Facet_Default();
  }

  /**
   * Returns the module alias.
   * 
   * @return the module alias.
   */
  public ModuleAlias getModuleAlias() {

    return this.moduleAlias;
  }

  /**
   * Returns the relative path.
   * 
   * @return the relative path.
   */
  public String getRelativePath() {

    return this.relativePath;
  }

  /**
   * Returns the resource type.
   * 
   * @return the resource type.
   */
  public OResourceType getResourceType() {

    return this.resourceType;
  }

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isFacetOResource() {

    return true;
  }

  /**
   * Tests if the facet has a compatible XMLSchema definition.
   * 
   * @return true if the facet has a compatible XMLSchema definition.
   */
  @Override
  public boolean isXMLSchemaCompatible() {

    // Resource-based enumerations have no XML Schema counterpart, so this facet never counts as
    // compatible.
    return false;
  }

  /**
   * Examples: " img " becomes "img/", "img\" stays "img\", and null, "" or "   " become null.
   */
  private String computeRelativePath(String aResName) {

    String result = aResName == null ? null : aResName.trim();
    if ((result == null) || (result.length() == 0)) {
      return null;
    } 
    // Either separator counts, so a backslash path is never given an extra "/".
    if (!(result.endsWith("/")) && !(result.endsWith("\\"))) {
      return result + "/"; //$NON-NLS-1$
    } 
    return result;
  }

  /**
   * Returns the module container.
   * 
   * @return the module container.
   */
  public com.daldador.base.repository.Module getModuleContainer() {

    return this.moduleContainer;
  }

  @Override
  protected void toStringDetail(OToString anOToString) {

    // Only the normalized path is printed. The module alias and resource type are left out.
    anOToString.appendItem(this.relativePath);
  }

  /**
   * Returns true.
   * 
   * @return true.
   */
  @Override
  public boolean isOSDExtension() {

    // Marks the facet as an extension beyond plain XML Schema.
    return true;
  }

  @Override
  protected String getDomName() {
    // This name is fixed and does not come from SchemaConstants, unlike the occurrence facets.
    return "FacetOResource"; //$NON-NLS-1$
  }
  
  @Override
  protected boolean isSameKind(Facet otherFacet) {
    return otherFacet.isFacetOResource();
  }
}
