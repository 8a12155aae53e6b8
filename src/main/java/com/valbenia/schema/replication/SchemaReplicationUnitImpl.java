/*
 * Builds the root bean specification of a replication unit from the given schema, then stores the
 * unit name, dataspace name, dataset name and refresh flag on it as properties. The getters
 * rebuild BranchKey, AdaptationReference and RefreshPolicy from those stored strings.
 * addReplicaForTable nests table specifications under this one, and those in turn hold list
 * specifications, so getSpec exposes the whole assembled tree.
 */
package com.valbenia.schema.replication;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.cce.rm.rp.RpRefreshPolicy;
import com.valbenia.cce.rm.rp.RpSchemaReplicationUnitBean;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Path;
import com.valbenia.service.extensions.RefreshPolicy;
import com.valbenia.service.extensions.ReplicationUnitKey;

/**
 * Implementation of a replication unit.
 * 
 *
 */
public final class SchemaReplicationUnitImpl extends SchemaReplicationUnit
{

  private final JavaBeanSpecification spec;

  public SchemaReplicationUnitImpl(ReplicationUnitKey aUnitKey,
      BranchKey aBranchKey,
      AdaptationReference aDataSet,
      RefreshPolicy aRefreshPolicy,
      Schema aSchema)
  {
    // Each of the five arguments is checked for null before the specification is created, so a
    // rejected call leaves no partly filled specification.
    if (aUnitKey == null)
    {
      throw new IllegalArgumentException("A replication unit key must be specified.");
    }

    if (aBranchKey == null)
    {
      throw new IllegalArgumentException("A branch key must be specified.");
    }

    if (aDataSet == null)
    {
      throw new IllegalArgumentException("A dataset must be specified.");
    }

    if (aRefreshPolicy == null)
    {
      throw new IllegalArgumentException("A refresh policy must be specified.");
    }

    if (aSchema == null)
    {
      throw new IllegalArgumentException("A schema unit key must be specified.");
    }

    // The schema is used only to create the specification and is not kept.
    this.spec = RpSchemaReplicationUnitBean.createJavaBeanSpecification(aSchema);
    this.spec.addProperty("name", aUnitKey.getName());
    this.spec.addProperty("dataSpace", aBranchKey.getName());
    this.spec.addProperty("dataSet", aDataSet.getStringName());
    // The refresh policy must be an RpRefreshPolicy, because the cast throws ClassCastException
    // for any other implementation. Its flag is the value stored here and the value
    // RpRefreshPolicy.parse reads back in getRefreshPolicy.
    this.spec.addProperty("refresh", ((RpRefreshPolicy) aRefreshPolicy).getFlag());
  }

  @Override
  public BranchKey getDataspace()
  {
    // Returns a key rebuilt from the stored branch name, not the argument passed to the
    // constructor.
    return BranchKey.forBranchName(this.spec.getParameterStringValueOrNull("dataSpace"));
  }

  @Override
  public AdaptationReference getDataset()
  {
    return AdaptationReference.forPersistentName(this.spec
        .getParameterStringValueOrNull("dataSet"));
  }

  @Override
  public RefreshPolicy getRefreshPolicy()
  {
    return RpRefreshPolicy.parse(this.spec.getParameterStringValueOrNull("refresh"));
  }

  public JavaBeanSpecification getSpec()
  {
    return this.spec;
  }

  @Override
  public SchemaReplicaTable addReplicaForTable(Path aTablePath, String aNameInDatabase)
  {
    return new SchemaReplicaTableImpl(this, aTablePath, aNameInDatabase);
  }
}
