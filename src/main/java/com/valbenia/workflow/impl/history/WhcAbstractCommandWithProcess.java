package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.valbenia.schema.Path;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;

import java.util.Date;

abstract class WhcAbstractCommandWithProcess extends WhcAbstractCommand
{
  private final WhcProcess processCommand;

  WhcAbstractCommandWithProcess(WhcProcess aProcessCommand, Path aTablePath, WfiPreparedRequest aPrepared)
  {
    this(aProcessCommand, aTablePath, aPrepared, null);

  }
  WhcAbstractCommandWithProcess(WhcProcess aProcessCommand, Path aTablePath, WfiPreparedRequest aPrepared, Adaptation aPersistent)
  {
    // Writes into the same dataset as the process command.
    super(aProcessCommand.getDataset(), aTablePath, aPrepared, aPersistent);
    this.processCommand = aProcessCommand;
  }

  /********************************************
   *
   * TWEAKS THE SUPER CLASS METHODS
   *
   ********************************************/


  /**
   * use the process command to decide it must be loaded or not : no need to load when the
   * process command has no persistent record
   */
  @Override
  boolean skipRead()
  {
    // The process command must have been read or written before this command's doRead. With no
    // process record, no dependent record can be found, so the load is skipped and a create
    // follows.
    return null == getProcessCommand().getTableRefOrNull();
  }

  /***************************************
   *
   *
   * Access to the process command and properties
   *
   *
   ***************************************/

  final WhcProcess getProcessCommand()
  {
    return processCommand;
  }

  /*************************************************************************
   *
   * Accessors delegating to the process command
   *
   ************************************************************************/

  final WfiToken getToken()
  {
    return processCommand.getToken();
  }

  final WfiProcessInstance getProcessInstance()
  {
    return processCommand.getProcessInstance();
  }

  final WfiOperationType getOperationType()
  {
    return processCommand.getOperationType();
  }

  final Date getEventDate()
  {
    return processCommand.getEventDate();
  }

  final WfiEventType getEventType()
  {
    return processCommand.getEventType();
  }

  /** @return the process node of the current token */
  final Integer getPNode()
  {
    // Needs a current token whose node string is a decimal number, for example "12" gives 12;
    // anything else throws NumberFormatException.
    return Integer.valueOf(getToken().getPNodeString());
  }

  /** @return the user involved in the process's operation */
  final String getUserName()
  {
    return processCommand.getUserName();
  }
}
