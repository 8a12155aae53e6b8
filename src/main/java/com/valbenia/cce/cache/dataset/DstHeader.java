/*
 * Immutable header of a cached dataset: schema location, own reference and optional parent
 * reference. It also gives a persistent id that packs the ids of all three into one long.
 */
package com.valbenia.cce.cache.dataset;

import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.DBPersistent;
import com.valbenia.cce.cache.schema.SchPersistentLocation;

@EBXInternalAPI
public final class DstHeader implements DBPersistent<DstHeader>
{

  /**
   * Shifted 42 bits in getId, so schema ids occupy the top bits.
   */
  private final SchPersistentLocation schema;
  private final DstReference reference;
  /**
   * Null for a root dataset.
   */
  private final DstReference parent;

  /**
   * @param aSchema must be non-null
   */
  protected DstHeader(final SchPersistentLocation aSchema, final DstReference reference, final DstReference parent)
  {
    super();

    this.schema = aSchema;
    this.reference = reference;
    this.parent = parent;
  }

  /**
   * Packs schema id, parent id and reference id into separate bit fields.
   */
  @Override
  public final long getId()
  {
    // Example: schema 1, parent 2, reference 3 gives 4398046511104 | 4194304 | 3 = 4398050705411.
    long id = this.schema.getId() << 42;
    if (null != this.parent)
    {
      // Without a parent the middle 21 bits stay zero.
      id |= this.parent.getId() << 21;
    }
    id |= this.reference.getId();

    return id;
  }

  @Override
  public DstHeader get()
  {
    return this;
  }

  public final SchemaName getSchemaLocation()
  {
    return this.schema.getSchemaLocation();
  }

  public final DstReference getReference()
  {
    return this.reference;
  }

  public final DstReference getParentReference()
  {
    return this.parent;
  }

}
