/*
 * Collects a dataspace-set facet definition: an optional filter class, a flag for ignoring default
 * excludes, and include and exclude restrictions held in a DataspaceSetImpl. The public mutators
 * only forward to that set or store the filter. addTo asks the facade for a dataspace-set facet
 * and copies the state into that facet's JavaBeanSpecification. Each restriction is written as a
 * nested specification of DataspaceSetRestrictionImpl carrying its pattern, type and children
 * policy.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.TypeFacade;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.dynamic.BeanFacetDataspaceSet;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.schema.types.dataspace.DataspaceSetFilter;
import com.valbenia.schema.types.dataspace.DataspaceSetImpl;
import com.valbenia.schema.types.dataspace.DataspaceSetRestriction;
import com.valbenia.schema.types.dataspace.DataspaceSetRestrictionImpl;

import java.util.regex.Pattern;

final class BeanFacetDataspaceSetImpl extends BeanFacetBase implements BeanFacetDataspaceSet
  {
  /**
   * Holds the restrictions and the ignore-default-excludes flag; addTo reads both back from here.
   */
  private final DataspaceSetImpl dataspaceSet = new DataspaceSetImpl();
  /**
   * Optional; when null, addTo writes no "filter" property.
   */
  private Class<? extends DataspaceSetFilter> filterClass;

  /**
   * Default constructor.
   */
  public BeanFacetDataspaceSetImpl()
    {
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setFilter(final Class<? extends DataspaceSetFilter> aFilterClass)
    {
    this.filterClass = aFilterClass;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeAllDataspaces(final DataspaceSet.DataspaceType aType)
    {
    this.dataspaceSet.includeAllDataspaces(aType);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeDataspacesMatching(final HomeKey aHomeKey,
                                        final DataspaceSet.DataspaceChildrenPolicy aChildrenPolicy)
    {
    this.dataspaceSet.includeDataspacesMatching(aHomeKey, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void includeDataspacesMatching(final Pattern aPattern,
                                        final DataspaceSet.DataspaceType aType,
                                        final DataspaceSet.DataspaceChildrenPolicy aChildrenPolicy)
    {
    this.dataspaceSet.includeDataspacesMatching(aPattern, aType, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void excludeDataspacesMatching(final HomeKey aHomeKey,
                                        final DataspaceSet.DataspaceChildrenPolicy aChildrenPolicy)
    {
    this.dataspaceSet.excludeDataspacesMatching(aHomeKey, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void excludeDataspacesMatching(final Pattern aPattern,
                                        final DataspaceSet.DataspaceType aType,
                                        final DataspaceSet.DataspaceChildrenPolicy aChildrenPolicy)
    {
    this.dataspaceSet.excludeDataspacesMatching(aPattern, aType, aChildrenPolicy);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setIgnoreDataspacesDefaultExcludes(final boolean ignoreDefaultExcludes)
    {
    // The flag is kept in the dataspace set, not in this facet, and is read back from there in
    // addTo.
    this.dataspaceSet.setIgnoreDataspacesDefaultExcludes(ignoreDefaultExcludes);
    }

  /**
   * {@inheritDoc}
   */
  @Override
  void addTo(final TypeFacade aFacade)
    {
    final FacetGeneric facet = aFacade.addFacetDataspaceSet();
    final JavaBeanSpecification spec = facet.getJavaBeanSpecificationOrNull();

    if (this.filterClass != null)
      {
      // The filter is described by its class name and the schema's module name, and is nested
      // under the "filter" property.
      final JavaBeanSpecification filterSpec = new JavaBeanSpecification(this.filterClass.getName(), aFacade.getSchema().getModuleName());

      spec.addProperty("filter", filterSpec);
      }

    // Unlike the filter, this property is always written, as the text "true" or "false".
    spec.addProperty("ignoreDataspacesDefaultExcludes", Boolean.valueOf(this.dataspaceSet.getIgnoreDataspacesDefaultExcludes()).toString());

    if (this.dataspaceSet.hasIncludes())
      {
      // Each restriction adds its own "include" entry, so several includes yield several
      // properties under the same key.
      for (final DataspaceSetRestriction include : this.dataspaceSet.getIncludes())
        {
        addToRestriction(spec, "include", include);
        }
      }

    if (this.dataspaceSet.hasExcludes())
      {
      // Exclusions are written one entry per restriction in the same way, under "exclude".
      for (final DataspaceSetRestriction exclude : this.dataspaceSet.getExcludes())
        {
        addToRestriction(spec, "exclude", exclude);
        }
      }

    // if nothing was set, use the default include
    if (!this.dataspaceSet.hasExcludes() && !this.dataspaceSet.hasIncludes())
      {
      // The default include comes from DataspaceSetImpl and passes through the same helper as any
      // other restriction.
      addToRestriction(spec, "include", DataspaceSetImpl.newDefaultInclude());
      }
    }

  /**
   * Builds a nested DataspaceSetRestrictionImpl specification in the parent's module with
   * "pattern", the formatted dataspace "type" and the formatted "includeDescendants" policy, then
   * attaches it to the parent under aKey.
   */
  private static void addToRestriction(final JavaBeanSpecification aSpec,
                                       final String aKey,
                                       final DataspaceSetRestriction aRestriction)
    {
    final JavaBeanSpecification restrictionSpec = new JavaBeanSpecification(DataspaceSetRestrictionImpl.class.getName(), aSpec.getModuleName());
    restrictionSpec.addProperty("pattern", aRestriction.getPattern());
    restrictionSpec.addProperty("type", aRestriction.getEnumType().format());
    restrictionSpec.addProperty("includeDescendants", aRestriction.getEnumChildrenPolicy().format());

    aSpec.addProperty(aKey, restrictionSpec);
    }
  }
