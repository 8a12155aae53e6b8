package com.valbenia.dsl.log;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * Builds the request strings for the script log table, and runs counts and deletes on the log
 * dataset of a repository. Request strings go to count, whose values bind in order to the '?'
 * parameters. Predicates go to delete, and a predicate built from getPriorDateTimePredicate
 * selects records older than the given date. deleteAll removes every record of the table.
 */
public interface ScriptLogQueryHelper {

	/**
	 * <p>
	 * This request gets the total count of log instances.
	 * 
	 * <p>
	 * Template :
	 * 
	 * <pre>
	 *     select count(T.id) from "(log table path)" T
	 * </pre>
	 *
	 * @return The request log count instance.
	 */
	public String getCountRequest();

	/**
	 * <p>
	 * This request gets the total log count of log instances prior the specified date.
	 * 
	 * <p>
	 * Template :
	 * 
	 * <pre>
	 *     select count(T.id) from "(log table path)" T
	 *     where T.datetime &lt; ? 
	 * </pre>
	 *
	 * Please note that only one parameter is allowed.
	 *
	 * @return The request log count instance.
	 */
	public String getCountPriorDateTimeRequest();

	/**
	 * A predicate template for log instances prior the specified date.
	 * <p>
	 * Template:
	 * 
	 * <pre>
	 *     date-less-than((datetime path),'(formatted date time)')
	 * </pre>
	 *
	 * @param refDate REF date used to select old log instances.
	 * @return The predicate that targets old and all old log instances given the specified REF date.
	 */
	public String getPriorDateTimePredicate(Date refDate);

	/**
	 * Deletes all log instances
	 * 
	 * @param session The session to invoke the script logger.
	 * @param repository The repository that has the script logger.
	 * @return The number of deleted log instances.
	 */
	long deleteAll(Session session, Repository repository);

	/**
	 * Deletes only script logger instances that match the predicate.
	 * 
	 * @param session The session to invoke the script logger.
	 * @param repository The repository that has the script logger.
	 * @param predicate A query predicate used to match only a set of log instances.
	 * @return The number of deleted log instances.
	 */
	long delete(Session session, Repository repository, String predicate);

	/**
	 * Returns the number of log instances.
	 * 
	 * @param repository A repository which has the scripts log manager.
	 * @param request A request
	 * @param values Request parameter values. The order must corresponds the request variables
	 *        order.
	 * @return The log instances count.
	 * @see #getCountPriorDateTimeRequest()
	 * @see #getCountRequest()
	 */
	long count(Repository repository, String request, Object... values);

}
