/*
 * Holds the state that units of work acting on content share: the target name, the content
 * produced during execution, and the slot timestamps captured at read time.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI

public abstract class UowCfAbstract extends UnitOfWork
{
  // ----- Content -----
  
  public final CfContent exec_getContent()
  {
    return exec_content;
  }

  protected final void exec_setContent(CfContent aContent)
  {
    exec_content = aContent;
  }

  // ----- Target ----- 

  public final AdaptationName getTargetName()
  {
    // An undefined target is a precondition failure, so setTargetName must run before this getter
    // or toStringDetail, which calls it.
    if (targetName == null)
      throw new PreconditionFailure("Target name is undefined");

    return targetName;
  }

  public final void setTargetName(AdaptationName name)
  {
    targetName = name;
  }

  // ----- Local -----

  @Override
  protected final void toStringDetail(OToString oto)
  {
    oto.appendKeyValue("target", getTargetName().getStringName());
  }

  /**
   * This is package access only and returns whatever setTimestampsAtReadTime stored, which may be
   * null.
   */
  final CfSlotTimestamps getTimestampsAtReadTime()
  {
    return timestampsAtReadTime;
  }

  @Override
  public final void setTimestampsAtReadTime(CfSlotTimestamps timestamps)
  {
    timestampsAtReadTime = timestamps;
  }

  private AdaptationName targetName;
  private CfSlotTimestamps timestampsAtReadTime;
  private CfContent exec_content;
}
