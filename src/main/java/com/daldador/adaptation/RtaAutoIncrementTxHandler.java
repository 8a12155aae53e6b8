package com.daldador.adaptation;

import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.schema.trigger.BeforeTransactionCancelContext;
import com.valbenia.schema.trigger.BeforeTransactionCommitContext;
import com.valbenia.schema.trigger.TableTriggerExecutionContext;
import com.valbenia.service.OperationException;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to manage the auto-increment fields defined in the schema.
 *
 */
public final class RtaAutoIncrementTxHandler {

  private final AutoIncrement autoIncrement;
  private final Map<ArchiveContext, Integer> pendingValues = new HashMap<ArchiveContext, Integer>();

  private static final String[] strings = {
    unscramble(toScrambledChars("")),
    unscramble(toScrambledChars("")),
    unscramble(toScrambledChars("")),
    unscramble(toScrambledChars("")),
  };

  public RtaAutoIncrementTxHandler(AutoIncrement autoIncrement) {
    this.autoIncrement = autoIncrement;
  }


  /*
   * DEDICATED TRANSACTION STORAGE
   */

  private Integer getRegisteredValue(ArchiveContext archiveContext) {
    return pendingValues.get(archiveContext);
  }

  public synchronized boolean isRegistered(TableTriggerExecutionContext context) {
    return hasValueFor(((TriggerContextImpl)context).getUnitOfWork().getArchiveContext());
  }

  private boolean hasValueFor(ArchiveContext archiveContext) {
    return getRegisteredValue(archiveContext)!=null;
  }

  private void putValue(final Integer integerValue, ArchiveContext archiveContext) {
    pendingValues.put(archiveContext, integerValue);
  }

  private void removeValue(ArchiveContext archiveContext) {
    pendingValues.remove(archiveContext);
  }

  private int getMaxValue() {
    int maxValue = Integer.MIN_VALUE;
    for (Integer pendingValue : pendingValues.values()) {
      int pending = pendingValue.intValue();
      if (pending>maxValue) {
        maxValue = pending;
      }
    }
    return maxValue;
  }

  /*
   * AUTOMATIC OPERATIONS
   */

  private int getDatabaseValue(TableTriggerExecutionContext context) {

    return AdaptationHomeBridge.basicGetHome(context.getAdaptationHome())
      .getAutoIncrementManager().getCurrentValue(autoIncrement);

  }

  private int computeNextValue(TableTriggerExecutionContext context) {
    int max = getMaxValue(); // Highest possible value, not necessarily existing
    int dbValue = getDatabaseValue(context);
    int computedValue = max>dbValue ? max : dbValue;
    if (computedValue < autoIncrement.getStart()) {
      return autoIncrement.getStart();
    }
    return computedValue + autoIncrement.getStep();
  }

  // Returns the largest used value in the table
  private Integer getTableValue(AdaptationTable table) {
    Integer tableValue = table.getTableContent().getMaxIntegerValue(autoIncrement.getTNode());
    return tableValue;
  }

  public synchronized Integer getNewValue(TableTriggerExecutionContext context) {

    int newValue = computeNextValue(context);
    ArchiveContext archiveContext = ((TriggerContextImpl)context).getUnitOfWork().getArchiveContext();

    if (!autoIncrement.isDisableMaxTableCheck() && !hasValueFor(archiveContext)) {
      Integer tableValue = getTableValue(context.getTable());
      if (tableValue!=null && tableValue.intValue()>=newValue) {
        newValue=tableValue.intValue()+autoIncrement.getStep();
      }
    }

    final Integer newValueInteger = new Integer(newValue);
    putValue(newValueInteger, archiveContext);
    return newValueInteger;

  }

  /*
   * MANUAL OPERATIONS
   */

  /**
   * Explicit set of an auto-increment value.
   */
  public synchronized void setNewValue(
    TableTriggerExecutionContext context,
    Integer manualValue) {

    if (manualValue == null) return;

    ArchiveContext archiveContext = ((TriggerContextImpl)context).getUnitOfWork().getArchiveContext();
    Integer currentValue = getRegisteredValue(archiveContext);
    if (    (currentValue == null)
         || (manualValue.intValue()>currentValue.intValue())) {
      putValue(manualValue, archiveContext);
    }
  }

  /**
   * Cancel the increase of the counter.
   */
  public synchronized void txCancel(BeforeTransactionCancelContext context) {
    ArchiveContext archiveContext = ((TriggerContextImpl)context).getUnitOfWork().getArchiveContext();
    removeValue(archiveContext);
  }


  /**
   * Updates the counter.
   *
   */
  public synchronized void txUpdateIncrement(BeforeTransactionCommitContext context)
  throws OperationException {

    ArchiveContext archiveContext = ((ProcedureContextImpl)context.getProcedureContext()).getArchiveContext();

    try {
      applyIncrement(archiveContext, context);
    } finally {
      if (!context.isIntermediateCommit()) {
        removeValue(archiveContext);
      }
    }

  }

  private void applyIncrement(
    ArchiveContext archiveContext,
    BeforeTransactionCommitContext context)
  throws OperationException {

    final int value;

    Integer currentValue = getRegisteredValue(archiveContext);
    if(currentValue != null) {
      value = currentValue.intValue();
    } else {
      // No value has been registered. Unless the check is disabled, we will set the auto-increment with the table's max value.
      if(autoIncrement.isDisableMaxTableCheck()) {
        return;
      }
      final Integer nodeValue = getTableValue(context.getTable());
      if(nodeValue == null) {
        // No max value in the table: nothing to update.
        return;
      }
      value = nodeValue.intValue();
    }

    int currentDbValue = getDatabaseValue(context);
    // Update the counter with the table maxValue only if needed.
    if(currentDbValue >= value) {
      return;
    }

    AutoIncrementProcedure procedure = new AutoIncrementProcedure(value, autoIncrement);
    try {
      if(RtaAutoIncrementHomeSpec.isDedicatedBranch(context.getAdaptationHome())){
        // If this procedure is called in the dedicated branch, let's run it directly.
        runProcedure(procedure, context);
        return;
      }
      // Otherwise run the procedure in a unit of work on the dedicated branch.
      runInUnitOfWork(procedure, context);
    } catch(OperationException op) {
      throw OperationException.createError(
        strings[1] + autoIncrement.getTNode().toStringId() +
        strings[0] + context.getTable().getContainerAdaptation().toPublicReference() +
        strings[2], op);
    }
  }


  /**
   * Run the procedure in the current transaction (the one pending at "beforeTransactionCommit" stage.)
   */
  private void runProcedure(AutoIncrementProcedure procedure, BeforeTransactionCommitContext context)
  throws OperationException {
    // Execute the procedure in the current session.
    procedure.execute(new ProcedureContextImpl(((TriggerContextImpl) context).getUnitOfWork()));
  }

  /**
   * Runs the procedure in a new unit of work on the dedicated branch.
   */
  private void runInUnitOfWork(AutoIncrementProcedure procedure, BeforeTransactionCommitContext context)
  throws OperationException {

    AdaptationHome dedicatedAdaptationHome = RtaAutoIncrementHomeSpec.getDedicatedBranch(
      context.getAdaptationHome().getRepository());
    String sessionLabel =
      strings[3] + autoIncrement.toStringForLog();
    OperationException exception =
      UnitOfWork.execute(
        procedure,
        sessionLabel,
        AdaptationHomeBridge.basicGetHome(dedicatedAdaptationHome));
    if(exception != null) {
      throw exception;
    }
  }


  /*
   * STRING TABLE
   */

  /**
   * Scrambles the given {@link String}.
   *
   * @param string The string to scramble.
   * @return The scrambled chars.
   */
  private static char[] toScrambledChars(final String string) {
    final char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x71;
    }
    return chars;
  }

  /**
   * Unscrambles the given chars.
   *
   * @param chars The chars to unscramble.
   * @return The unscambled string.
   * @see String#intern()
   */
  @SuppressWarnings("cast")
  private static String unscramble(final char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      chars[i] ^= (char) (switch (i % 5) {
        case 0 -> 5;
        case 1 -> 83;
        case 2 -> 53;
        case 3 -> 17;
        default -> 113;
      });
    }
    return new String(chars).intern();
  }

}
