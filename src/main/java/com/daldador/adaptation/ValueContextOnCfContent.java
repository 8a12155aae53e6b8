/*
 * Gives value and schema lookups a movable cursor over a CfContent, made of a current content, a
 * current schema node and an optional array of occurrence positions. Value reads are delegated to
 * the current content, with relative paths resolved against getCurrentPath, which combines the
 * current node's path in the adaptation with the positions array. Callers move the cursor with
 * setCurrentAdaptation, setCurrentContent, setCurrentNode and setCurrentPosition, and the
 * constructors that take a content set both content and node from it. The no-argument and
 * protected constructors leave content and node unset, so both must be set before any getter that
 * reads them is used.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.PathHelper;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.SchemaNode;

@EBXInternalAPI
public class ValueContextOnCfContent extends ValueContextAbstract
{
	/**
	 * Default interpretation of absolute paths passed to getValue(Path); it is fixed at
	 * construction.
	 */
	private final boolean absolutePathBeginsAtOccurrenceRoot;
	private CfContent currentContent;
	private TNode currentNode;
	/**
	 * One slot per path depth, holding an occurrence index or -1. It is null when built through
	 * the no-argument or content-taking constructors.
	 */
	private final int[] currentPositions;

	public ValueContextOnCfContent()
	{
		this(false, (int[]) null);
	}

	public ValueContextOnCfContent(Adaptation anAdaptation)
	{
		this(AdaptationBridge.toCfContent(anAdaptation));
	}

	ValueContextOnCfContent(CfContent aContent)
	{
		this(false, aContent);
	}

	public ValueContextOnCfContent(boolean absolutePathBeginsAtOccurrenceRoot, CfContent aContent)
	{
		this(absolutePathBeginsAtOccurrenceRoot, (int[]) null);
		setCurrentContent(aContent);
		setCurrentNode(aContent.getTNodeOrNull());
	}

	protected ValueContextOnCfContent(boolean absolutePathBeginsAtOccurrenceRoot, int[] positions)
	{
		this.absolutePathBeginsAtOccurrenceRoot = absolutePathBeginsAtOccurrenceRoot;
		this.currentPositions = positions;
	}

	public final Object getValueForTerminalNodeInThisOrContainerContent(TNode aNode) throws PathAccessException
	{
		return this.currentContent.getValueForTerminalNodeInThisOrContainerContent(aNode);
	}

	public final Object getValueForTerminalNode(boolean isInternalIccValue, TNode aNode)
	{
		return this.currentContent.getValueForTerminalNode(isInternalIccValue, aNode);
	}

	public final Object getValue(Path aPath) throws PathAccessException
	{
		return this.getValue(aPath, this.absolutePathBeginsAtOccurrenceRoot);
	}

	private Object getValue(Path aPath, boolean interpretAbsolutePathAsOccurrenceRoot) throws PathAccessException
	{
		// The current path is recomputed on each call, so position changes made since the last
		// read take effect.
		return this.currentContent.getValueWithFullPathResolution(aPath, getCurrentPath(), interpretAbsolutePathAsOccurrenceRoot);
	}

	public final SchemaNode getNode(Path aPath) throws PathAccessException
	{
		return getNode().getNode(aPath);
	}

	@Override
	public final Object getValue() throws PathAccessException
	{
		return getValue(Path.SELF);
	}

	@Override
	public Schema getSchema()
	{
		return this.currentNode.getSchema();
	}

	public final TNode getCurrentTNode()
	{
		return this.currentNode;
	}

	public final SchemaNode getNode()
	{
		return this.currentNode;
	}

	public final void setCurrentNode(TNode aNode)
	{
		this.currentNode = aNode;
	}

	public final void setCurrentPosition(int occurrenceIndex, TNode tnode)
	{
		// The slot is the node's path depth minus one: a node whose path in the adaptation has
		// size 3 writes its index into slot 2.
		this.currentPositions[tnode.getPathInAdaptation().getSize() - 1] = occurrenceIndex;
	}

	public final void setCurrentPosition_reset(TNode tnode)
	{
		// Stores -1 in the same slot that setCurrentPosition uses for this node.
		this.currentPositions[tnode.getPathInAdaptation().getSize() - 1] = -1;
	}

	public final AdaptationHome getHome()
	{
		return currentContent.getHome();
	}

	public final void setCurrentAdaptation(Adaptation anAdaptation)
	{
		final CfContent aContent = AdaptationBridge.toCfContent(anAdaptation);
		this.setCurrentContent(aContent);
		// The node is taken from the new content, so any previously set node is replaced, possibly
		// by null.
		this.setCurrentNode(aContent.getTNodeOrNull());
	}

	public final void setCurrentContent(CfContent aContent)
	{
		this.currentContent = aContent;
	}

	public final TNode getTNode(Path aPath)
	{
		return this.currentNode.getTNode(aPath);
	}

	public final Path getCurrentPath()
	{
		final Path pathInAdaptation = this.currentNode.getPathInAdaptation();
		return PathHelper.getPathWithPositions(pathInAdaptation, this.currentPositions);
	}

	public final Adaptation getAdaptationInstance()
	{
		return this.currentContent.getAdaptationInstance();
	}

	public final TblTable getAdaptationTable()
	{
		return this.currentContent.getContainerTable();
	}

	public final CfContent getCurrentContent()
	{
		return this.getCurrentContent(false);
	}

	private final CfContent getCurrentContent(boolean canReturnNull)
	{
		CfContent content = this.currentContent;
		// A deleted content is swapped for its up-to-date version and the field is updated, so
		// later calls skip the lookup. Null is returned only when that lookup yields null.
		if (content.isDeleted())
		{
			final CfContent upToDateContent = content.getUpToDateContent(canReturnNull);
			if (upToDateContent == null)
			{
				return null;
			}
			this.currentContent = upToDateContent;
		}
		return this.currentContent;
	}
	
	public final String toString()
	{
		return new OToString(this).appendItem(this.currentNode.toStringId())
				.appendItem(this.currentContent.toStringId()).finishWithHashCode();
	}
}
