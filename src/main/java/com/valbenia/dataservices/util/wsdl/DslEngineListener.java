package com.valbenia.dataservices.util.wsdl;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.jms.JMSManagerThread;
import com.valbenia.service.OperationException;

/**
 * <p>Internal class dedicated to DSL Engine</p>
 */
@EBXInternalAPI
public final class DslEngineListener {
    
    /**
     * Default constructor
     */
    public DslEngineListener() {
    }
    /**
     * 
     * @param repository the {@link Repository}
     */
    public void handleRepositoryStart(Repository repository)
    {
       // An OperationException from initialization is logged and not rethrown, so repository start
       // goes on. JMS startup is then skipped, because it sits inside the same try.
       try
       {
         // Initialize data lineage branch if needed
         DslEngine.initializeIfNeeded(repository);

         // Start JMS connections in the same thread as DSL initiation
         if (VM.getJMSEnvironment().isActivatedJMS() || VM.getJMSEnvironment().isActivatedD3JMS())
         {
           // Any Throwable from JMS startup is logged and swallowed, so it cannot abort repository
           // start.
           try
           {
             JMSManagerThread.getInstance().startThreadsIfActivatedJMS();
           }
           catch (Throwable e)
           {
             VM.log.kernelError("Unable to start JMS connections.", e);
           }
         }
       }
       catch (OperationException e)
       {
         VM.log.kernelError("Unable to initialize DataLineage", e);
       }
       
    }
    

    
}
