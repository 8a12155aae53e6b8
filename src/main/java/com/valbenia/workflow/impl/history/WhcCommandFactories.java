/*
 * Keeps one history command per key for profiles, interactions, publications and processes, each
 * in its own keyed factory that builds the command on first request and hands back the same one
 * afterwards. Commands that have no key are kept in a plain list filled through registerCommand.
 * All factories build with the history dataset given at construction, and process commands also
 * get this object so they can request their own publication, profile and parent commands.
 * doReadsOutsideProcedure reads the reference commands before processes read, and getAllCommands
 * gathers everything for execution.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Allow to retrieve one single command per key even in case of multiple calls.
 */
final class WhcCommandFactories
{

  private final DstDataset dataset;

  private final WhcCommandFactory<String, WhcAbstractCommand> profiles;
  private final WhcCommandFactory<String, WhcAbstractCommand> interactions;
  private final WhcCommandFactory<WfiProcessPublication, WhcAbstractCommand> publications;
  private final WhcCommandFactory<WfiHistoryContext, WhcProcess> processes;
  private final List<WhcAbstractCommand> otherCommands = new ArrayList<>();

  WhcCommandFactories(DstDataset theHistoryDataset)
  {
    this.dataset = theHistoryDataset;
    this.profiles = new WhcCommandFactory<>(WhcProfile::new);
    this.interactions = new WhcCommandFactory<>(WhcInteraction::new);
    this.publications = new WhcCommandFactory<>(WhcPublication::new);
    // The process factory is bound to this instance because a process needs the factories to
    // resolve its related commands; the other three only take the key and the dataset.
    this.processes = new WhcCommandFactory<>(this::newProcessCommand);
  }

  WhcAbstractCommand getOrCreatePublicationCommand(WfiProcessPublication aPublication)
  {
    return this.publications.getOrCreateCommand(aPublication);
  }

  WhcAbstractCommand getOrCreateProfileCommand(String aProfileName)
  {
    return this.profiles.getOrCreateCommand(aProfileName);
  }

  WhcAbstractCommand getOrCreateInteractionCommand(String anInteractionKey)
  {
    return this.interactions.getOrCreateCommand(anInteractionKey);
  }

  WhcProcess getOrCreateProcessCommand(WfiHistoryContext aProcess)
  {
    return this.processes.getOrCreateCommand(aProcess);
  }

  private WhcProcess newProcessCommand(WfiHistoryContext aProcess, DstDataset aDataset)
  {
    return new WhcProcess(aDataset, aProcess, this);
  }

  void registerCommand(WhcAbstractCommand aCommand)
  {
    this.otherCommands.add(aCommand);
  }

  /**
   * Do read on all reference tables commands. That retrieve data in the dataset cache, so that the
   * changes made latter (by insert command) will not be override in the cache by these read commands.
   * Process command does read itself at a latter time, once the publication have been inserted.
   */
  void doReadsOutsideProcedure()
  {
    doRead(this.profiles);
    doRead(this.interactions);
    doRead(this.publications);
  }

  /**
   * Reads only the commands created so far; a command requested after this call is not read here.
   */
  private static void doRead(WhcCommandFactory<?, ? extends WhcAbstractCommand> aFactory)
  {
    for (WhcAbstractCommand c : aFactory.existingCommands.values())
    {
      c.doRead();
    }
  }

  /**
   * Collects the keys of every publication, process and profile command that has no table
   * reference yet. If any of them is already in the filter, returns false and leaves the filter
   * unchanged; otherwise adds them all. Example: pending publications P1 and P2 with P2 already in
   * the filter gives false and adds nothing. Interaction commands are not checked.
   */
  boolean tryInsertToFilter(WfiHistoryGroupableFilter aFilter)
  {
    // Keys go to a temporary collection so the filter changes only when all three checks pass; the
    // && stops scanning at the first clash.
    Collection<Object> exclusives = new ArrayList<>();
    boolean canAdd = canInsertToFilter(aFilter, this.publications, exclusives)
        && canInsertToFilter(aFilter, this.processes, exclusives)
        && canInsertToFilter(aFilter, this.profiles, exclusives);
    if (!canAdd) return false;
    aFilter.addAll(exclusives);
    return true;
  }

  boolean canInsertToFilter(WfiHistoryGroupableFilter aFilter,
      WhcCommandFactory<?, ? extends WhcAbstractCommand> aFactory, Collection<Object> aCollector)
  {
    for (Map.Entry<?, ? extends WhcAbstractCommand> entry : aFactory.existingCommands.entrySet())
    {
      WhcAbstractCommand command = entry.getValue();
      // A command that already holds a table reference does not count toward the filter.
      if (command.getTableRefOrNull() != null) continue;
      Object exclusiveKey = entry.getKey();
      if (aFilter.contains(exclusiveKey)) return false;
      aCollector.add(exclusiveKey);
    }
    return true;
  }

  private final class WhcCommandFactory<T, R extends WhcAbstractCommand>
  {
    private final BiFunction<T, DstDataset, R> factory;
    private final Map<T, R> existingCommands = new HashMap<>();

    public WhcCommandFactory(BiFunction<T, DstDataset, R> aFactory)
    {
      this.factory = aFactory;
    }

    @SuppressWarnings("unchecked")
    R getOrCreateCommand(T aTarget)
    {
      if (aTarget == null) throw new IllegalArgumentException();
      R cmd = this.existingCommands.get(aTarget);
      if (null == cmd)
      {
        // The command is built before it is stored, so building may itself request other commands,
        // as a process does for its parent process.
        R newCmd = newCommand(aTarget);
        this.existingCommands.putIfAbsent(aTarget, newCmd);
        return newCmd;
      }
      return cmd;
    }

    private R newCommand(T aTarget)
    {
      return this.factory.apply(aTarget, WhcCommandFactories.this.dataset);
    }
  }

  /**
   * Returns a new list with profiles first, then publications, processes, interactions and finally
   * the keyless commands.
   */
  List<WhcAbstractCommand> getAllCommands()
  {
    List<WhcAbstractCommand> commands = new ArrayList<>();
    commands.addAll(this.profiles.existingCommands.values());
    commands.addAll(this.publications.existingCommands.values());
    commands.addAll(this.processes.existingCommands.values());
    commands.addAll(this.interactions.existingCommands.values());
    commands.addAll(this.otherCommands);
    return commands;
  }

}
