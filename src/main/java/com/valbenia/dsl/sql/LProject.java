/*
 * Describes a built projection that produces a Calcite relational plan from a session, a dataset,
 * its schema and a planner cluster.
 */
package com.valbenia.dsl.sql;

import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.service.Session;

public interface LProject {
  
  RelNode getPlan(
      Session aSession,
      DstDataset aDataset,
      CteDatasetSchema aCteDatasetSchema,
      RelOptCluster aRelOptCluster);
  
}
