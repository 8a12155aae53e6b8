/*
 * Base of every facet a bean element collects: it holds an optional message and leaves addTo to
 * subclasses. BeanElementImpl.build calls addTo and then reads getMessage. A fatal severity is
 * rejected when the message is set, so it never reaches build.
 */
package com.valbenia.schema.dynamic.internal;

import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.schema.dynamic.BeanDefinitionException;
import com.valbenia.schema.dynamic.BeanFacet;

/**
 * Specifies a bean facet.
 *
 * @see BeanFacet
 * 
 */
abstract class BeanFacetBase implements BeanFacet
  {
  private UserMessage message;

  public final UserMessage getMessage()
    {
    return message;
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setMessage(final String aMessage)
    {
    setMessage(UserMessage.createError(aMessage));
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setMessage(final Severity aSeverity, final String aMessage)
    {
    // A null severity falls back to ERROR.
    setMessage(new UserMessageString(aSeverity == null ? Severity.ERROR : aSeverity, aMessage, null, null));
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void setMessage(final UserMessage aMessage)
    {
    // A null message clears the current one. A fatal message throws before assignment, so the
    // previous message is kept.
    if (aMessage != null && aMessage.isFatal())
      {
      throw new BeanDefinitionException("Facet message severity cannot be '" + Severity.FATAL.getLabel() + "'");
      }
    message = aMessage;
    }

  abstract void addTo(TypeFacade aFacade);
  }
