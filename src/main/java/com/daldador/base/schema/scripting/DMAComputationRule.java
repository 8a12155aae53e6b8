/*
 * Holds a predicate expression and an identifier behind the Rule interface, with final accessors;
 * getPredicate and getRulePredicate return the same field, and copy keeps the predicate while
 * assigning a newly generated random-repository UUID to the new instance.
 */
package com.daldador.base.schema.scripting;

import com.daldador.base.misc.UUID;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final class DMAComputationRule
  implements Rule
{
  private String uuid;
  private String predicate;

  @Override
  public final String getUuid()
  {
    return this.uuid;
  }

  public final void setUuid(String uuid)
  {
    this.uuid = uuid;
  }

  public DMAComputationRule copy()
  {
    DMAComputationRule newRule = new DMAComputationRule();
    if (this.predicate != null) {
      newRule.predicate = this.predicate;
    }
    UUID uuid = UUID.createWithRandomRepositoryId();
    newRule.setUuid(uuid.format());
    return newRule;
  }

  @Override
  public String getRulePredicate()
  {
    return this.predicate;
  }

  public final void setPredicate(String xmlExpression)
  {
    this.predicate = xmlExpression;
  }
  public final String getPredicate() {
    return this.predicate;
  }
}
