/*
 * Wraps an AccessRuleForCreate so that it carries a description. Permission checks go straight to
 * the wrapped rule, and the description is fixed once in the constructor.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.UserMessage;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRuleForCreate;
import com.valbenia.service.AccessRuleForCreateContext;

/**
 * Wraps an {@link com.valbenia.service.AccessRuleForCreate} and adds a description to it.
 * <p>
 * Decorator pattern.
 * Caches the instance description.
 * 
 */
final class AccessRuleForCreateWithDescription implements AccessRuleForCreate
{
  private final AccessRuleForCreate rule;
  private final UserMessage description;

  /**
   * A given description wins. Otherwise the three constants are matched by identity and get a
   * message named after AccessRuleForCreate plus the constant name, for example ending in
   * .ALWAYS_HIDDEN. Any other rule gets its runtime class name.
   */
  AccessRuleForCreateWithDescription(AccessRuleForCreate rule, UserMessage description)
  {
    this.rule = rule;
    if(description != null)
    {
      this.description = description;
    }
    else
    {
      if(rule == ALWAYS_READ_WRITE)
      {
        this.description = UserMessage.createInfo(AccessRuleForCreate.class.getName() + ".ALWAYS_READ_WRITE");
      }
      else if(rule == ALWAYS_READ_ONLY)
      {
        this.description = UserMessage.createInfo(AccessRuleForCreate.class.getName() + ".ALWAYS_READ_ONLY");
      }
      else if(rule == ALWAYS_HIDDEN)
      {
        this.description = UserMessage.createInfo(AccessRuleForCreate.class.getName() + ".ALWAYS_HIDDEN");
      }
      else
      {
        // Default description
        this.description = UserMessage.createInfo(this.rule.getClass().getName());
      }
    } 
  }

  public UserMessage getDescription()
  {
    return this.description;
  }

  @Override
  public AccessPermission getPermission(AccessRuleForCreateContext aContext)
  {
    // The description has no effect on the permission returned.
    return this.rule.getPermission(aContext);
  }
}
