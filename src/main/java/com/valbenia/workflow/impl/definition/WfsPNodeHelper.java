/*
 * Builds WfsPNode wrappers over the node records of a workflow definition and answers simple
 * questions about a definition's node table. Instance methods resolve the definition through the
 * owning WfsHelper and then read its node table, while the static factories only need a record or
 * a value context. Each factory creates a new WfsPNode and initialises its adapter in one mode:
 * create, duplicate or read. computeFreeIdInProcess supplies the next in-process id that the
 * duplicate procedure gives to a copied node.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.ProcessDefinitionKey;

import java.util.Collection;

@EBXInternalAPI
public final class WfsPNodeHelper
{
	/**
	 * Owning helper, used to resolve definition keys to definition adaptations.
	 */
	private final WfsHelper container;


	protected WfsPNodeHelper(WfsHelper aWfsHelper)
	{
		container = aWfsHelper;
	}


	/**
	 * The adapter is initialised for creation against the definition resolved from the key, inside
	 * the given procedure context.
	 */
	public WfsPNode newPNodeForCreate(ProcessDefinitionKey key, ProcedureContext aProcedureContext)
	{
		final WfsPNode object = new WfsPNode();
		object.mdpAdapter().initForCreate(container.getDefinitionAdaptation(key), aProcedureContext);
		return object;
	}


	/**
	 * The adapter is initialised from the record to copy, inside the given procedure context.
	 */
	public WfsPNode newPNodeForDuplicate(Adaptation anAdaptationToDuplicate, ProcedureContext aProcedureContext)
	{
		final WfsPNode object = new WfsPNode();
		object.mdpAdapter().initForDuplicate(anAdaptationToDuplicate, aProcedureContext);
		return object;
	}


	public static WfsPNode newPNodeForAdaptation(Adaptation aRecord)
	{
		final WfsPNode object = new WfsPNode();
		object.mdpAdapter().initForRead(aRecord);
		return object;
	}


	public static WfsPNode newPNodeForValueContext(ValueContext aValueContext)
	{
		final WfsPNode object = new WfsPNode();
		object.mdpAdapter().initForRead(aValueContext);
		return object;
	}


	/**
	 * Reads the node with the given primary key from the resolved definition; a failed read
	 * surfaces as MdpRecordAccessException.
	 */
	public WfsPNode newPNodeForKey(ProcessDefinitionKey definitionKey, PrimaryKey primaryKey) throws MdpRecordAccessException
	{
		final Adaptation adaptation = container.getDefinitionAdaptation(definitionKey);
		final WfsPNode object = new WfsPNode();
		object.mdpAdapter().initForRead(primaryKey, adaptation);
		return object;
	}


	/**
	 * The id text is parsed as a primary key of the definition's node table, and the record found
	 * is wrapped for read.
	 */
	public WfsPNode getPNode(WfsProcessDefinition definition, String id)
	{
		final Adaptation definitionAdaptation = container.getDefinitionAdaptation(definition.getKey());
		final AdaptationTable nodes = definitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
		final Adaptation record = nodes.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(id));
		return WfsPNodeHelper.newPNodeForAdaptation(record);
	}


	/**
	 * A node counts as a condition when its condition field holds a value; the int key is turned
	 * into text for the lookup, for example 3 becomes "3".
	 */
	public boolean isCondition(ProcessDefinitionKey definitionKey, int nodePrimaryKey)
	{
		final Adaptation definitionAdaptation = container.getDefinitionAdaptation(definitionKey);
		final AdaptationTable nodes = definitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
		final Adaptation record = nodes.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(Integer.toString(nodePrimaryKey)));
		final WfbCondition condition = (WfbCondition)record.get(WfsPaths._Pnode._Condition);
		return condition != null;
	}


	/**
	 * Adds one read wrapper per node record, in the order the request returns them; the collector
	 * is appended to and never cleared.
	 */
	public void collectPNodeForGraphicalView(Collection<WfsPNode> collector, WfsProcessDefinition definition)
	{
		final Adaptation definitionAdaptation = container.getDefinitionAdaptation(definition.getKey());
		final AdaptationTable nodes = definitionAdaptation.getTable(WfsPaths._Pnode.getPathInSchema());
		final Request request = nodes.createRequest();

		// try-with-resources closes the request result even if wrapping a record throws.
		try (RequestResult result = request.execute())
		{
			for (Adaptation record: result)
			{
				container.getPNodeHelper();
				final WfsPNode node = WfsPNodeHelper.newPNodeForAdaptation(record);
				collector.add(node);
			}
		}
	}


	/**
	 * Scans every record of the table and returns the largest in-process id plus one. Gaps are not
	 * reused: ids 0, 2 and 7 give 8. An empty table gives 0 because max starts at -1.
	 */
	public int computeFreeIdInProcess(final AdaptationTable aTable)
	{
		int max =  -1;

		try (  RequestResult result = aTable.createRequest().execute())
		{

			for( Adaptation node : result)
			{
				// A record whose id is -1 cannot raise max, so a table holding only such records
				// also gives 0.
				final int id = node.get_int(WfsPaths._Pnode._IdInProcess);

				if ( id > max)
				{
					max = id;
				}
			}
		}
		return max + 1;
	}
}
