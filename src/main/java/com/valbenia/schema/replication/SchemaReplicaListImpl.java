/*
 * Records a replicated list as a child bean specification under its parent table's specification,
 * and reads the list path and database name back from that specification instead of keeping
 * separate fields.
 */
package com.valbenia.schema.replication;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.valbenia.cce.rm.rp.RpSchemaReplicationTableElementBean;
import com.valbenia.schema.Path;

/**
 * Implementation of a replicated list.
 * 
 *
 */
public final class SchemaReplicaListImpl extends SchemaReplicaList
{
  /**
   * Holds the only state, so getListPath returns Path.parse of the text that format produced when
   * the list was created.
   */
  private final JavaBeanSpecification spec;

  /**
   * Package-private: only the parent table's addReplicaForList calls it, passing itself so the
   * list can take its module name and be attached under it.
   */
  SchemaReplicaListImpl(SchemaReplicaTableImpl aParent, Path aListPath, String aNameInDatabase)
  {
    if (aListPath == null)
    {
      throw new IllegalArgumentException("A list path must be specified.");
    }

    if (StringUtils.isEmpty(aNameInDatabase))
    {
      throw new IllegalArgumentException("A table name in database must be specified.");
    }

    this.spec =
        new JavaBeanSpecification(RpSchemaReplicationTableElementBean.class.getName(), aParent
            .getSpec().getModuleName());
    this.spec.addProperty("path", aListPath.format());
    this.spec.addProperty("nameInDatabase", aNameInDatabase);

    // Attaching happens only after both checks pass, so a rejected list never reaches the parent's
    // specification.
    aParent.getSpec().addProperty("element", this.spec);
  }

  @Override
  public Path getListPath()
  {
    return Path.parse(this.spec.getParameterStringValueOrNull("path"));
  }

  @Override
  public String getNameInDatabase()
  {
    return this.spec.getParameterStringValueOrNull("nameInDatabase");
  }

  protected JavaBeanSpecification getSpec()
  {
    return this.spec;
  }
}
