package com.daldador.base.schema.definition;

import com.daldador.adaptation.validation.VFrValidator;
import com.valbenia.cce.cache.schema.descriptors.DmdStoreFactory;
import com.valbenia.cce.calcite.CteRootSchema;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaCompilation;
import com.valbenia.cce.rm.rp.RpSchemaReplicationHolder;

import java.util.EnumSet;

/*
 * This is the list of all steps of compilation of schemas
 * 
 * Do not sort it !  it serves as keeper timeline (ex. you must upgrade to 'A' 
 * to use next step 'B'). A current done compilation step (ex 'B') means that 
 * all computation needed up to this step are ready.
 */
public enum SchemaCompilationStep
{

  /**
   * First constant, with an empty compilation. getAllStepsWithoutFirst leaves it out, so a
   * compiler can sit at this step before any real work has run.
   */
  STEP_A()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
    }
  },

  /** Checks the local relational definition, then runs setup step B on every node */
  STEP_B()
  {
    @Override
    protected final void doBeforeCompilation(TNodeRootForInstance aRootNode,
                                             SchemaCompiler aCompiler)
    {
      aRootNode.getSchema().getRelationalModeHolder().checkLocalDefinition(aCompiler);
    }

    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepB(aCompiler));
    }
  },

  STEP_C()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepC(aCompiler));
    }
  },

  STEP_D()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepD(aCompiler));
    }
  },

  STEP_E()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepE(aCompiler));
    }
  },

  /** Replication units of the tables are fed at this step */
  STEP_F()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepF(aCompiler));
      // Replication units are fed only when every node finished setup step F without an error.
      if (aCompiler.hasErrors())
      {
        return;
      }
      final RpSchemaReplicationHolder replicationHolder = aCompiler.getSchema().getReplicationHolder();
      aRootNode.applyToTableRoots(t -> {
        replicationHolder.feedReplicationUnitsForTable(t.getTableFunction());
      });
    }
  },

  /** DMD descriptors for tables are computed at this step */
  STEP_G()
  {
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepG(aCompiler));
      // Table descriptors are computed only when setup step G ended with no error.
      if (aCompiler.hasErrors())
      {
        return;
      }
      final DmdStoreFactory factory = DmdStoreFactory.newDmdFactory(aCompiler);
      factory.execute(aRootNode::computeDescriptorForTables);
    }
  },

  /** 
   * checks the relational mode against the repository
   */
  STEP_H()
  {
    @Override
    protected final void doBeforeCompilation(TNodeRootForInstance aRootNode,
                                             SchemaCompiler aCompiler)
    {
      aCompiler.getSchema().getRelationalModeHolder().checkInRepository(aCompiler);
    }

    // Search strategies of the root and of every table root are finalized before the replication
    // consistency check and before setup step H runs on the nodes.
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      // finalizes the search strategies of the root node and of the tables
      aRootNode.setupSearchStrategy_Finalize(aCompiler);
      aRootNode.applyToTableRoots(t -> t.setupSearchStrategy_Finalize(aCompiler));

      final RpSchemaReplicationHolder replicationHolder = aCompiler.getSchema().getReplicationHolder();

      // checks consistency of replication
      replicationHolder.setup_checkConsistency(aCompiler);

      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepH(aCompiler));
    }
  },

  /**
   *  Computes the relational model (CTE) and the SQL mappings.
   **/
  STEP_I()
  {
    @Override
    protected void doBeforeCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      // A virtual compilation keeps no relational schema on the root node, but the SQL mappings in
      // doCompilation still run.
      if (!aCompiler.isVirtualCompilation())
      {
        aRootNode.setRelationalSchema(
                                      new CteRootSchema(aRootNode.getTableRoots(), aCompiler));
      }
    }

    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      SqsSchemaCompilation.setupAllMappingsAndDatabase(aRootNode, aCompiler);
    }
  },

  /**
   * build validators and schema documentation, then data model extensions.
   */
  STEP_J(true)
  {
    // This step is built with the stop flag, so when errors exist compileRootNode skips the
    // used-schema catch-up and the data model extensions.
    @Override
    protected final void doCompilation(TNodeRootForInstance aRootNode,
                                       SchemaCompiler aCompiler)
    {
      aRootNode.applyToThisAndRecursivelyOnChildrenAndTableRoots(t -> t.setup_stepJ(aCompiler));

      // declares on each plan whether it needs a PerValue validator
      aRootNode.applyToTableRoots(t -> t.getFacetsValidationPlan().setup_needsPerValueValidator());
      aRootNode.getFacetsValidationPlan().setup_needsPerValueValidator();

      // The per-value flags are set on every plan before this check, so they are set even when
      // validators and documentation are not built.
      if (aCompiler.hasErrors()) // Stops here if errors occurs in compilation
      {
        return;
      }
      VFrValidator.buildValidators(aRootNode, aCompiler);
      aCompiler.getSchema().getSchemaDocumentationHolder().setup(aCompiler);
    }

    @Override
    protected void doAfterCompilation(TNodeRootForInstance aRootNode,
                                      SchemaCompiler aCompiler)
    {
      aRootNode.getSchema().getSchemaDataModelExtensionHolder().setupDataModelExtensions(aCompiler);
    }
  }

  ;

  /**
   * 
   * @return all the compilation steps
   */
  public final static Iterable<SchemaCompilationStep> getAllSteps()
  {
    // EnumSet iterates in declaration order, so steps come back in timeline order.
    return EnumSet.allOf(SchemaCompilationStep.class);
  }

  final static Iterable<SchemaCompilationStep> getAllStepsWithoutFirst()
  {
    // A fresh set on each call, so removing STEP_A never changes the set of another caller.
    final EnumSet<SchemaCompilationStep> all = EnumSet.allOf(SchemaCompilationStep.class);
    all.remove(STEP_A);
    return all;
  }

  private final boolean stopIfCompilerHasError;

  /**
   * When true, a compiler that has errors after doCompilation skips the catch-up and
   * doAfterCompilation for this step.
   */
  private SchemaCompilationStep(boolean aStopIfCompilerHasError)
  {
    this.stopIfCompilerHasError = aStopIfCompilerHasError;
  }

  private SchemaCompilationStep()
  {
    this(false);
  }

  /**
   * Relies on declaration order. Moving a constant changes which steps count as already done.
   */
  final boolean isSameOrAfter(SchemaCompilationStep aCompilationStep)
  {
    return ordinal() >= aCompilationStep.ordinal();
  }

  /**
   * True only for the last declared constant, STEP_J for now. A step added after it becomes the
   * final one.
   */
  final boolean isFinal()
  {
    final SchemaCompilationStep[] all = values();
    return (this == all[all.length - 1]);
  }

  /**
   * Runs one step on one root. Every error check returns early and leaves the rest of the step
   * undone. Without the stop flag, the catch-up and doAfterCompilation still run after
   * doCompilation has added errors.
   */
  final void compileRootNode(TNodeRootForInstance aRootNode, SchemaCompiler aCompiler)
  {
    // stops here if a previous operation failed
    if (aCompiler.hasErrors())
    {
      return;
    }
    // before compilation
    doBeforeCompilation(aRootNode, aCompiler);
    if (aCompiler.hasErrors()) return;
    // compilation
    doCompilation(aRootNode, aCompiler);
    if (stopIfCompilerHasError && aCompiler.hasErrors()) return;
    // catchup, for the schemas used by this schema
    aCompiler.ensureCompilationOfUsedSchemasForStep(this);
    // after catchup
    doAfterCompilation(aRootNode, aCompiler);
  }

  // methods to be overridden
  // --------------------------------------------------------------------------------------------------------------------

  // called only when the compiler does not carry errors
  protected abstract void doCompilation(TNodeRootForInstance aRootNode, SchemaCompiler aCompiler);

  // actions to do before compilation, the compiler does not carry errors yet
  protected void doBeforeCompilation(TNodeRootForInstance aRootNode, SchemaCompiler aCompiler)
  {
  }

  // actions to do after compilation and after the used schemas have caught up
  protected void doAfterCompilation(TNodeRootForInstance aRootNode, SchemaCompiler aCompiler)
  {
  }

}
