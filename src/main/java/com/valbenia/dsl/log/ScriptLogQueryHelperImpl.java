/*
 * Builds query strings for the script log table and runs count and delete operations on the log
 * dataset that ScriptLogger looks up in the repository's log branch. Deletion turns an optional
 * predicate into a Request and runs it inside a procedure executed for the caller's session. The
 * procedure counts the records it removes, and that count is read back once execution has
 * succeeded. Counting binds positional parameters to a query and requires exactly one result row,
 * whose first column is the count.
 */
package com.valbenia.dsl.log;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.XsFormats;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.dsl.log.schema.ScriptLogPaths;
import com.valbenia.instance.Repository;
import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.schema.Path;
import com.valbenia.service.ActionType;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Procedure_BuiltIn;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * Helper for query logs.
 */
public final class ScriptLogQueryHelperImpl implements ScriptLogQueryHelper {

	private static final String COUNT_REQUEST_TEMPLATE = "select count(T.id) from \"%s\" T ";
	/**
	 * The single '?' is bound by executeQuery to the first of the values passed to count, at
	 * parameter index 0.
	 */
	private static final String COUNT_PRIOR_DATETIME_REQUEST_TEMPLATE = "select count(T.id) from \"%s\" T where T.datetime < ?";
	/**
	 * The first %s receives the datetime field path and the second receives the reference date
	 * formatted by XsFormats, inside quotes.
	 */
	private static final String PRIOR_DATETIME_PREDICATE_TEMPLATE = "date-less-than(%s,'%s')";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCountRequest() {
		return String.format(COUNT_REQUEST_TEMPLATE, ScriptLogPaths._Log_Function.getPathInSchema().format());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getCountPriorDateTimeRequest() {
		return String.format(COUNT_PRIOR_DATETIME_REQUEST_TEMPLATE, ScriptLogPaths._Log_Function.getPathInSchema().format());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPriorDateTimePredicate(Date refDate) {
		return String.format(PRIOR_DATETIME_PREDICATE_TEMPLATE, ScriptLogPaths._Log_Function._Datetime.format(), XsFormats.SINGLETON.formatDateTime(refDate));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long deleteAll(Session session, Repository repository) {
		return delete(session, repository, ScriptLogPaths._Log_Function.getPathInSchema(), null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long delete(Session session, Repository repository, String predicate) {
		return delete(session, repository, ScriptLogPaths._Log_Function.getPathInSchema(), predicate);
	}

	private static long delete(Session session, Repository repository, Path tablePath, String predicate) {
		final AdaptationHome branch = ScriptLogger.getLogBranch(repository);
		final Adaptation dataset = ScriptLogger.getLogDataset(branch);
		final AdaptationTable table = dataset.getTable(tablePath);
		final Request request;
		// deleteAll passes null, so a null or empty predicate falls through to an unfiltered
		// request that selects every record of the table.
		if (predicate != null && !predicate.isEmpty()) {
			// Only the Request is kept from this result, which try-with-resources closes straight
			// away; the procedure executes the request again to fetch the records.
			try (final RequestResult requestResult = table.createRequestResult(predicate)) {
				request = requestResult.getRequest();
			}
		} else {
			request = table.createRequest();
		}

		final DeleteRecordProcedure procedure = new DeleteRecordProcedure(request);

		final ProgrammaticService ps = ProgrammaticService.createForSession(session, branch);
		final ProcedureResult result = ps.execute(procedure);
		ps.setSessionTrackingInfo(_ProductInfo.getProductName(For.LOG) + ": Multiple log instances deletion.");

		// A failed procedure is rethrown with its cause, so the count below is returned only after
		// a successful deletion.
		if (result.hasFailed()) {
			String message = "Unexpected error while deleting log instances.";
			throw new EbxRuntimeException(message, result.getException());
		}
		return procedure.count();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long count(Repository repository, String request, Object... values) {
		AdaptationHome home = ScriptLogger.getLogBranch(repository);
		final Adaptation dataset = ScriptLogger.getLogDataset(home);
		final Query<Tuple> query = dataset.createQuery(request);
		return executeCountQuery(query, values);
	}

	/**
	 * Holds the request to replay and exposes the number of deleted records after the service has
	 * executed it.
	 */
	private static final class DeleteRecordProcedure implements Procedure_BuiltIn {
		private final Request request;
		private long count = 0;

		/**
		 * 
		 * @param request the request use to select and remove records.
		 */
		public DeleteRecordProcedure(Request request) {
			super();
			this.request = request;
		}

		/**
		 * returns the count of all deleted records.
		 * 
		 * @return the count of all deleted records.
		 */
		public final long count() {
			return this.count;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final void execute(ProcedureContext context) throws Exception {
			// All privileges are granted inside the procedure, so the deletion is not limited by
			// the permissions of the calling session.
			context.setAllPrivileges(true);

			// The field is reset first and set only after the loop finishes, so an exception
			// during deletion leaves the count at 0 instead of a partial total.
			this.count = 0;
			long deleteCount = 0;
			try (RequestResult result = this.request.execute()) {
				for (Adaptation record = result.nextAdaptation(); record != null; record = result.nextAdaptation()) {
					context.doDelete(record.getAdaptationName(), false);
					++deleteCount;
				}
			}
			this.count = deleteCount;

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public final ActionType getBuiltInActionName() {
			return ActionType.getUserServiceProcedure();
		}
	}

	/*
	 * Executes the query and returns the count result (single value).
	 */
	private static long executeCountQuery(final Query<Tuple> query, final Object... values) {
		// The first column of the single row is cast to Long, which matches the count(T.id)
		// request templates.
		return (Long) executeSingleResultQuery(query, values).get(0);
	}

	/*
	 * Executes the query and returns a single result.
	 */
	private static Tuple executeSingleResultQuery(final Query<Tuple> query, final Object... values) {
		try (final QueryResult<Tuple> results = executeQuery(query, values)) {
			return getSingleResult(results);
		}
	}

	/*
	 * Executes the specified query.
	 */
	private static QueryResult<Tuple> executeQuery(final Query<Tuple> query, final Object... values) {
		// Values are bound by their position: values[0] fills the first '?' and values[1] fills
		// the second.
		for (int i = 0; i < values.length; ++i) {
			query.setParameter(i, values[i]);
		}

		return query.getResult();
	}

	/*
	 * Returns the single result of the result iterator. If the iterator contains more than one
	 * result or has no result, it throws an exception.
	 */
	private static Tuple getSingleResult(final QueryResult<Tuple> results) {
		// With zero rows the final check throws; with two or more rows the second row triggers the
		// throw inside the loop. Only exactly one row returns.
		Tuple result = null;
		boolean first = true;

		for (Tuple tuple : results) {
			if (first) {
				result = tuple;
				first = false;
			} else {
				throw new IndexOutOfBoundsException("A single result is expected");
			}
		}

		if (first) { // empty result is returned
			throw new IndexOutOfBoundsException("At least one result is expected");
		}

		return result;
	}

}
