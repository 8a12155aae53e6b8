package com.valbenia.cce.validation.constraint;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeFilter;
import com.daldador.base.schema.definition.TableRefSpec;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;

import java.util.List;

/**
 * The Class RtcTableRefSpecHelper.
 */
final class RtcTableRefSpecHelper
	{
	/** The singleton. */
	protected static final RtcTableRefSpecHelper SINGLETON = new RtcTableRefSpecHelper();

	/**
	 * Instantiates a new RTC table ref spec helper.
	 */
	private RtcTableRefSpecHelper()
		{
		}

	/**
	 * Resolve table node.
	 *
	 * @param startNode the start node
	 * @param aSpec the a spec
	 * @param aContext the a context
	 * @return the table node, or null if it cannot be resolved
	 */
	protected final TNode resolveTableNode(TNode startNode, TableRefSpec aSpec, RtcConstraintContextImpl aContext)
		{
		Path tablePath = aSpec.getTablePath();
		// Only table nodes are kept, and exactly one match is accepted. Zero or several matches
		// record an error and return null.
		List<TNode> tnodes = startNode.selectNodes(tablePath, TNodeFilter.TABLE_NODE);
		if (tnodes.size() == 0)
			{
			/*
			 * Adds an error telling whether the path does not exist or does not designate a table node.
			 */
			List<TNode> anyNodes = startNode.selectNodes(tablePath, TNodeFilter.ALWAYS_INCLUDE);
			// The unfiltered lookup only decides the wording: no node at all means the path does
			// not exist, otherwise it designates non-table nodes.
			if (anyNodes.size() == 0)
				{
				aContext.addMessage(CompilationMessages.get_FacetTableRef_Schema_TablePath_NotExist(Severity.ERROR,
						tablePath.format(), toDisplaySchema(aSpec)));
				}
			else
				{
				aContext.addMessage(CompilationMessages.get_FacetTableRef_Schema_TablePath_NotTable(Severity.ERROR,
						tablePath.format(), toDisplaySchema(aSpec)));
				}

			// Callers must handle null; the error is already recorded on aContext.
			return null;
			}
		else if (tnodes.size() > 1)
			{
			/*
			 * Adds an error if tablePath was ambiguous and if there was in fact more than one table node.
			 */
			aContext.addMessage(CompilationMessages.get_FacetTableRef_Schema_TablePath_Ambiguous(Severity.ERROR,
					tablePath.format(), toDisplaySchema(aSpec)));
			return null;
			}

		return tnodes.get(0);
		}

	/**
	 * Gets the display of the schema holding the table: the schema itself or the referenced container.
	 *
	 * @param aSpec
	 *          the a spec
	 * @return the display schema
	 */
	protected UserMessage toDisplaySchema(TableRefSpec aSpec)
		{
		// A null container reference means the table belongs to this schema itself.
		if (aSpec.getContainerReference() == null)
			{
			return CompilationMessages.get_FacetTableRef_Schema_SubDisplay_Itself(Severity.INFO);
			}
		return CompilationMessages.get_FacetTableRef_Schema_SubDisplay_OfContainer(Severity.INFO, aSpec.getContainerReference()
				.getStringName());
		}
	}
