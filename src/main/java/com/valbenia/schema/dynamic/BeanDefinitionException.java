/*
 * Unchecked exception carrying only a message and no cause, so definition methods can throw it
 * without declaring it.
 */
package com.valbenia.schema.dynamic;

import com.valbenia.build.EBXPublicAPI;

/**
 * Thrown when an element or a facet of a {@link BeanDefinition} cannot be defined, for example when
 * its path already exists or when its parent does not exist.
 */
@EBXPublicAPI
public class BeanDefinitionException extends RuntimeException
{
  public BeanDefinitionException(String aMessage)
  {
    super(aMessage);
  }
}
