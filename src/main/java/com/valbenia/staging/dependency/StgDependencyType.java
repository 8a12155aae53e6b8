/*
 * Links each dependency implementation class to a display label, so a dependency type can be
 * written as text and resolved back to its class.
 */
package com.valbenia.staging.dependency;

import java.util.Arrays;
import java.util.Optional;

/**
 *         <p>
 *         Represents a Dependency type.
 *         </p>
 */
public enum StgDependencyType
{
  TABLE("Table", TableStagingDependency.class),
  USER_SERVICE("UserService", UserServiceStagingDependency.class),
  ADDON("Addon", AddonStagingDependency.class),
  SERVICE_SELECTION("ServiceSelection", ServiceSelectionStagingDependency.class),
  JAVA("Java", JavaStagingDependency.class),
  URL("Url", UrlStagingDependency.class),
  STAGING_ELEMENT("StagingElement", ElementStagingDependency.class),
  SCHEMA_IN_MODULE("SchemaInModule", SchemaLocationStagingDependency.class),
  FIELD("Field", FieldStagingDependency.class),
  GENERIC_DATASET("Generic Dataset", GenericDatasetDependency.class);

  private final Class<? extends StagingDependency> implementation;
  /**
   * This is the display label, not the constant's name(). For example, GENERIC_DATASET carries
   * "Generic Dataset" with a space, and getName returns that label.
   */
  private final String name;

  private StgDependencyType(final String name, Class<? extends StagingDependency> implementation)
  {
    this.implementation = implementation;
    this.name = name;

  }

  /**
   * Compares classes with equals, so a subclass of a listed implementation finds no type. The
   * first match in declaration order is returned, and an unlisted class gives an empty Optional.
   */
  public static Optional<StgDependencyType> getType(final Class<? extends StagingDependency> c)
  {
    return Arrays.stream(values())
        .filter(v -> c.equals(v.implementation))
        .findFirst();
  }

  public Class<? extends StagingDependency> getImplementation()
  {
    return this.implementation;
  }

  public String getName()
  {
    return this.name;
  }

  /**
   * Matches the display label case-sensitively. getByName("Generic Dataset") finds a type, while
   * "GENERIC_DATASET" throws.
   */
  public static StgDependencyType getByName(final String name)
  {
    for (final StgDependencyType type : values())
    {
      if (type.name.equals(name))
      {
        return type;
      }
    }
    throw new IllegalArgumentException(
        "The dependency type " + name + " is not supported.");
  }

}
