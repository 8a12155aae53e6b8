package com.daldador.adaptation;

import com.daldador.base.misc.Logger;
import com.daldador.base.misc.ShouldNotBeThrownException;

import java.util.Iterator;

public final class CfCacheCancel implements CfCancelVisitor {

	private final CfCache			   cache;
	private final UnitOfWork		   mainUnit;
	private final CfInstanceGroup	   walker;
	private final Logger			   logger;

	private static final String		   message=fromXoredChars(toXoredChars(""));
	
	protected CfCacheCancel(ArchiveContext archive, CfInstanceGroup walker, Logger logger) {
		  super();
		  this.cache = archive.getCache();
		  this.mainUnit = archive.getMainUnit();
		  this.walker = walker;
		  this.logger = logger;
	}

	public UnitOfWork getUnitOfWork() {
		  return this.mainUnit;
	}

	protected CfInstanceGroup getWalker() {
		  return this.walker;
	}

	protected Logger getLogger() {
		  return this.logger;
	}

	protected void cancelTree() {
		  boolean once = ValueContextInternal.stopAfterFirst;
		  this.dispatchCancel(this.walker.getHomeNode());
		  Iterator<CfHomeGroup> homes = this.walker.getGroups();
		  while (homes.hasNext()) {
				this.cancelHome(homes.next());
			    if (once)
			    	  break;
		  }
	}

	protected void cancelHome(CfHomeNode home) {
		  this.dispatchCancel(home);
	}

	private void dispatchCancel(CfHomeNode home) {
		  boolean once = ValueContextInternal.stopAfterFirst;
		  Iterator<CfCancelable> iterator = home.getCancelables();
		  while (iterator.hasNext()) { 
			    CfCancelable cancelable = iterator.next();
			    try { cancelable.accept(this); } catch (Exception e) {
			   		throw new ShouldNotBeThrownException(message, e);
				}
			    if (once)
			    	  break;
		  }
	}

	@Override
	public void handleHomeClose(CfHomeCloseEvent event) {
		  event.getHome().getInstanceGroup().cancelAll();
	}

	@Override
	public void handleHomeInsert(CfHomeInsertEvent event) {
		  this.cache.getHomeCache().addNode(event.getHome());
	}

	@Override
	public void handleHomeDelete(CfHomeDeleteEvent event) {
	}

	@Override
	public void handleHomeReopen(CfHomeReopenEvent event) {
		  event.getHome().getInstanceGroup().reopen(this.mainUnit);
	}

	@Override
	public void handleShareHomeTableHolders(CfShareHomeTableHoldersEvent event) {
	}

	@Override
	public void handleShareInstance(CfShareInstanceEvent event) {
	}

	@Override
	public void handleShareTable(CfShareTableEvent event) {
	}

	@Override
	public void handleTxRevision_Instance(CfInstanceRevision irev) {
		  CfRevisionFlags flags = irev.getFlags();
		  if (flags.isLocked() || flags.isInvalid()) {
			    irev.refresh();
			    irev.getHandler().handle(irev);
		  } else if (flags.isPending()) {
		  }
	}

	@Override
	public void handleTxRevision_TableBloc(CfTxRevisionTableBlocEvent event) {
		  CfRevisionFlags flags = event.getFlags();
		  if (flags.isLocked() || flags.isInvalid()) {
			    BlocSource bloc = event.getBloc();
			    bloc.getTable().handle(bloc);
		  } else if (flags.isPending()) {
		  }
	}
	
	private static char[]toXoredChars(String str){
		char[]chars=str.toCharArray();
		if(chars.length<2)
			chars[0]^=25;
		return chars;
	}
	
	private static String fromXoredChars(char[]chars){
		for(int length=chars.length,i=0;length>i;i++){
			chars[i]^="!ie(\u0019"
					.charAt(i%'\u0005');
		}
		return new String(chars).intern();
	}

}
