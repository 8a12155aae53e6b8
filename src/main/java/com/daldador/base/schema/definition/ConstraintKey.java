/*
 * Wraps a schema node together with the object that carries one of its constraints, and classifies
 * that container object by its runtime type. The predicates, facet accessors, dependency type and
 * display text all inspect the same container from the base key. Facet containers (RtcFacet) and
 * logical link functions are handled most fully. getSignatureForConstraint computes a digest once
 * and caches it in the instance, so later calls return the same string.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.Digester;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.schema.info.SchemaFacet;

import java.util.Locale;

@EBXInternalAPI
public final class ConstraintKey extends SchemaNodePropertyKey
{

  /**
   * Cached digest, null until getSignatureForConstraint first succeeds; after that it is returned
   * as is, even if the container changes.
   */
  private String constraintSignature = null;

  // -----------------------------------------------------------------------------------------------
  // Construction
  // -----------------------------------------------------------------------------------------------

  public static ConstraintKey createKey(TNode aNode, Object aConstraintContainer)
  {
    // Each call builds a new key; node and container are passed to the base key unchanged, and the
    // container may be null.
    return new ConstraintKey(aNode, aConstraintContainer);
  }

  private ConstraintKey(TNode aNode, Object aConstraintContainer)
  {
    super(aNode, aConstraintContainer);
  }

  @Override
  public String toStringId()
  {
    // A null container gets a message naming the node; otherwise the container's class name
    // identifies the key.
    if (this.getContainerProperty() == null)
    {
      return "Constraint key without container constraint on node [" + this.getNode().toStringId() + "]";
    }
    return this.getContainerProperty().getClass().getName();
  }

  // -----------------------------------------------------------------------------------------------
  // Business
  // -----------------------------------------------------------------------------------------------

  public boolean isSelectContainer()
  {
    return this.getContainerProperty() instanceof SncCfSelectFunction;
  }

  public boolean isAssociationContainer()
  {
    return this.getContainerProperty() instanceof SncCfAssociationFunction;
  }

  public boolean isFacetGenericContainer()
  {
    return this.getContainerProperty() instanceof FacetGeneric;
  }

  public boolean isStructuralConstraint()
  {
    // Containers that are not RtcFacet instances are never structural, blocking or table
    // constraints; the three predicates below share this guard.
    if (!(this.getContainerProperty() instanceof RtcFacet))
    {
      return false;
    }
    return ((RtcFacet) this.getContainerProperty()).isStructuralConstraintInDatabaseMappedMode();
  }

  public boolean isBlockingConstraint()
  {
    if (!(this.getContainerProperty() instanceof RtcFacet))
    {
      return false;
    }
    return ((RtcFacet) this.getContainerProperty()).isBlockingValidationMode();
  }

  public boolean isTableConstraint()
  {
    if (!(this.getContainerProperty() instanceof RtcFacet))
    {
      return false;
    }
    // A facet counts as a table constraint when it exposes a table-level constraint object.
    return ((RtcFacet) this.getContainerProperty()).getConstraintOnTable() != null;
  }

  /**
   * Returns the container only when it is an RtcFacet, so a non-null result tells callers the
   * container is a facet.
   */
  public SchemaFacet getFacetOrNull()
  {
    if (this.getContainerProperty() instanceof RtcFacet)
    {
      return (SchemaFacet) this.getContainerProperty();
    }
    return null;
  }

  public TNodeFacet getTNodeFacetOrNull()
  {
    if (this.getFacetOrNull() == null)
    {
      return null;
    }
    // Safe to cast here because a non-null getFacetOrNull result means the container is an
    // RtcFacet.
    return TNodeFacet.on(this.getNode(), (RtcFacet) this.getContainerProperty());
  }

  public SdpDependencyType getDependencyType()
  {
    Object containerProperty = this.getContainerProperty();
    if (containerProperty == null)
    {
      return null;
    }
    // Logical link functions carry their own dependency type and are checked before facets.
    if (containerProperty instanceof SncCfLogicalLinkFunction)
    {
      return ((SncCfLogicalLinkFunction) containerProperty).getDependencyType();
    }
    // Any other container takes its dependency type from the facet, so a container that is neither
    // a logical link nor an RtcFacet yields null.
    ConstraintHolder constraintHolder = (ConstraintHolder) this.getFacetOrNull();

    if (constraintHolder == null)
    {
      return null;
    }
    return constraintHolder.getDependencyType();
  }

  @Override
  public String toDisplayString(Locale aLocale)
  {
    // Facet text comes first, then logical link text, and toStringId is the fallback for every
    // other container.
    RtcFacet facetOrNull = (RtcFacet) getFacetOrNull();
    if (facetOrNull != null)
    {
      return facetOrNull.toDisplayString(aLocale);
    }
    Object constraint = getContainerProperty();
    if (constraint instanceof SncCfLogicalLinkFunction)
    {
      return ((SncCfLogicalLinkFunction) constraint).toDisplayString(aLocale);
    }
    return toStringId();
  }

  /**
   * Digest sources by container: facets and logical link functions supply their own digest. A null
   * container gets a new version tag. Any other type throws, and since nothing is cached in that
   * case every later call throws again.
   */
  public String getSignatureForConstraint()
  {
    if (constraintSignature != null)
    {
      return constraintSignature;
    }
    Object container = getContainerProperty();
    if (container instanceof RtcFacet)
    {
      RtcFacet facet = (RtcFacet) container;
      constraintSignature = facet.getDigest();
    }
    else if (container instanceof SncCfLogicalLinkFunction)
    {
      SncCfLogicalLinkFunction sncCfFunction = (SncCfLogicalLinkFunction) container;
      constraintSignature = sncCfFunction.getDigest();
    }
    else if (container != null)
    {
      // For safety, we could create a signature on the string of the constraint instance, but this could result in false
      // positive differences!
      throw new IllegalArgumentException("Constraint not supported: " + container);
    }
    else
    {
      // With no container, a fresh version tag from a new Digester becomes the signature and is
      // cached like the others.
      constraintSignature = new Digester().getVersionTag().toString();
    }
    return constraintSignature;
  }
}
