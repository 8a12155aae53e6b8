/*
 * Runs one tree optimization per dataset in a fixed list, in a mode chosen once at construction:
 * REFACTOR mutualizes common content and DUPLICATES removes duplicates. Callers either step
 * through with hasNext and executeCurrent or call executeAll. currentAdaptation and nextAdaptation
 * look at datasets without advancing. Each step builds an optimizer, wraps it in a procedure and
 * runs it through a programmatic service opened on the stored session and home. It then adds that
 * optimizer's counts into the shared statistics.
 */
package com.daldador.adaptation;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.extensions.AdaptationTreeOptimizerIterator;

import java.util.List;

final class AtoIterator implements AdaptationTreeOptimizerIterator
{

   /**
    * Running totals, merged from every optimizer whose procedure finished without an exception.
    */
   private final AtoStatistics statistics = new AtoStatistics();

   private final Session                   session;
   private final AdaptationHome            currentHome;
   private final List<DstDataset>          instances;
   private final boolean                   includeAllDescendants;
   /**
    * Captured from the list at construction, so hasNext does not see later changes to the list's
    * length.
    */
   private final int                       size;
   private final TNode                     rootNode;
   private final int                       mode;

   /**
    * Index of the next dataset to process; only executeCurrent moves it, and only by one step per
    * call.
    */
   private int                             current = 0;
   static final int REFACTOR     = 0;
   static final int DUPLICATES   = 1;

   AtoIterator(final Session aSession, final AdaptationHome currentHome, final List<DstDataset> instances,
         final TNode rootNode, final boolean includeAllDescendants, final int mode)
   {
      this.size = instances.size();
      this.session = aSession;
      this.currentHome = currentHome;
      this.rootNode = rootNode;
      this.instances = instances;
      this.includeAllDescendants = includeAllDescendants;
      // Only the two mode constants are accepted here, so the default branch of the switch in
      // executeCurrent is reached only if this check changes.
      if (mode != REFACTOR && mode != DUPLICATES)
      {
         throw new IllegalArgumentException("Mode unvalid "+mode);
      }
      this.mode = mode;
   }

   public boolean hasNext()
   {
      return current < size;
   }

   public Adaptation currentAdaptation()
   {
      if (!this.hasNext())
      {
         return null;
      }

      final DstDataset currentInstance = this.instances.get(current);
      return currentInstance.getAdaptation();
   }

   public Adaptation nextAdaptation()
   {
      // Looks one position past current without moving it. For example, with size 3 and current 2,
      // current+1 is 3, so this returns null while currentAdaptation still returns the third
      // dataset.
      if (current+1 >= size)
      {
         return null;
      }

      final DstDataset currentInstance = this.instances.get(current+1);
      return currentInstance.getAdaptation();
   }

   public void executeAll() throws OperationException
   {
      while (this.hasNext())
      {
         executeCurrent();
      }
   }

   public Adaptation executeCurrent() throws OperationException
   {
      if ( !this.hasNext())
      {
         return null;
      }
      final DstDataset currentInstance = this.instances.get(current);
      // The index advances before the optimization runs. A dataset whose procedure fails is
      // therefore not retried by a later executeCurrent or executeAll, and processing resumes with
      // the next dataset.
      current ++;

      AtoCfInstance optimizer = null;

      switch (mode)
      {
         case REFACTOR:
            optimizer = new AtoCfInstance_MutualizeCommon(currentInstance.getAdaptation(), rootNode, includeAllDescendants);
            break;

         case DUPLICATES:
            optimizer = new AtoCfContent_RemoveDuplicates(currentInstance.getAdaptation(), rootNode, includeAllDescendants);
            break;

         default:
            throw new java.lang.IllegalStateException("Mode unvalid : "+mode);
      }

      final AtoAdaptationTreeOptimizerProcedure proc = new AtoAdaptationTreeOptimizerProcedure(optimizer);



      // A new service is created for each dataset, so each optimization runs as its own procedure
      // execution.
      final ProgrammaticService service = ProgrammaticService.createForSession(session, currentHome);
      final ProcedureResult result = service.execute(proc);
      // Failures come back inside the result rather than being thrown, so they are rethrown here.
      // Statistics are added only after a run without an exception.
      if (result.getException() != null)
      {
         throw result.getException();
      }
      this.statistics.addStatistics(optimizer.getStatistics());
      return currentInstance.getAdaptation();
   }

   private final static class AtoAdaptationTreeOptimizerProcedure implements Procedure
   {

      private final AtoCfInstance optimizer;

      public AtoAdaptationTreeOptimizerProcedure(final AtoCfInstance optimizer)
      {
         this.optimizer = optimizer;
      }

      public void execute(final ProcedureContext aContext) throws Exception
      {
         // All privileges are granted and history and triggers are switched off for the whole
         // procedure before anything is written. Nodes are optimized before tables.
         aContext.setAllPrivileges(true);
         aContext.setHistoryActivation(false);
         aContext.setTriggerActivation(false);
         aContext.setExecutionInformation(optimizer.getExecutionInformation());
         optimizer.optimizeNodes(aContext);
         optimizer.optimizeTables(aContext);
      }
   }

   public boolean isForRefactor()
   {
      return mode == REFACTOR;
   }

   public boolean isForHandleDuplicates()
   {
      return mode == DUPLICATES;
   }

}
