package com.valbenia.service.preferences;

import com.daldador.base.misc.UUID;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.trigger.NewTransientOccurrenceContext;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.trigger.TriggerSetupContext;
import com.valbenia.service.ValueContextForUpdate;

/**
 * <p>
 * A trigger that generates a UUID.  
 * This trigger is useful to generate unique identifiers on creating new occurrences of a table.
 * It is easily reusable on different tables since it's the path of the identifier node that needs to be defined, 
 * using an implementation of the abstract method of this class.
 * </p>
 * 
 */
@EBXReflection
public abstract class TableUUIDGenTrigger extends TableTrigger
{
  /**
   * <p>
   * Generates a new UUID to a defined locator, on the already defined value context.
   * Nothing is done for occulting or overwriting occurrences.
   * </p>
   * 
   * <p>{@inheritDoc}</p>
   */
  @Override
  public void handleNewContext(NewTransientOccurrenceContext aContext)
  {
    // Hiding and overwriting an occurrence do not generate an identifier; only other definition
    // modes do.
    if ((aContext.getDefinitionMode().isOcculting()))
    {
      return;
    }
    if ((aContext.getDefinitionMode().isOverwriting()))
    {
      return;
    }
    final ValueContextForUpdate aOccurrenceContextForUpdate = aContext.getOccurrenceContextForUpdate();
    // Every new context gets a fresh random UUID in its formatted string form, replacing any value
    // already at the id path.
    String newId = UUID.randomUUID().format();
    // The id path must be writable in the creation context, otherwise setting the value fails.
    aOccurrenceContextForUpdate.setValue(newId, getPathToIdNode());
  }
  
  /**
   * Defines the locator of the primary key node.
   * @return The locator of the primary key node in the data model. 
   *         It needs to be writable in the creation context.
   */
  protected abstract Path getPathToIdNode();
  
  /**
   * Optional implementation of this method.
   * {@inheritDoc}
   */
  @Override
  public void setup(TriggerSetupContext aContext)
  {
    
  }
}
