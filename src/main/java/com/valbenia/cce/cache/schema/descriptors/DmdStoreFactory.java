/*
 * Chooses the DmdStore implementation used to produce serialization descriptors for a compiled
 * schema, and creates one store per table root. The static newDmdFactory inspects the schema
 * builder, the target repository, whether the repository has the serialization-specific cache, and
 * the serverless test modes, then returns one of four private factories: no history, prebuilt
 * descriptors, read-only history or read-write history. Each factory's newDmdStore wraps the table
 * root (and the repository, for the history variants) in the matching store. execute runs a
 * caller's procedure against the factory; only the read-write history variant supplies a real
 * ProcedureContext, by running inside a service on the repository's descriptor dataspace.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderDefiningSerializationDescriptor;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.boot.VM;
import com.daldador.com.google.protobuf.Descriptors;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.rdb.resource.DbrCommonServices;
import com.valbenia.schema.Path;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;

import java.util.function.BiConsumer;

/**
 * Creates {@link DmdStore} instances according to the schema and its repository.
 */
public abstract class DmdStoreFactory
{
	private final SchemaCompiler compiler;



	/**
	 * Creates a DmdStoreFactory given a schema compiler
	 * 
	 * @param aCompiler
	 *            the schema compiler
	 * @return a new DmdStoreFactory
	 */
	public static DmdStoreFactory newDmdFactory(SchemaCompiler aCompiler)
	{
		final Schema schema=aCompiler.getSchema();
		final String schemaForLog=schema.toStringForLog();
		final SchemaName schemaName=schema.getSchemaName();

		// Builder-based schema names are decided first: a DmdSchemaBuilder gets stores without
		// history, a builder that defines its own descriptors gets stores that replay them, and
		// any other builder falls through to the repository checks below.
		if(schemaName.isSchemaOnBuilder())
		{
			final SchemaBuilder builder=((SchemaOnBuilderName)schemaName).getSchemaBuilder();
			if(builder instanceof DmdSchemaBuilder)
			{
				VM.log.kernelDebug("SerializationMappingManager will not use persistence for "+schemaForLog);
				return new DmdStoreWithoutHistoryFactory(aCompiler);
			}
			else if(builder instanceof SchemaBuilderDefiningSerializationDescriptor)
			{
				VM.log.kernelDebug("SerializationMappingManager will use pre-defined descriptors for "+schemaForLog);
				final SchemaBuilderDefiningSerializationDescriptor descriptorProvider=(SchemaBuilderDefiningSerializationDescriptor)builder;
				return new DmdStoreForPrebuildDescriptorFactory(aCompiler,
						descriptorProvider);
			}
		}

		// With no target repository there is nothing to persist to, so the last branch returns the
		// history-free factory.
		final CfRepository repository=aCompiler.getTargetRepository();
		if(null!=repository)
		{
			// The repository must have registered the "ebx.serialization" specific cache; without
			// it the code logs and falls back to the history-free factory.
			if(null!=repository.getCfRepositoryResources().getSpecificCache("ebx.serialization"))
			{
				// Typed object schemas only ever get read-only history, whatever the run mode.
				if(schema.getSchemaName().isTypedObjectSchemaBuilder())
				{
					return new DmdStoreWithROHistoryFactory(aCompiler,
							repository);
				}


				// Only in the two serverless test modes can persistence be downgraded: if commits
				// are forbidden the stores keep no history, and a read-only repository gives
				// read-only history. Every other mode goes straight to read-write history.
				if(VM.getMode().isServerless_TestInternal()||VM.getMode().isServerless_TestExternal())
				{
					if(DbrCommonServices.isCommitShouldNotBeCalled())
					{
						VM.log.kernelDebug(String.format("DbrCommonServices.COMMIT_SHOULD_NOT_BE_CALLED is true. SerializationMappingManager cannot use persistence for %s",
								schemaForLog));

						return new DmdStoreWithoutHistoryFactory(aCompiler);
					}

					if(repository.isReadOnlyForTest())
					{
						VM.log.kernelDebug(String.format("SerializationMappingManager manager cannot use persistence for schema %s because repository is read-only",
								schemaForLog));

						return new DmdStoreWithROHistoryFactory(aCompiler,
								repository);
					}
				}

				VM.log.kernelDebug(String.format("SerializationMappingManager can use persistence for schema %s",
						schemaForLog));

				return new DmdStoreWithRWHistoryFactory(aCompiler,
						repository);
			}

			VM.log.kernelDebug(String.format("SerializationMappingManager_Installation is not initialized yet and cannot use persistence for schema %s.",
					schemaForLog));
			return new DmdStoreWithoutHistoryFactory(aCompiler);
		}

		VM.log.kernelDebug(String.format("SerializationMappingManager_Installation is not initialized yet and cannot use persistence for schema %s.",
				schemaForLog));
		return new DmdStoreWithoutHistoryFactory(aCompiler);
	}



	/**
	 * Private, so the only subclasses are the nested ones and newDmdFactory is the way to obtain
	 * an instance.
	 */
	private DmdStoreFactory(SchemaCompiler aCompiler)
	{
		this.compiler=aCompiler;
	}



	public abstract DmdStore newDmdStore(TNodeRoot aTableRoot);



	public final SchemaCompiler getCompiler()
	{
		return compiler;
	}



	/**
	 * By default the procedure runs directly with a null ProcedureContext, so procedures passed
	 * here must cope with null. Any exception is passed to ExceptionUtils.rethrowException.
	 */
	public void execute(BiConsumer<DmdStoreFactory,ProcedureContext> aProcedure)
	{
		try
		{
			aProcedure.accept(this,
					null);
		}
		catch(final Exception ex)
		{
			throw ExceptionUtils.rethrowException(ex);
		}
	}



	private static final class DmdStoreWithoutHistoryFactory
	extends DmdStoreFactory
	{
		private DmdStoreWithoutHistoryFactory(SchemaCompiler aCompiler)
		{
			super(aCompiler);
		}



		@Override
		public DmdStore newDmdStore(TNodeRoot aTableRoot)
		{
			return new DmdStoreWithoutHistory(aTableRoot);
		}
	}



	private static final class DmdStoreForPrebuildDescriptorFactory
	extends DmdStoreFactory
	{
		private final SchemaBuilderDefiningSerializationDescriptor descriptorProvider;



		private DmdStoreForPrebuildDescriptorFactory(SchemaCompiler aCompiler,
				SchemaBuilderDefiningSerializationDescriptor aProvider)
		{
			super(aCompiler);
			this.descriptorProvider=aProvider;
		}



		@Override
		public DmdStore newDmdStore(TNodeRoot aTableRoot)
		{
			final Path tablePath=aTableRoot.getPathInSchema();
			// The provider is asked for the table's descriptor by the table's path in the schema;
			// the store then hands out that descriptor's fields instead of building new ones.
			final Descriptors.FieldDescriptor descriptor=descriptorProvider.getSerializationDescriptor(tablePath);
			return new DmdStoreForPrebuiltDescriptor(descriptor);
		}
	}



	private static abstract class DmdStoreWithHistoryFactory
	extends DmdStoreFactory
	{
		protected final CfRepository repository;



		DmdStoreWithHistoryFactory(SchemaCompiler aCompiler,
				CfRepository aRepository)
		{
			super(aCompiler);
			this.repository=aRepository;
		}
	}



	private static final class DmdStoreWithROHistoryFactory
	extends DmdStoreWithHistoryFactory
	{
		DmdStoreWithROHistoryFactory(SchemaCompiler aCompiler,
				CfRepository aRepository)
		{
			super(aCompiler,
					aRepository);
		}



		@Override
		public DmdStore newDmdStore(TNodeRoot aTableRoot)
		{
			return new DmdStoreWithReadOnlyHistory(aTableRoot,
					this.repository);
		}
	}



	private static final class DmdStoreWithRWHistoryFactory
	extends DmdStoreWithHistoryFactory
	{
		DmdStoreWithRWHistoryFactory(SchemaCompiler aCompiler,
				CfRepository aRepository)
		{
			super(aCompiler,
					aRepository);
		}



		@Override
		public DmdStore newDmdStore(TNodeRoot aTableRoot)
		{
			return new DmdStoreWithHistory(aTableRoot,
					this.repository);
		}



		/**
		 * Opens a system session on the repository and a ProgrammaticService on the
		 * DmdHomeSpec.BRANCH dataspace, so the procedure receives a live ProcedureContext. A
		 * failed ProcedureResult is turned back into a thrown exception.
		 */
		@Override
		public void execute(BiConsumer<DmdStoreFactory,ProcedureContext> aProcedure)
		{
			final SessionImpl session=SessionImpl.createSessionForSystem(this.repository);
			final DspDataspace dsp=this.repository.lookupHome(DmdHomeSpec.BRANCH);
			final ProgrammaticService ps=ProgrammaticService.createForSession(session,
					dsp);

			final ProcedureResult execute=ps.execute(c -> aProcedure.accept(this,
					c));

			if(execute.hasFailed())
			{
				throw ExceptionUtils.rethrowException(execute.getException());
			}
		}
	}
}
