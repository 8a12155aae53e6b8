/*
 * Wraps an access rule so that permission checks pass straight through to it, while a user message
 * describes the rule. The description is fixed once, in the constructor.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Session;

/**
 * An {@link AccessRule} that delegates to another rule and carries a description.
 * When no description is given, one is derived from the wrapped rule.
 */
final class AccessRuleWithDescription
implements AccessRule
{

  private final AccessRule rule;
  private final UserMessage description;

  /**
   * An explicit description wins. Otherwise the three built-in constant rules, compared by
   * identity, get a message keyed by the AccessRule class name plus the constant's name. Any other
   * rule gets a message keyed by its own class name.
   */
  AccessRuleWithDescription(AccessRule rule, UserMessage description)
  {
    this.rule = rule;

    if (description != null)
    {
      this.description = description;
    }
    else if (rule == AccessRule.ALWAYS_READ_WRITE)
    {
      this.description
      = UserMessage.createInfo(AccessRule.class.getName() + ".ALWAYS_READ_WRITE");
    }
    else if (rule == AccessRule.ALWAYS_READ_ONLY)
    {
      this.description
      = UserMessage.createInfo(AccessRule.class.getName() + ".ALWAYS_READ_ONLY");
    }
    else if (rule == AccessRule.ALWAYS_HIDDEN)
    {
      this.description
      = UserMessage.createInfo(AccessRule.class.getName() + ".ALWAYS_HIDDEN");
    }
    else
    {
      // A null rule with no description reaches this line and fails with a NullPointerException,
      // because null matches none of the identity checks above.
      this.description = UserMessage.createInfo(this.rule.getClass().getName());
    }
  }

  public UserMessage getDescription()
  {
    return description;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AccessPermission getPermission(Adaptation aDataSetOrRecord, Session aSession, SchemaNode aNode)
  {
    // Nothing is cached: each call asks the wrapped rule again.
    return rule.getPermission(aDataSetOrRecord, aSession, aNode);
  }

}
