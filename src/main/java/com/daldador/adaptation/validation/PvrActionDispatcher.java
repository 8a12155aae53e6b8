/*
 * Routes dataset actions to one container per persistence scope, created on first use, and groups
 * the containers by their validation dataspace manager. execute flushes the groups, and every
 * container receives the same initial status update given to the constructor.
 */
package com.daldador.adaptation.validation;

import com.daldador.adaptation.validation.persistence.PvrActionForValidationDataset;
import com.daldador.adaptation.validation.persistence.PvrDatasetImpl;
import com.daldador.base.misc.OToString;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Collector for PVR actions awaiting execution. Holds one {@link PvrActionContainer} per
 * persistence scope and one {@link PvrActionGroup} per validation dataspace manager.
 */
public final class PvrActionDispatcher
{
  /**
   * One container per persistence scope, keyed by the scope object.
   */
  private final Map<PvrAbstractPersistenceScope, PvrActionContainer> actionContainers = new HashMap<>();

  /**
   * One group per validation dataspace manager, shared by every container whose scope has that
   * manager.
   */
  private final Map<PvrValidationDataspaceManager, PvrActionGroup> actionGroup = new HashMap<>();
  private final PvrDatasetImpl.ValidationStatus statusUpdateOrNull;

  PvrActionDispatcher(PvrDatasetImpl.ValidationStatus aStatusUpdateOrNull)
  {
    this.statusUpdateOrNull = aStatusUpdateOrNull;
  }

  public void add(PvrActionForValidationDataset anAction)
  {
    this.getActionContainer(anAction).add(anAction);
  }

  public void add(Iterable<? extends PvrActionForValidationDataset> someActions)
  {
    for (PvrActionForValidationDataset action : someActions)
    {
      this.add(action);
    }
  }

  /**
   * Executes the actions of all groups.
   */
  protected void execute()
  {
    // Groups come from a HashMap, so they run in no defined order.
    this.actionGroup.values().forEach(group -> group.executeActions());
  }

  private PvrActionContainer getActionContainer(PvrActionForValidationDataset anAction)
  {
    return this.getActionContainer(anAction.getPersistence());
  }

  /**
   * @return the container where to store awaiting action to be executed.
   */
  public PvrActionContainer getActionContainer(PvrAbstractPersistenceScope aPersistence)
  {
    // The container and, when needed, its group are created together; later actions on the same
    // scope reuse both.
    return this.actionContainers.computeIfAbsent(aPersistence, k -> {
      PvrActionGroup group = getActionGroup(aPersistence);
      return new PvrActionContainer(aPersistence, this.statusUpdateOrNull, group);
    });
  }

  public PvrActionGroup getActionGroup(PvrAbstractPersistenceScope aPersistence)
  {
    return this.actionGroup.computeIfAbsent(aPersistence.getDataspaceManager(),
        k2 -> new PvrActionGroup(aPersistence.getDataspaceManager()));
  }

  @Override
  public String toString()
  {
    return new OToString(this).finish();
  }

  public Collection<PvrActionGroup> getGroups()
  {
    return this.actionGroup.values();
  }

}
