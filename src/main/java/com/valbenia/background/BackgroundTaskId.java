/*
 * Wraps a UUID as a value type. Equality and hash code are those of the UUID, so ids built from
 * equal UUIDs are interchangeable as map keys, and the string form is that of the UUID.
 */
package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

import java.util.Objects;
import java.util.UUID;

/**
 * The unique identifier of a background task.
 * <p>
 * Its string form, see {@link #toString()}, is the identifier of the task record.
 * </p>
 */
@EBXAddonAPI
public final class BackgroundTaskId
{
  private final UUID id;

  /**
   * Creates a background task identifier.
   * 
   * @param id the universally unique identifier of the task.
   * 
   * @throws NullPointerException if id is null.
   */
  public BackgroundTaskId(UUID id)
  {
    this.id = Objects.requireNonNull(id);
  }

  @Override
  public boolean equals(Object anObject)
  {
    if (this == anObject)
    {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false.
    if (!(anObject instanceof BackgroundTaskId))
    {
      return false;
    }
    return this.id.equals(((BackgroundTaskId) anObject).id);
  }

  @Override
  public int hashCode()
  {
    return this.id.hashCode();
  }

  /**
   * Returns the standard string form of the UUID, which {@link UUID#fromString(String)} parses
   * back.
   */
  @Override
  public String toString()
  {
    return this.id.toString();
  }
}
