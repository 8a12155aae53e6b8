package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * Snapshot of the last modification time of an occurrence and of the last
 * compilation time of its schema.
 *  <p>
 * Comparing two snapshots tells whether the occurrence has been modified or
 * its schema has been recompiled in between, which provides a simple
 * optimistic concurrency control mechanism.
 * 
 * @see #hasBeenModified(CfSlotTimestamps)
 * @see #hasSchemaBeenRecompiled(CfSlotTimestamps)
 */
@SuppressWarnings("javadoc")
@EBXInternalAPI
public final class CfSlotTimestamps
{
  private final long lastUpdate;
  private final long lastSchemaCompilation;

  /**
   * Both values are captured now. Later changes to the content or recompilations do not alter this
   * snapshot.
   */
  private CfSlotTimestamps(CfContent aContent, Schema aSchema)
  {
    this.lastUpdate = aContent.getTimeOfLastModificationAsLong();
    this.lastSchemaCompilation = aSchema.getSchemaCompiler().getLastCompilationEndDate().getTime();
  }
  
  /**
   * Rebuilds a snapshot from stored values, e.g. those returned by getLastUpdate and
   * getLastSchemaCompilation.
   */
  public CfSlotTimestamps(long aLastUpdate, long aLastSchemaCompilation)
  {
    this.lastUpdate = aLastUpdate;
    this.lastSchemaCompilation = aLastSchemaCompilation;
  }

  public CfSlotTimestamps(CfContent anInstance)
  {
    this(anInstance, anInstance.getSchema());
  }

  CfSlotTimestamps(CfOccurrence anOccurrence)
  {
    // Uses the schema of the instance that contains the occurrence.
    this(anOccurrence, anOccurrence.getContainerInstance().getSchema());
  }

  /**
   * Detects that the occurrence has been modified (without checking all of
   * its children) since this snapshot has been taken. This is e.g. to be used
   * to easily manage Optimistic Concurrency Control on application objects
   * holding onto a copy of data taken from the repository.
   * 
   * @param other  if null, returns false.
   */
  public boolean hasBeenModified(CfSlotTimestamps other)
  {
    if (null == other)
      return false;
    // Only equality is tested, so 900 against 1000 and 1000 against 900 both report a
    // modification. A missing snapshot counts as unchanged.
    return this.lastUpdate != other.lastUpdate;
  }

  /**
  * Detects that the schema that this occurrence is based on has been recompiled since this
  * snapshot of occurrence's state has been taken.
  * 
  * This can be used by application code to force complete reloads of occurrences.
  * 
  * @param other  if null, returns false.
  */
  public boolean hasSchemaBeenRecompiled(CfSlotTimestamps other)
  {
    if (null == other)
      return false;
    // Any differing compilation time counts, earlier or later. A null snapshot counts as not
    // recompiled.
    return this.lastSchemaCompilation != other.lastSchemaCompilation;
  }
  
  @Override
  public String toString()
  {
    return new OToString(this)
            .appendKeyValue("lastUpdate", this.lastUpdate)
            .appendKeyValue("lastSchemaCompilation", this.lastSchemaCompilation).finishWithHashCode();
  }

  public long getLastUpdate() {
    return lastUpdate;
  }
  public long getLastSchemaCompilation() {
    return lastSchemaCompilation;
  }

}
