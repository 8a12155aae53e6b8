/*
 * Turns a list of recorded timestamps into tab-separated elapsed times in milliseconds, using the
 * current time for the last interval.
 */
package com.daldador.base.misc;

import com.daldador.boot.LogFacade;
import com.daldador.boot.VM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PerfLogger
{
  private final List<TimeStamp> timestamps = new ArrayList<>();
  
  private static final class TimeStamp
  {
    private final long time;
    
    public TimeStamp(long newTime, String newName)
    {
      time = newTime;
    }
    public long getTime()
    {
      return time;
    }
  }
  
  /**
   * Time stamp recording is disabled: nothing is recorded.
   */
  public final void add(String name)
  {
    LogFacade log = VM.log;
  }
  
  /**
   * Each stamp after the first adds the gap from the stamp before it, and the last stamp adds its
   * gap to now. For example, stamps at 100 and 250 with the clock at 400 give "\t150\t150". An
   * empty list gives "".
   */
  public final String getTimeDeltas()
  {
    StringBuilder buff = new StringBuilder();
    long currentTime = 0;
    int count = 0;
    Iterator<TimeStamp> iter = timestamps.iterator();
    while (iter.hasNext())
    {
      TimeStamp stamp = iter.next();
      if (count >= 1)
      {
        long len = (stamp.getTime() - currentTime);
        buff.append("\t" + len);
      }
      currentTime = stamp.getTime();
      count++;
    }
    
    if (count >= 1)
    {
      long len = (System.currentTimeMillis() - currentTime);
      buff.append("\t" + len);
    }
    
    return buff.toString();
  }
}
