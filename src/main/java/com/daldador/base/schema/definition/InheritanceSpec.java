package com.daldador.base.schema.definition;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.dependency.validation.SdpDependencyType;
import com.daldador.base.schema.dependency.validation.VdpDependencyBuilder;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.NcgNodeContentGetter;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacet;
import com.valbenia.schema.info.SchemaInheritanceProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class contains methods to configure the inheritance specification of a TNode.
 *
 */
@EBXInternalAPI
public final class InheritanceSpec implements SchemaInheritanceProperties
{
	/**
	 * Constant value representing the default separator, i.e. " " (space)
	 */
	public static final String SEPARATOR_SPACE = " ";
	
	/**
	 * Stored with commas turned into spaces, so "a,b" and "a b" tokenize the same way.
	 */
	private String sourceRecord;
	// cache of the source record nodes
	private List<TNode> sourceRecordNodes = Collections.emptyList();

	private Path sourceNode;
	private TNode sourcePoint;
	private TNode tNode;

	protected InheritanceSpec()
	{
	}

	/**
	 * Get the value of the sourceRecord property. null for single source
	 *
	 * @return The sourceRecord.
	 */
	public String getSourceRecord()
	{
		return this.sourceRecord;
	}

	/**
	 * Set the value of the sourceRecord property.
	 *
	 * @param sourceRecord
	 *            The new value of the property.
	 */
	public void setSourceRecord(final String sourceRecord)
	{
		// A null argument is ignored and leaves any previous value in place.
		if (sourceRecord == null)
		{
			return;
		}
		this.sourceRecord = sourceRecord.replaceAll(",", InheritanceSpec.SEPARATOR_SPACE);
	}

	/**
	 * Get the value of the sourceNode property.
	 *
	 * @return The sourceNode.
	 */
	public Path getSourceNode()
	{
		return this.sourceNode;
	}

	/**
	 * Set the value of the sourceNode property.
	 *
	 * @param sourceNode
	 *            The new value of the property.
	 */
	public void setSourceNode(final Path sourceNode)
	{
		this.sourceNode = sourceNode;
	}
	
	/**
	 * Get the value of the sourcePoint property.
	 *
	 * @return The sourcePoint.
	 */
	public TNode getSourcePoint()
	{
		return this.sourcePoint;
	}

	/**
	 * Sets tNode before any check, so it is set even when false is returned. Requires the node to
	 * be writable, a terminal value and inside a table.
	 */
	protected boolean setupInheritanceSpec_step1(TNode aNode, SchemaCompiler aCompiler)
	{
		this.tNode = aNode;
		// check writeable
		if (!aNode.isAdaptationWrite()) 
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_NotWritable(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		// inherited node mandatorily a variable node
		if (!aNode.isTerminalValue())
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_NotTerminal(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		final TNode inheritedTable = aNode.getTableNode();
		if (inheritedTable == null)
		{
			// inheriting node must be in a table
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_NotTableNode(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		return true;
	}

	// resolves and checks the source node
	public boolean setupInheritanceSpec_step2(TNode sourceTableNode, TNode aNode, SchemaCompiler aCompiler)
	{
		if (sourceTableNode == null) // No inherited table
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_UnsupportedDimension(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		try
		{
			// sourceNode is resolved relative to the source table node. A bad path becomes a
			// compilation error instead of an exception.
			this.sourcePoint = sourceTableNode.getTNode(this.sourceNode);
		}
		catch (final PathAccessException ex)
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_InvalidPath(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		// Inheriting from itself is rejected only without a source record; with one, the same
		// field of another record is allowed.
		if (this.getSourceRecord() == null && this.sourcePoint.equals(aNode))
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_Self(Severity.ERROR);
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		// check that inheriting and inherited node are compatible
		if (!aNode.isStructureCompatibleWith(this.getSourcePoint(), aCompiler))
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_NotCompatibleStructure(Severity.ERROR);
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		// inherited mandatorily a variable node
		if (!this.getSourcePoint().isTerminalValue())
		{
			final UserMessage udm = CompilationMessages.get_Field_Ina_Restriction_SourceNode_SourceNodeNotTerminal(Severity.ERROR, "inheritance");
			aCompiler.addSpecificCompilationError(aNode, udm);
			return false;
		}

		return true;
	}

	/**
	 * Relies on step 2 having set sourcePoint; both link methods use it.
	 */
	protected boolean setupInheritanceSpec_step3(TNode aNode, SchemaCompiler aCompiler)
	{
		// create links
		this.setupDependencyLinks(aNode);

		this.setupDependencyTypesOnNodeFacets(aNode);

		return true;
	}

	private void setupDependencyLinks(TNode aNode)
	{
		// create links
		if (this.sourceRecord == null)
		{
			// 1 to 1 link
			// dependency from sourcePoint to inheritance
			VdpDependencyBuilder.SINGLETON.addDependencyToLocalModify(this.sourcePoint, aNode, null);
		}
		else
		{
			// look in record if many-to-1
			VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModify(this.sourcePoint, aNode, null);
			// Replaces the cached list, which is then reversed in place: for "a b" the cache holds
			// b before a.
			this.sourceRecordNodes=this.extractNodesFromSourceRecord(aNode);
			// reverse the order of the source record nodes
			Collections.reverse(this.sourceRecordNodes);
			for (TNode nodeInPathToSourcePoint : this.sourceRecordNodes)
			{
				// dependency from source record node to inheritance
				VdpDependencyBuilder.SINGLETON.addDependencyToInsertDeleteAndModify(nodeInPathToSourcePoint, aNode, null);
			}
		}
	}

	/**
	 * Sets the dependency type of each facet of the inheriting node to explicit when it is a local dependency.
	 */
	private void setupDependencyTypesOnNodeFacets(TNode aNode) 
	{
		Iterator<SchemaFacet> it = aNode.getFacets();
		while (it.hasNext()) 
		{
			// get next facet
			RtcFacet facet = (RtcFacet) it.next();
			// if is local, set to explicit
			if (facet.getDependencyType().isLocalDependency()) 
			{
				facet.setDependencyType(SdpDependencyType.EXPLICIT);
			}
		}
	}

	/**
	 * Resolves the space-separated paths of the source record against the instance root of the given node.
	 * Paths that do not resolve to a node are ignored.
	 */
	private List<TNode> extractNodesFromSourceRecord(TNode aNode) 
	{
		// get source record nodes and add to nodes list
		List<TNode> nodes = new ArrayList<TNode>();
		if (this.sourceRecord == null) 
		{
			return nodes;
		}
		StringTokenizer st = new StringTokenizer(this.sourceRecord);
		while (st.hasMoreTokens()) 
		{
			String path = st.nextToken().trim();
			if (StringUtils.isEmpty(path))
			{
				continue;
			}
			Path sourceRecordNodePath = Path.parse(path);
			// get node associated with record path
			TNode localNode = aNode.getTNodeRootForInstance().getTNodeOrNull(sourceRecordNodePath);
			if (localNode != null) 
			{
				// if node found, add to the reachable nodes list
				nodes.add(localNode);
			}
		}
		return nodes;
	}

	@Override
	public SchemaNode getInheritedNode() 
	{
		return getSourcePoint();
	}

	@Override
	public Adaptation getLinkedRecord(Adaptation aRecord)
	{
		// Requires step 1 to have run so that tNode is set. The record must belong to the table of
		// tNode.
		if (!aRecord.isTableOccurrence()) 
		{
			throw new IllegalArgumentException("Specified adaptation must be a record.");
		}
		AdaptationTable table = aRecord.getContainerTable();
		if (!tNode.getTableNode().equals(table.getTableNode())) 
		{
			throw new IllegalArgumentException("Specified record must be in the same table as the current node: " + tNode.toStringId());
		}

		NcgNodeContentGetter nodeContentGetter = tNode.getNodeContentGetter();
		return nodeContentGetter.getLinkedRecord(aRecord, tNode);
	}

	public List<TNode> getSourceRecordNodes()
	{
		// Returns the cached list itself, not a copy.
		return sourceRecordNodes;
	}
}
