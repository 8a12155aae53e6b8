/*
 * Removes the table items whose XPath predicate matches a given filter and whose validation item
 * carries a given constraint. execute turns the filter into its expression string once and then
 * scans every item of the table-items table. It skips items of another predicate type, items with
 * different predicate text, items with no validation item and items without the constraint. Every
 * remaining item is deleted through the transactional table resolved before the loop.
 */
package com.daldador.adaptation.validation.persistence;

import com.daldador.adaptation.validation.PvrAbstractPersistenceScope;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.misc.IteratorUtils;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;

import java.util.Objects;

final class PvrActionDeleteForTableConstraintWithXPath extends PvrActionDeleteValidationItem
{
	private final PvrConstraint constraint;
	private final XPathPredicateFilter xpath;

	PvrActionDeleteForTableConstraintWithXPath(PvrAbstractPersistenceScope aPersistence, SchemaNode aTableNode, ConstraintKey aConstraintKey, XPathPredicateFilter anXpath)
	{
		super(aPersistence);
		this.constraint = new PvrConstraint(aConstraintKey);
		this.xpath = anXpath;
	}

	@Override
	void execute(PvrDatasetImpl aPvrDataset, ProcedureContext aContext) throws OperationException
	{
		// The match below is exact string equality against the stored PREDICATE value.
		// Objects.equals also treats two nulls as equal.
		final String xpathPredicate = this.xpath.toXPathExpression();
		PvrDataForTableItems table_TableItems = aPvrDataset.getTable_TableItems();
		TblTableInTransaction tttTableItems = AdaptationTableBridge.getTableImpl(table_TableItems.getTable());
		try (IteratorUtils.AutoIterator<PvrDataForTableItems.PvrTableItem> iterator = table_TableItems.iteratorForTable())
		{
			while (iterator.hasNext())
			{
				PvrDataForTableItems.PvrTableItem pvrTableItem = iterator.next();
				// Only XPath-predicate items are compared, so items of other predicate types are
				// never deleted by this action.
				if (pvrTableItem.getPredicateType() != PvrDataForTableItems.PredicateType.XPATH_PREDICATE)
				{
					continue;
				}
				String tableItemXpathPredicate = (String) pvrTableItem.get(PvrSchema.TableItems.PREDICATE);
				if (!Objects.equals(xpathPredicate, tableItemXpathPredicate))
				{
					continue;
				}
				// This lookup runs after the cheaper predicate checks, so it happens only for
				// items whose predicate text matched.
				PvrDataForValidationItems.PvrValidationItem pvrItem = aPvrDataset.getTable_ValidationItems().lookup(pvrTableItem);
				if (pvrItem == null)
				{
					if (VM.log.validationIsDebug())
						VM.log.validationDebug("An entry has not been found in the validation item table: " + pvrTableItem.getKey());
					// A missing validation item leaves the table item in place.
					continue;
				}
				if (!pvrItem.hasConstraint(this.constraint))
				{
					continue;
				}
				table_TableItems.delete(pvrTableItem, aContext, tttTableItems);
			}
		}
	}
}
