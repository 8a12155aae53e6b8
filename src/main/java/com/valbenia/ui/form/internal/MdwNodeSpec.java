package com.valbenia.ui.form.internal;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaTypeName;

/**
 * Describe a schema node: its {@link SchemaTypeName} and some properties.<br/>
 *
 */
@EBXInternalAPI
public final class MdwNodeSpec
{
  /**
   * All fields are final, so a spec cannot change once buildSpec has returned it.
   */
  private final SchemaTypeName typeName;
  private final boolean isList;
  private final boolean hasEnumeration;
  private final boolean isForeignKey;

  /**
   * Constructor from a {@link MdwNodeSpecBuilder builder} object.
   *
   * @param aBuilder
   *          The {@link MdwNodeSpecBuilder} builder object.
   */
  private MdwNodeSpec(final MdwNodeSpecBuilder aBuilder)
  {
    // Values are copied at build time, so the same builder can be changed and built again without
    // altering specs already built.
    this.typeName = aBuilder.typeName;
    this.isList = aBuilder.isList;
    this.hasEnumeration = aBuilder.hasEnumeration;
    this.isForeignKey = aBuilder.isForeignKey;
  }

  public final SchemaTypeName getSchemaTypeName()
  {
    return this.typeName;
  }

  /**
   * Is the node a list.
   *
   * @return true if it is a list.
   */
  public final boolean isList()
  {
    return this.isList;
  }

  public final boolean hasEnumeration()
  {
    return this.hasEnumeration;
  }

  public final boolean isForeignKey()
  {
    return this.isForeignKey;
  }

/**
 * Builder for the final <code>MdwNodeSpec</code> object. <br/>
 *
 */
  public static final class MdwNodeSpecBuilder
  {
    private final SchemaTypeName typeName;
    /**
     * These flags default to false, so any flag whose setter was never called is false in the
     * spec.
     */
    boolean isList;
    boolean hasEnumeration;
    boolean isForeignKey;

    /**
     * Constructor of the builder.
     *
     * @param aTypeName
     *          The schema typename of the node.
     */
    public MdwNodeSpecBuilder(final SchemaTypeName aTypeName)
    {
      // The type name is fixed for the life of the builder; nothing here checks it for null.
      this.typeName = aTypeName;
    }

    /**
     * Build the final spec object.
     *
     * @return The final {@link MdwNodeSpec} object.
     */
    public MdwNodeSpec buildSpec()
    {
      // Every call returns a new spec holding the builder's current values.
      return new MdwNodeSpec(this);
    }

    /**
     * Set to the builder the fact node has a foreignkey.
     *
     * @param isForeignKey
     *          true if node has a foreignkey.
     * @return The current builder object.
     */
    public MdwNodeSpecBuilder setHasForeignKey(final boolean isForeignKey)
    {
      // Stored as isForeignKey, which the spec exposes through isForeignKey().
      this.isForeignKey = isForeignKey;
      return this;
    }

    /**
     * Set list flags to the builder.
     *
     * @param isList
     *          The list flag
     * @return The current builder object.
     */
    public MdwNodeSpecBuilder setHasList(final boolean isList)
    {
      this.isList = isList;
      return this;
    }

    /**
     * Set enumeration flag to the builder.
     *
     * @param hasEnumeration
     *          The enumeration flag
     * @return The current builder object.
     */
    public MdwNodeSpecBuilder setHasEnumeration(final boolean hasEnumeration)
    {
      this.hasEnumeration = hasEnumeration;
      return this;
    }
  }
}
