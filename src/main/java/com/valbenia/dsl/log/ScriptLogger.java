package com.valbenia.dsl.log;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.dsl.log.schema.ScriptLogPaths;
import com.valbenia.dsl.log.schema.ScriptLogSpec;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * This class logs CNF Function Script messages.
 * <p>
 * If any exception occurs during the WS logging, this class logs a kernel error with an explicit
 * message.
 * <p>
 * Implementation uses a Worker based on a thread pool to log the message asynchronously.
 */
public final class ScriptLogger {

	/**
	 * Maximum number of logs that can be deferred for later execution.
	 */
	private static final int QUEUE_CAPACITY = 10_000;
	/**
	 * Holds the current pool and is swapped atomically. It is null before the first start and after shutdown.
	 */
	private static final AtomicReference<ThreadPoolExecutor> executor = new AtomicReference<>();

	/**
	 * Creates and asynchronously executes log procedure.
	 * 
	 * @param messageLevel0 A message level. Uses {@link ScriptLogLevel#NONE} when <code>null</code>.
	 * @param dataset A dataset who's CNF WS log occurs. Cannot be <code>null</code>
	 * @param pathInSchema A CNF WS path in schema. Cannot be <code>null</code>
	 * @param lineNumberOrNull A CNF WS line number or <code>null</code>
	 * @param message A detailed log message. Cannot be <code>null</code>
	 */
	public static void functionLog(final ScriptLogLevel messageLevel0, final Adaptation dataset, final Path pathInSchema,
			final Integer lineNumberOrNull, final String message) {

		Objects.requireNonNull(dataset, "Dataset cannot be null");
		Objects.requireNonNull(pathInSchema, "Path cannot be null");
		Objects.requireNonNull(message, "Message cannot be null");

		// A null level is stored as NONE, value 0.
		final ScriptLogLevel messageLevel = messageLevel0 != null ? messageLevel0 : ScriptLogLevel.NONE;
		final AdaptationHome home = dataset.getHome();
		// The values, including the timestamp, are captured on the calling thread, so the record
		// time is the call time, not the write time. Insertion order fixes the field order in
		// messageDetails.
		final LinkedHashMap<Path, Object> values = new LinkedHashMap<>();
		values.put(ScriptLogPaths._Log_Function._Datetime, new Date());
		values.put(ScriptLogPaths._Log_Function._Level, messageLevel.getValue());
		values.put(ScriptLogPaths._Log_Function._Dataspace, home.getKey().format());
		values.put(ScriptLogPaths._Log_Function._Dataset, dataset.getDatasetReference().getStringName());
		values.put(ScriptLogPaths._Log_Function._Path, pathInSchema.format());
		values.put(ScriptLogPaths._Log_Function._Line, lineNumberOrNull);
		values.put(ScriptLogPaths._Log_Function._Message, message);

		// Returns without waiting. Write failures are reported only to the kernel log.
		functionLogAsynchronous(home.getRepository(), values);
	}

	static AdaptationHome getLogBranch(Repository repository) {
		final AdaptationHome branch = repository.lookupHome(ScriptLogSpec.BRANCH);
		if (branch == null) {
			throw new EbxRuntimeException("Cannot find branch '" + ScriptLogSpec.BRANCH.format() + "'");
		}
		return branch;
	}

	static Adaptation getLogDataset(AdaptationHome logBranch) {
		Adaptation dataset = logBranch.findAdaptationOrNull(ScriptLogSpec.INSTANCE);
		if (dataset == null) {
			throw new EbxRuntimeException("Cannot find dataset '" + ScriptLogSpec.INSTANCE.getStringName() + "' in branch '" + logBranch.getKey().format() + "'");
		}
		return dataset;
	}

	/**
	 * Reinitializes the thread pool.
	 * <p>
	 * This method is called only by the registered RepositoryListener.
	 * 
	 * @see ScripLoggerRepositoryListener
	 */
	static void start() {
		final ThreadPoolExecutor newExecutor = createThreadPool();
		// The new pool is installed before the old one is drained, so messages logged during a
		// restart go to the new pool.
		final ThreadPoolExecutor oldExecutor = executor.getAndSet(newExecutor);
		if (oldExecutor != null) {
			VM.log.kernelInfo("Restarting script logger...");
			shutdown(oldExecutor);
		}
	}

	/**
	 * Shutting down the thread pool.
	 * <p>
	 * This method is called only by the registered RepositoryListener.
	 * 
	 * @see ScripLoggerRepositoryListener
	 */
	static void shutdown() {
		// Shutdown clears the reference, so messages sent afterwards are only reported to the
		// kernel log until the next start.
		final ThreadPoolExecutor oldExecutor = executor.getAndSet(null);
		if (oldExecutor != null) {
			VM.log.kernelInfo("Shutting down script logger...");
			shutdown(oldExecutor);
		}
	}

	private static void shutdown(ThreadPoolExecutor oldExecutor) {
		// Stops new submissions and lets queued tasks run. The awaitTermination result is not
		// checked, so after 10 seconds this returns while the remaining tasks keep running.
		oldExecutor.shutdown();
		try {
			oldExecutor.awaitTermination(10_000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			VM.log.kernelError("Script logger shutdown error", e);
		}
	}

	/*
	 * Registers a new job for logging CNF script message.
	 * <p>
	 * This method can be still set up while the repository is shutdown.
	 */
	private static void functionLogAsynchronous(final Repository repository, final LinkedHashMap<Path, Object> values) {
		final ThreadPoolExecutor currentExecutor = executor.get();
		// The reference is null if start was never called or after shutdown.
		if (currentExecutor == null) {
			VM.log.kernelError("Script logger is down. Cannot log script message: " + messageDetails(values));
			return;
		}
		try {
			// This throws RejectedExecutionException when 10,000 tasks are already waiting or the
			// pool is shut down. The message is then dropped and only reported.
			currentExecutor.execute(() -> executeProcedure(repository, values));
		} catch (RuntimeException e) {
			VM.log.kernelError("Script logger failed. Cannot log script message: " + messageDetails(values), e);
		}
	}

	/*
	 * Executes the procedure with system authentication
	 * 
	 * Executed on worker thread pool thread only.
	 */
	private static void executeProcedure(final Repository repository, final LinkedHashMap<Path, Object> logValues) {
		final Procedure procedure = new Procedure() {
			@Override
			public void execute(ProcedureContext context) throws Exception {
				// The table is looked up from the procedure's own home, the log branch the service
				// was created on.
				final AdaptationTable table = ScriptLogger.getLogDataset(context.getAdaptationHome()).getTable(ScriptLogPaths._Log_Function.getPathInSchema());
				final ValueContextForUpdate valueContext = context.getContextForNewOccurrence(table);
				for (Map.Entry<Path, Object> entry : logValues.entrySet()) {
					valueContext.setValue(entry.getValue(), entry.getKey());
				}
				context.doCreateOccurrence(valueContext, table);
			}
		};

		// A system session, so the write does not depend on the caller's permissions. Each message
		// gets its own session and procedure.
		final Session session = SessionImpl.createSessionForSystem(repository);
		final ProgrammaticService service = ProgrammaticService.createForSession(session, getLogBranch(repository));
		final ProcedureResult result = service.execute(procedure);

		// This runs on the worker thread with no caller to throw to, so failures are only logged.
		if (result.hasFailed()) {
			VM.log.kernelError("Failed to log script message: " + messageDetails(logValues), result.getException());
		}
	}

	/*
	 * Creates a thread pool for supporting a Worker
	 */
	private static ThreadPoolExecutor createThreadPool() {
		// A single worker thread writes records in submission order. The bounded queue holds at
		// most QUEUE_CAPACITY waiting messages.
		return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY));
	}

	/*
	 * Returns Log message details
	 */
	private static String messageDetails(LinkedHashMap<Path, Object> values) {
		// Each field is shown as its last path step and value, joined by ", ".
		return values.entrySet().stream().map(entry -> entry.getKey().getLastStep().format() + ": " + entry.getValue()).collect(Collectors.joining(", "));
	}
}
