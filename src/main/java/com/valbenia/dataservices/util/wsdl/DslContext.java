/*
 * Collects per-dataset state for WSDL generation: the dataset, the requesting user, a permissions
 * manager from a session created for that user on the dataset's repository, an optional target
 * namespace, and an ordered set of action table contexts. Callers register table contexts with
 * addTableContext. getAllTableNodes and getTable then resolve those contexts against the dataset.
 * The is*Allowed methods answer table permission questions for that user.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.permissions.PermissionsManager;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.UserReference;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@EBXInternalAPI
public final class DslContext 
{
  private final Adaptation dataset; 
  private final AcfPermissionsManager permissions;
  private final UserReference userReference;
  private final URI targetNamespace;  
  /**
   * Keeps registration order and drops a context equal to one already added.
   */
  private final Set<DslWSDLActionTableContext> actionTablesContexts = new LinkedHashSet<DslWSDLActionTableContext>();
  
  public DslContext(UserReference anUserReference, Adaptation aDataset, String targetNamespace)
  {
    this.userReference=anUserReference;
    // The session is created once, here; a null dataset fails at aDataset.getHome().
    this.permissions= SessionImpl.createSession(anUserReference, aDataset.getHome().getRepository()).getPermissionsManager();
    this.dataset=aDataset;
    // A null namespace stays null; otherwise URI.create parses it and throws
    // IllegalArgumentException on invalid syntax.
    this.targetNamespace = ( targetNamespace!= null) ? URI.create(targetNamespace) : null;
  }
 
  public void addTableContext(DslWSDLActionTableContext aTableContext)
  {
    this.actionTablesContexts.add(aTableContext);
  }
  
  public AdaptationName getAdaptationName()
  {
    return this.dataset.getAdaptationName();
  }
  
  public List<TNode> getAllTableNodes()
  {
    // Two table contexts on the same node, for example with different actions, yield the node
    // once, at the position of its first registration.
    Set<TNode> nodes=new LinkedHashSet<TNode>();
    for(DslWSDLActionTableContext tableContext: this.actionTablesContexts)
    {
      nodes.add(tableContext.getWSDLTableDesc().getTableNode());
    }
    return new ArrayList<TNode>(nodes);
  }
  
  public Adaptation getDataset()
  {
    return this.dataset;
  }
  
  public HomeKey getHomeKey()
  {
    return this.dataset.getHome().getKey();
  }
  
  AccessPermission getNodeAccessPermission(TNode aTNode,Adaptation aTargetDataset)
  {
    // Permissions are read on the dataset passed in, which need not be this context's dataset.
    return (this.permissions).getDatasetPermissions(aTargetDataset).getNodePermission(aTNode);
  }
  
  public Repository getRepository()
  {
    return this.dataset.getHome().getRepository();
  }
  
  public Schema getSchema()
  {
    return AdaptationBridge.getDataset(this.dataset).getSchema();
  }
  
  public PermissionsManager getPermissionsManager(){
    return (this.permissions);
  }
  
  AdaptationTable getTable(DslWSDLActionTableContext aTableContext)
  {
    // Resolves the table by its schema path within this context's dataset.
    return this.dataset.getTable(aTableContext.getWSDLTableDesc().getTablePath());
  }
  
  Set<DslWSDLActionTableContext> getTablesContexts()
  {
    // A read-only view over the live set, so it reflects contexts added later.
    return Collections.unmodifiableSet(this.actionTablesContexts);
  }
  
  URI getTargetNamespace()
  {
    return this.targetNamespace;
  }
  
  UserReference getUserReference()
  {
    return this.userReference;
  }
  
  public boolean isDeleteAllowed(AdaptationTable aTable)
  {
    return this.permissions.getTablePermissions(aTable).getActionPermission(TablePermissions.Action.DELETE).isEnabled();
  }
  
  public boolean isInsertAllowed(AdaptationTable aTable)
  {
    return this.permissions.getTablePermissions(aTable).getActionPermission(TablePermissions.Action.CREATE_RECORD).isEnabled();
  }
  
  public boolean isReadAllowed(AdaptationTable aTable)
  {
    // Any access level that is not hidden counts as readable, so both read-only and read-write
    // access pass.
    return !this.permissions.getTablePermissions(aTable).access().isHidden();
  }

  public boolean isUpdateAllowed(AdaptationTable aTable)
  {
    // Update depends on read-write access level, not on a separate action permission as delete and
    // insert do.
    return this.permissions.getTablePermissions(aTable).access().isReadWrite();
  }
}
