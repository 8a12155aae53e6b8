/*
 * Records a replicated table as a bean specification nested under its replication unit's
 * specification, and acts as the parent for replicated lists. Path and database name are checked,
 * stored as text and parsed back by the getters.
 */
package com.valbenia.schema.replication;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableBean;
import com.valbenia.schema.Path;

/**
 * Implementation of a replicated table.
 * 
 *
 */
public final class SchemaReplicaTableImpl extends SchemaReplicaTable
{
  private final JavaBeanSpecification spec;

  SchemaReplicaTableImpl(SchemaReplicationUnitImpl aParent,
      Path aTablePath,
      String aNameInDatabase)
  {
    if (aTablePath == null)
    {
      throw new IllegalArgumentException("A table path must be specified.");
    }

    if (StringUtils.isEmpty(aNameInDatabase))
    {
      throw new IllegalArgumentException("A table name in database must be specified.");
    }

    // The module name is copied from the unit's specification, so the table and unit
    // specifications carry the same module.
    this.spec =
        new JavaBeanSpecification(RpSchemaReplicationTableBean.class.getName(), aParent.getSpec()
            .getModuleName());
    this.spec.addProperty("path", aTablePath.format());
    this.spec.addProperty("nameInDatabase", aNameInDatabase);

    aParent.getSpec().addProperty("table", this.spec);
  }

  @Override
  public Path getTablePath()
  {
    return Path.parse(this.spec.getParameterStringValueOrNull("path"));
  }

  @Override
  public String getNameInDatabase()
  {
    return this.spec.getParameterStringValueOrNull("nameInDatabase");
  }

  /**
   * SchemaReplicaListImpl uses this to read the module name and attach each list specification.
   */
  protected JavaBeanSpecification getSpec()
  {
    return this.spec;
  }

  /**
   * Each call builds and attaches a new list. An empty name or null path throws
   * IllegalArgumentException in the list constructor.
   */
  @Override
  public SchemaReplicaList addReplicaForList(Path aListPath, String aNameInDatabase)
  {
    return new SchemaReplicaListImpl(this, aListPath, aNameInDatabase);
  }
}
