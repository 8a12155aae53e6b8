package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.Locale;

/**
 * <p>
 * Utility class for handling XPath expressions within EBX&#0174;.
 * </p>
 *
 * @see com.valbenia.view.xpath.utils.XPathExpressionUtils
 */
@EBXPublicAPI
public final class XPathExpressionHelper
{

	/**
	 * Concatenates without validating or escaping the predicate. A table path formatting as
	 * /root/T with predicate ./id=3 gives /root/T[./id=3].
	 */
	public static String buildXPath(Path aTablePath, String aPredicate)
	{
		if (aTablePath == null)
		{
			throw new IllegalArgumentException("Specified table path is null.");
		}
		if (aPredicate == null)
		{
			throw new IllegalArgumentException("Specified predicate is null.");
		}
		return aTablePath.format() + "[" + aPredicate + "]";
	}

  /**
   * <p>
   * Builds the XPath expression associated with a table path and an XPath filter and returns it.
   * </p>
   *
   * @param aTablePath
   *            The associated table path.
   * @param anXPathFilter
   *            The XPath filter.
   *
   * @return The resulting XPath expression.
   *
   * @throws IllegalArgumentException
   *             Thrown if {@code aTablePath} or {@code anXPathFilter} is {@code null}.
   *
   * @see XPathFilter
   */
	public static String buildXPath(Path aTablePath, XPathFilter anXPathFilter)
	{
		// The null filter is checked here because its predicate is read before the delegate can
		// check anything. A null table path is rejected by the delegate.
		if (anXPathFilter == null)
		{
			throw new IllegalArgumentException("Specified xpath filter is null.");
		}
		return buildXPath(aTablePath, anXPathFilter.getPredicateExpression());
	}

  /**
   * <p>
   * Extracts and returns the predicate contained in the specified XPath expression.
   * </p>
   *
   * @param anXPath
   *            The path expression to analyze.
   *
   * @return The contained predicate or {@code null} not defined.
   *
   * @throws IllegalArgumentException
   *             Thrown if {@code anXPath} is {@code null}.
   * @throws MalformedXPathExpressionException
   *             Thrown if {@code anXPath} is not a valid XPath expression.
   */
	public static String getPredicateForXPath(String anXPath) throws MalformedXPathExpressionException
	{
		if (anXPath == null)
		{
			throw new IllegalArgumentException("Specified path is null.");
		}
		return XPathExpressionUtils.extractPredicateExpression(anXPath);
	}

  /**
   * <p>
   * Extracts and returns the XPath filter contained in the specified XPath expression.
   * </p>
   *
   * @param isCached
   *            If {@code true}, the parsed request is cached.
   * @param anXPath
   *            The path expression to analyze.
   *
   * @return The contained XPath filter or {@code null} not defined.
   *
   * @see #getPredicateForXPath(java.lang.String)
   * @see XPathFilter
   */
	public static XPathFilter getXPathFilterForXPath(boolean isCached, String anXPath) throws MalformedXPathExpressionException
	{
		// A null anXPath throws IllegalArgumentException from getPredicateForXPath. An expression
		// without a predicate gives null, not a filter matching everything.
		final String predicateExpression = getPredicateForXPath(anXPath);
		if (predicateExpression == null)
    {
			return null;
    }
		return XPathFilter.newFilter(isCached, predicateExpression);
	}

	public static Path getTablePathForXPath(String anXPath) throws MalformedXPathExpressionException
	{
		if (anXPath == null)
		{
			throw new IllegalArgumentException("Specified path is null.");
		}
		return Path.parse(XPathExpressionUtils.extractTablePathExpression(anXPath));
	}

	/**
	 * The dataset must be non-null and must not be a record. The expression is parsed twice, once
	 * for the table path and once for the predicate.
	 */
	public static Request createRequestForXPath(Adaptation aDataSet, String anXPath) throws MalformedXPathExpressionException, PathAccessException
	{
		if (aDataSet == null)
		{
			throw new IllegalArgumentException("Specified dataset is null.");
		}
		if (aDataSet.isTableOccurrence())
		{
			throw new IllegalArgumentException("Specified dataset should not be a record.");
		}
		if (anXPath == null)
		{
			throw new IllegalArgumentException("Specified path is null.");
		}
		final Path tablePath = getTablePathForXPath(anXPath);
		final AdaptationTable table = aDataSet.getTable(tablePath);
		final Request request = table.createRequest();
		final String predicate = getPredicateForXPath(anXPath);
		// Without a predicate the request covers the whole table.
		if (predicate != null)
		{
			request.setXPathFilter(predicate);
		}
		return request;
	}

  /**
   * <p>
   * Creates and returns an adaptation filter associated to the specified XPath expression, a specified table definition (i.e. a
   * {@link SchemaNode}) and a specified locale.
   * </p>
   *
   * @param anXPath
   *            The XPath filter condition.
   * @param aTable
   *            The table to filter.
   * @param aLocale
   *            The specified locale.
   *
   * @return The created adaptation filter.
   *
   * @throws IllegalArgumentException
   *             Thrown if {@code aTable} is {@code null} or not a table, or if {@code anXPath} is {@code null}.
   */
	public static AdaptationFilter createAdaptationFilterForXPath(String anXPath, SchemaNode aTable, Locale aLocale)
	{
		// Table checks come before the XPath check, so a call with both arguments invalid reports
		// the table.
		if (aTable == null)
		{
			throw new IllegalArgumentException("The specified SchemaNode is null.");
		}
		if (aTable.isTableNode() == false)
		{
			throw new IllegalArgumentException("The specified SchemaNode must be a table.");
		}
		if (anXPath == null)
		{
			throw new IllegalArgumentException("The specified path is null.");
		}
		// The cast relies on every SchemaNode table implementation being a TNode.
		final XPsPredicateSpec xPsPredicateSpec = XPathPredicateFactory.buildPredicateSpec(//
				anXPath,// anXPathExpression
				(TNode) aTable // aTableNode
		);
		// No XPath variables are bound, so the expression cannot use parameters.
		return XPathPredicateFactory.buildAdaptationFilter(//
				aLocale, // aLocale
				null, // xpathParameters
				(TNode) aTable, // aTableNode
				xPsPredicateSpec // aPredicate
		);
	}

	/**
	 * Defaults: the actual primary key is not checked and occulting records are excluded.
	 */
	public static Adaptation lookupFirstRecordMatchingXPath(Adaptation aDataSet, String anXPath)
	{
		return lookupFirstRecordMatchingXPath(false, aDataSet, anXPath, false);
	}

	public static Adaptation lookupFirstRecordMatchingXPath(boolean checkActualPrimaryKey, Adaptation aDataSet, String anXPath)
	{
		return lookupFirstRecordMatchingXPath(checkActualPrimaryKey, aDataSet, anXPath, false);
	}

	public static Adaptation lookupFirstRecordMatchingXPath(boolean checkActualPrimaryKey, Adaptation aDataSet, String anXPath, boolean includeOcculting) throws MalformedXPathExpressionException, PathAccessException
	{
		if (aDataSet == null)
		{
			throw new IllegalArgumentException("Specified dataset is null.");
		}
		if (aDataSet.isTableOccurrence())
		{
			throw new IllegalArgumentException("Specified dataset should not be a record.");
		}
		if (anXPath == null)
		{
			throw new IllegalArgumentException("Specified xpath expression is null.");
		}
		final Path tablePath = getTablePathForXPath(anXPath);
		final AdaptationTable table = aDataSet.getTable(tablePath);
		// A null predicate, from an expression without brackets, is passed to the lookup
		// unchanged.
		final String predicateExpression = getPredicateForXPath(anXPath);
		return table.lookupFirstRecordMatchingPredicate(checkActualPrimaryKey, predicateExpression, includeOcculting);
	}

	/**
	 * Quotes a literal so it can be embedded in a predicate as a string value.
	 */
	public static String encodeLiteralStringWithDelimiters(String aLiteralExpression)
	{
		return XPaExpressionHelper.quoteStringValue(aLiteralExpression);
	}
}
