/*
 * Answers maximum-row-count metadata for two wrapper nodes by forwarding the question to the node
 * each one wraps. SOURCE registers this handler with Calcite's reflective metadata dispatch, which
 * calls the overload whose first parameter matches the node's class.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.hep.HepRelVertex;
import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.valbenia.build.EBXReflection;

/** Implementation of {@link BuiltInMetadata.MaxRowCount} */
@EBXReflection
public final class CteRelMdMaxRowCount
    implements MetadataHandler<BuiltInMetadata.MaxRowCount> {

  /***********************/
  /** SOURCE **/
  /***********************/

  static final RelMetadataProvider SOURCE =
      ReflectiveRelMetadataProvider.reflectiveSource(
              new CteRelMdMaxRowCount(), BuiltInMetadata.MaxRowCount.Handler.class);

  private CteRelMdMaxRowCount() {
  }

  @Override
  public MetadataDef<BuiltInMetadata.MaxRowCount> getDef() {
    return BuiltInMetadata.MaxRowCount.DEF;
  }

  /************************
   * HANDLER methods
   ************************/

  public Double getMaxRowCount(EnumerableDelegateRel rel, RelMetadataQuery mq) {
    // The delegate's answer is returned unchanged, including a null result.
    return mq.getMaxRowCount(rel.getDelegate());
  }

  /**
   * A planner vertex only holds a rel, so the bound is taken from the rel it currently points to
   * and follows it when the vertex is re-pointed.
   */
  public Double getMaxRowCount(HepRelVertex rel, RelMetadataQuery mq) {
    return mq.getMaxRowCount(rel.getCurrentRel());
  }
}
