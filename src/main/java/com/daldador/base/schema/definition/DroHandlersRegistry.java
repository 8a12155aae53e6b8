/*
 * Keeps at most one DroHandler per schema name and runs them once the repository reports itself
 * initialized. Each handler gets a new DroContextImpl for its schema. Handlers can be looked up,
 * removed by name, or cleared together, and they stay registered after they run.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.RepositoryInternal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The control flow on a repository initialization event is done using this class. It allows
 * to register handlers which will be called only when the repository has completed its initialization.
 */
public final class DroHandlersRegistry {
	
	private final RepositoryInternal repository;
	/**
	 * Registering a second handler under the same schema name replaces the first. The concurrent
	 * map lets registration run alongside iteration.
	 */
	private final Map<SchemaName,DroHandler> handlersBySchema=new ConcurrentHashMap<SchemaName, DroHandler>();

	public DroHandlersRegistry(RepositoryInternal repository) {
		this.repository=repository;
	}	

	public void registerHandler(DroHandler handler,Schema targetSchema)
	{
		if (handler==null) 
			throw new IllegalArgumentException(labels[2]);
		if (targetSchema==null) 
			throw new IllegalArgumentException(labels[1]);
		SchemaName sn=targetSchema.getSchemaName();
		handlersBySchema.put(sn, handler);
	}
	
	DroHandler getHandler(SchemaName schemaName)
	{
		return handlersBySchema.get(schemaName);
	}
	
	public void unregisterHandler(SchemaName sn)
	{
		handlersBySchema.remove(sn);
	}
	
	public boolean hasHandlerRegistered()
	{
		return !handlersBySchema.isEmpty();
	}
	
	/**
	 * This method is internal, call it on repository startup for all registered handlers
	 */
	public void handleRepositoryInit()
	{
    // Copied once, so the whole loop sees one mode even if the static flag changes during the
    // call.
    final boolean singleCall=TNode.singleCallMode;
    
    if (!repository.getStatus().isInitialized()) 
        throw new IllegalStateException(labels[0]); 
    
    if (!hasHandlerRegistered()) 
        return; 

        for (Map.Entry<SchemaName, DroHandler> e : handlersBySchema.entrySet()) 
        {
            SchemaName schemaName=e.getKey();
            DroHandler handler=e.getValue();
            Schema schema=schemaName.lookupSchemaInRepository(repository);
            // In normal mode, a handler whose schema is not found in the repository is skipped. In
            // single-call mode it still runs, and its context then reports a null schema location.
            if ((schema!=null)||singleCall) 
            {
                final DroContextImpl droContext = new DroContextImpl(repository,schema);
                handler.handleRepositoryInit(droContext);
            }
            // Single-call mode invokes only the first entry iterated, and ConcurrentHashMap
            // defines no order for that.
            if (singleCall) break; 
        }
	}
	
	protected void clearHandlers()
	{
		handlersBySchema.clear();
	}
	
private static final String[] labels={
 decodeString(decodeChars("")),
 decodeString(decodeChars("")),
 decodeString(decodeChars(""))};
private static char[] decodeChars(final String str)
  	{
  		final char[] chars = str.toCharArray();
  		if(chars.length < 2)
  			chars[0] = (char) (chars[0] ^ 56);
  		
  		return chars;
  	}

  private static String decodeString(final char[] chars) 
  	{
  		for (int i=0, j=chars.length; i<j; i++) 
  			{
  		    chars[i] = (char) (chars[i] ^ (((i%5)==2) ? 44 : (((i%5)==4) ? 56 : (((i%5)==3) ? 115 : (((i%5)==0) ? 30 : 94)))));
  			}
  		
  		return new String(chars).intern();
  	} 

}
