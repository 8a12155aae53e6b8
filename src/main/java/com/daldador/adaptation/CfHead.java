package com.daldador.adaptation;

import com.daldador.base.misc.DateUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.UUID;
import com.daldador.base.repository.Module;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCacheSynchronizer;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.validation.CompilableObject;
import com.valbenia.schema.SchemaExtensionsForAdvancedIntegration;
import com.valbenia.service.Profile;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.directory.DirectoryHandler;

import java.util.Date;
import java.util.List;

public final class CfHead implements CompilableObject {

	private CfInstanceRevision 	revision;
	private final CfInstance 		instance;
	private       CfInstance 		accessRightsInstance;
	private       CfInstance 		headerInstance;
	private       CfInstance 		historyInstance;
	private final CfKeyInstance	  key;
	private       boolean 		deleted;
	private final PersistentActivation activation;
	private long timeOfLastModification;
	private UserReference lastUser;
  
	private static final String[] encodedStrings=new String[]{
		fromXoredChars(toXoredChars("")),
		fromXoredChars(toXoredChars(""))
	};

	public CfHead(CfInstance instance, CfInstanceRevision irev) {
		super();
		this.deleted = false;
		this.activation = new PersistentActivation(this);
		this.timeOfLastModification = -99L;
		this.lastUser = null;
		this.instance = instance;
		this.revision = irev;
		this.key = new CfKeyInstance(irev.getReference());
	}

	public PersistentActivation getActivation() {
		  return this.activation;
	}

	public CfHead getParent() {
		  CfInstance parent = this.getInstance().getParentInstance();
		  return parent == null ? null : parent.getHead();
	}

	public List<CfHead> getDescendants() {
		  return this.getHome().findAllDescendants(this);
	}

	public List<CfHead> getChildren() {
		  return this.getHome().findAllChildren(this);
	}

	public int getDepth() {
		  CfHead parent = this.getParent();
		  return parent == null ? 0 : parent.getDepth() + 1;
	}
  
	public boolean isRoot() {
		  return this.getParent() == null;
	}

	public AdaptationReference getParentName() {
		  CfHead parent = this.getParent();
		  return parent == null ? null : parent.getReference();
	}

	public boolean hasChildren() {
		  return this.getInstance().hasChildren();
	}

	public boolean isDeleted() {
		  return this.deleted;
	}

	public boolean isDescendantOf(CfHead that) {
		  CfHead parent = this.getParent();
		  if (parent == null)
		    	return false;
		  if (parent == that)
		    	return true;
		  return parent.isDescendantOf(that);
	}

	public boolean isDescendantOfOrSameAs(CfHead that) {
		  if (this == that)
		    	return true;
		  return this.isDescendantOf(that);
	}

	public CfKeyInstance getKey() {
		  return this.key;
	}

	public boolean isContentPreferredLoaded() {
		  return true;
	}

	public Date getTimeOfCreation() {
		  return this.getUUID().getDate();
	}
  
	public CfHead getRoot() {
		  return this.getInstance().getRootInstance().getHead();
	}

	public LabelDescription getHeaderDocumentation() {
		  return this.getRevisionState().getHeaderDocumentation(this.getInstance().getHome().getRepository(), this.getInstance().getReference());
	}

	public Schema getSchema() {
		  return this.getTree().getSchema();
	}

	public CfHome getHome() {
		  return this.getTree().getHome();
	}

	public AdaptationReference getReference() {
		  return this.revision.getReference();
	}

	public String getReferenceString() {
		  return this.getReference().getStringName();
	}

	public Profile getOwner() {
		  Profile owner = this.getRevisionState().getOwner();
		  if (owner != null)
		    	return owner;
		  CfHead parent = this.getParent();
		  return parent == null ? null : parent.getOwner();
	}

	public boolean isOwnedBy(Profile profile) {
		  Profile owner = this.getOwner();
		  if (owner == null)
		    	return profile == null;
		  else
		    	return DirectoryHandler.getInstance(this.getHome().getRepository()).isProfileIncluded(profile, owner);
	}

	public boolean isOwnedBy(Session session) {
		  Profile owner = this.getOwner();
		  if (owner == null)
		    	return session.isSystemUser();
		  if (owner.isUserReference())
		    	return owner.equals(session.getUserReference());
		  return session.isUserInRole(owner);
	}

	public Module getModule() {
		  return this.getSchema().getSchemaName().getModuleOrNull(this.getHome().getRepository());
	}

	public boolean isActivated() {
		  return this.getRevisionState().isActivated();
	}

	public boolean isFSMEnabled() {
		  Module module = this.getModule();
		  return module == null ? false : module.isFSMEnabled();
	}

	@Override
	public String toString() {
		  OToString buffer = new OToString(this);
		  buffer.appendItem(this.getReferenceString());
		  return buffer.finishWithHashCode();
	}

	@Override
	public String toStringForLog() {
		  return this.toString();
	}

	private CfRevisionState getRevisionState() {
		  return this.getInstance().getRevision().getState();
	}

	public UUID getUUID() {
		  return this.getInstance().getUUID();
	}

	public CfTree getTree() {
		  return this.instance.getTree();
	}

	public CfInstance getInstance(CfContentType content) throws IllegalArgumentException {
		  switch (content.getFlag()) {
				case 'V': return this.getInstance();
				case 'R': return this.getInstanceAccessRights();
				case 'H': return this.getInstanceHeader();
				case 'G': return this.getInstanceHistory();
		  }
		  throw new IllegalArgumentException(encodedStrings[0] + content.getLabel() + encodedStrings[1]);
	}

	public CfInstance getInstance() {
		  return this.instance;
	}

	public CfInstance getInstanceAccessRights() {
		  if (this.accessRightsInstance == null)
		    	this.accessRightsInstance = new CfInstance(this, CfContentType.RIGHTS);
		  return this.accessRightsInstance;
	}

	public CfInstance getInstanceHeader() {
		  if (this.headerInstance == null)
		    	this.headerInstance = new CfInstance(this, CfContentType.HEADER);
		  return this.headerInstance;
	}

	public CfInstance getInstanceHistory() {
		  if (this.historyInstance == null)
		    	this.historyInstance = new CfInstance(this, CfContentType.HISTORY);
		  return this.historyInstance;
	}

	public Adaptation getAdaptation() {
		  return this.getInstance();
	}

	public CfInstanceRevision getRevision() {
		  return this.revision;
	}

	protected void cancelInstances(CfCacheCancel cancel) {
		  boolean once = ValueContextInternal.stopAfterFirst;
		  this.getInstance().cancelInstance(cancel);
		  this.getInstanceAccessRights().cancelInstance(cancel);
		  this.getInstanceHeader().cancelInstance(cancel);
		  CfInstanceCursor children = this.instance.getChildrenInstanceCursor();
		  CfInstance nextChild;
		  while ((nextChild = children.nextInstance()) != null) {
				nextChild.getHead().cancelInstances(cancel);
			    if (once)
			    	  break;
		  }
	}

	protected void flushInstances() {
		  this.getInstance().flush();
		  if (this.accessRightsInstance != null)
		    	this.accessRightsInstance.flush();
		  if (this.headerInstance != null)
		    	this.headerInstance.flush();
		  if (this.historyInstance != null)
		    	this.historyInstance.flush();
	}

	protected void clearHistoryInstance(SchemaCacheSynchronizer synchronizer) {
		  this.historyInstance = null;
	}

	protected void setRevision(CfInstanceRevision irev) {
		  this.revision = irev;
	}

	protected void setDeleted(boolean deleted) {
		  this.deleted = deleted;
	}

	public boolean isTechnical() {
		  if (!this.isRoot())
		    	return this.getRoot().isTechnical();
		  Schema schema = this.getSchema();
		  SchemaExtensionsForAdvancedIntegration schemaExtensions = schema.getExtensionsForBuiltInDataModel();
		  return schemaExtensions == null ? false : schemaExtensions.isDependentOnReservedHome();
	}

	public boolean isInheritanceDisabled() {
		  Schema schema = this.getSchema();
		  return schema.getInheritanceHolder().getDataSetInheritanceMode().isNone();
	}

	public Date getTimeOfLastModification() {
		  return DateUtils.getDateOrNull(this.timeOfLastModification);
	}

	public UserReference getLastUser() {
		  return this.lastUser;
	}

	protected void setTimeOfLastModification(long timeOfLastModification) {
		  this.timeOfLastModification = timeOfLastModification;
	}

	protected void setLastUser(UserReference lastUser) {
		  this.lastUser = lastUser;
	}

	private static char[]toXoredChars(String str){
			char[]chars=str.toCharArray();
			if(chars.length<2)
				chars[0]^=60;
			return chars;
	}
	
	private static String fromXoredChars(char[]chars){
			for(int length=chars.length,i=0;length>i;i++){
				chars[i]^="\u0003\"@?<"
						.charAt(i%'\u0005');
			}
			return new String(chars).intern();
	}
}
