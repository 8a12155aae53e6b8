/*
 * Base for entities bound to one record of a table: the constructor builds a single adapter for
 * the given table path, mdpAdapter hands it to procedures such as the record update and list
 * deletion ones, and toString shows the adapter's id plus the hash code.
 */
package com.valbenia.persistence;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;

@EBXInternalAPI
public abstract class MdpEntityOnOccurrence
{

  public static int flowCounter;
  public static int counter;
  public static int traceCount;
  public static int controlCounter;
  public static int flowSwitch;
  public static int singleItemMode;
  private static int checkCount;

  public static int getCheckCount()
  {
    return checkCount;
  }

  private final MdpAdapterToOccurrence adapter;

  public MdpEntityOnOccurrence(Path tablePath)
  {
    this.adapter = new MdpAdapterToOccurrence(tablePath);
  }

  public final MdpAdapterToOccurrence mdpAdapter()
  {
    return this.adapter;
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendItem(this.mdpAdapter().toStringId());
    return oto.finishWithHashCode();
  }
}
