/*
 * Holds a service permission rule with the selection class it applies to and a user-facing
 * description, replacing a missing class or description with a default at construction.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.userservice.permission.ServicePermissionRule;

/**
 * @exclude
 */
final class LocalServicePermissionRule<S extends EntitySelection>
{
  private final Class<S> selectionClazz;
  private final ServicePermissionRule<S> rule;
  private final UserMessage description;

  LocalServicePermissionRule(final Class<S> aSelectionClazz,final ServicePermissionRule<S> aRule,final UserMessage aRuleDescription)
  {
    if(aSelectionClazz!=null)
    {
      this.selectionClazz=aSelectionClazz;
    }
    else
    {
      // With no class given, the rule applies to the base EntitySelection; the raw Class cast lets
      // it be stored in the Class<S> field.
      this.selectionClazz=(Class) EntitySelection.class;
    }
    this.rule=aRule;
    if(aRuleDescription!=null)
    {
      this.description=aRuleDescription;
    }
    else
    {
      // A missing description is built from the rule: the two shared constants are matched by
      // identity and named after the constant, any other rule by its class name, so aRule must not
      // be null in that case.
      if(aRule==ServicePermissionRule.ALWAYS_ENABLED)
      {
        this.description=UserMessage.createInfo(ServicePermissionRule.class.getName()+".ALWAYS_ENABLED");
      }
      else if(aRule==ServicePermissionRule.ALWAYS_DISABLED)
      {
        this.description=UserMessage.createInfo(ServicePermissionRule.class.getName()+".ALWAYS_DISABLED");
      }
      else
      {
        this.description=UserMessage.createInfo(this.rule.getClass().getName());
      }
    }
  }

  final Class<? extends EntitySelection> getSelectionClass()
  {
    return selectionClazz;
  }
  final ServicePermissionRule<S> getRule()
  {
    return rule;
  }
  public UserMessage getDescription()
  {
    return description;
  }
}
