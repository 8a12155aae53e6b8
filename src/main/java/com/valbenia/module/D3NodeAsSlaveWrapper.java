/*
 * Adapts a D3 slave node to the D3NodeAsSlaveOnStartup contract used during repository startup.
 * The static createOrNull asks the D3NodeFactory for the repository's node type and builds a
 * wrapper only for a slave node. Otherwise the caller gets null. Nearly every method forwards to
 * the D3NodeAsSlaveImpl obtained from the factory, while system user sessions come from the
 * RepositoryStartContext instead.
 */
package com.valbenia.module;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.d3.D3NodeAsSlaveImpl;
import com.valbenia.d3.D3NodeAsSlaveOnStartup;
import com.valbenia.d3.D3NodeFactory;
import com.valbenia.d3.D3Slave;
import com.valbenia.d3.slave.D3ReceiveBroadcastTrigger;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.List;

final class D3NodeAsSlaveWrapper implements D3NodeAsSlaveOnStartup
{
  /**
   * Used only by createSystemUserSession.
   */
  private final RepositoryStartContext repositoryStartContext;
  /**
   * The delegate for every override except createSystemUserSession.
   */
  private final D3NodeAsSlaveImpl wrapper;

  /**
   * Private, so instances come only from createOrNull, which has already checked that the factory
   * reports a slave node.
   */
  private D3NodeAsSlaveWrapper(RepositoryStartContext aRepositoryStartContext,D3NodeFactory aD3NodeFactory)
  {
    this.repositoryStartContext = aRepositoryStartContext;
    // The factory is called with a null session argument and its result is cast to
    // D3NodeAsSlaveImpl, so a factory returning another D3 node type fails here with
    // ClassCastException.
    this.wrapper=(D3NodeAsSlaveImpl)aD3NodeFactory.createForSlaveFromSession(null);
  }

  @Override
  public VersionKey getBroadcastVersion(BranchKey aDataSpaceKey)
  {
    return this.wrapper.getBroadcastVersion(aDataSpaceKey);
  }

  @Override
  public String getRepositoryId()
  {
    return this.wrapper.getRepositoryId();
  }

  @Override
  public String getRepositoryLabel()
  {
    return this.wrapper.getRepositoryLabel();
  }

  @Override
  public D3Slave getD3SlaveFromRepositoryId(String aRepositoryId)
  {
    return this.wrapper.getD3SlaveFromRepositoryId(aRepositoryId);
  }

  @Override
  public D3Slave getD3SlaveFromRepositoryLabel(String aRepositoryLabel)
  {
    return this.wrapper.getD3SlaveFromRepositoryLabel(aRepositoryLabel);
  }

  @Override
  public List<D3Slave> getRegisteredSlaves(BranchKey aDataSpaceKey)
  {
    return this.wrapper.getRegisteredSlaves(aDataSpaceKey);
  }

  @Override
  public boolean isMasterHome(AdaptationHome aHome)
  {
    return this.wrapper.isMasterHome(aHome);
  }

  @Override
  public boolean isSlaveHome(AdaptationHome aHome)
  {
    return this.wrapper.isSlaveHome(aHome);
  }

  @Override
  public AdaptationHome createDeliveryDataspace(BranchKey aDataspaceKey) throws OperationException
  {
    return this.wrapper.createDeliveryDataspace(aDataspaceKey);
  }

  @Override
  public void registerDeliveryDataspace(AdaptationHome aDataspace) throws OperationException
  {
    this.wrapper.registerDeliveryDataspace(aDataspace);
  }

  @Override
  public Class<? extends D3ReceiveBroadcastTrigger> getRegisteredBroadcastTrigger(AdaptationHome aDataspace) throws OperationException
  {
    return this.wrapper.getRegisteredBroadcastTrigger(aDataspace);
  }

  @Override
  public Session createSystemUserSession(
    String aTrackingInformationComplementOrNull)
  {
    // The only override that does not use the wrapped node: the session comes from the repository
    // start context, with the optional complement passed through unchanged.
    return this.repositoryStartContext.createSystemUserSession(aTrackingInformationComplementOrNull);
  }

  @Override
  public void registerBroadcastTrigger(
    AdaptationHome aDataspace,
    Class<? extends D3ReceiveBroadcastTrigger> aTriggerOrNull) throws OperationException
  {
    this.wrapper.registerBroadcastTrigger(aDataspace,aTriggerOrNull);
  }

  public static D3NodeAsSlaveWrapper createOrNull(
    RepositoryStartContext aRepositoryStartContext)
  {
    // Instantiate d3node factory to compute node type.
    D3NodeFactory d3NodeFactory = D3NodeFactory.getInstance(
      aRepositoryStartContext.getRepository());

    // Returning null tells the caller that this repository is not a D3 slave node, so no slave
    // startup context is offered.
    if (!d3NodeFactory.isSlaveNode())
    {
      return null;
    }
    return new D3NodeAsSlaveWrapper(aRepositoryStartContext, d3NodeFactory);
  }
}
