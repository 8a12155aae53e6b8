/*
 * Holds a rule predicate expression and an identifier behind the Rule interface; copy keeps the
 * predicate but gives the new rule a freshly generated random-repository UUID, so a copy never
 * shares the source's identifier.
 */
package com.daldador.base.schema.scripting;

import com.daldador.base.misc.UUID;

public final class ComputationRule
  implements Rule
{
  private String uuid;
  private String predicate;

  @Override
  public String getUuid()
  {
    return this.uuid;
  }

  public void setUuid(String uuid)
  {
    this.uuid = uuid;
  }

  public ComputationRule copy()
  {
    ComputationRule newRule = new ComputationRule();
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

  public void setPredicate(String xmlExpression)
  {
    this.predicate = xmlExpression;
  }
  public String getPredicate() {
    return this.predicate;
  }
}
