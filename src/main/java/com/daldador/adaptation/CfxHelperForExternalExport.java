/*
 * Runs an export described by an ExportSpec. checkSpec validates the spec, a serializer is chosen
 * for hierarchical CSV, flat table CSV or XML output, and that serializer writes to the spec's
 * file or stream. A performance entry wraps the write and records the error text when it fails.
 * The class keeps no state and is used through SINGLETON.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.Serializer;
import com.daldador.base.misc.XMLEventWriterInternal;
import com.daldador.base.misc.perf.PerformanceEntry;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.Severity;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.view.hierarchy.actions.HCSVRecursiveSerializer;
import com.valbenia.cce.view.hierarchy.actions.HCSVSerializer;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ExportData;
import com.valbenia.service.ExportImportCSVSpec;
import com.valbenia.service.ExportSpec;
import com.valbenia.service.ExportSpecToCSVForHierarchy;
import com.valbenia.service.OperationException;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class for <i>EBX</i> Export utility.
 */
final class CfxHelperForExternalExport
{
	public static final CfxHelperForExternalExport SINGLETON = new CfxHelperForExternalExport();
	
	private CfxHelperForExternalExport()
	{
	}
	
	protected void doExport(ExportSpec aSpec, CfxExportContext aContext) throws OperationException
	{
		// Passes no event writer; that null reaches only the XML serializer.
		doExport(aSpec, aContext, (XMLEventWriterInternal)null);
	}
	
	protected void doExport(ExportSpec aSpec, CfxExportContext aContext, XMLEventWriterInternal anXmlEventWriter) throws OperationException
	{
		// Validation and serializer creation run outside the try block, so their
		// IllegalStateExceptions reach the caller unwrapped. Only failures while writing are
		// turned into a UowErrorWithUserMessage.
		checkSpec(aSpec);
		
		PerformanceEntry perfEntry = initPerfEntry(aSpec, aContext.getProcedureContext());
		Serializer serializer = createExportSerializer(aSpec, aContext, anXmlEventWriter);
		try
		{
			if (aSpec.getDestinationFile() != null)
			{
				serializer.writeToFile(aSpec.getDestinationFile());
			}
			else
			{
				serializer.writeToStream(aSpec.getDestinationStream(), aSpec.isCloseStreamWhenFinished());
			}
		}
		catch (Exception anEx)
		{
			perfEntry.setErrorMessage(anEx.toString());
			throw new UowErrorWithUserMessage(CompilationMessages.get_Uow_Export_Error(Severity.ERROR, aSpec.toStringInfo()), anEx);
		}
		// Reached only after a successful write, since the catch block rethrows.
		perfEntry.endMeasureAndLog();
	}

	private PerformanceEntry initPerfEntry(ExportSpec aSpec, ProcedureContextImpl aContext)
	{
		PerformanceEntry perfEntry;
		// A spec with CSV settings is measured as a CSV export and anything else as XML. The
		// descriptive info is filled in only when the entry is active.
		if (aSpec.getCSVSpec() != null)
		{
			perfEntry = PerformanceLogHelper.startCSVExport();
		}
		else
		{
			perfEntry = PerformanceLogHelper.startXMLExport();
		}

		if (perfEntry.isActivated())
		{
			perfEntry.setInfo1(aContext.getSession().getTrackingInfo());
			perfEntry.setInfo2(aSpec.toStringInfo());
		}
		return perfEntry;
	}

	private static Serializer createExportSerializer(ExportSpec aSpec, CfxExportContext aContext, XMLEventWriterInternal anXmlEventWriter) throws IllegalArgumentException
	{
		// The hierarchy subtype is tested before isExportToCSV, so a hierarchical CSV spec never
		// reaches the flat CSV path.
		if (aSpec instanceof ExportSpecToCSVForHierarchy)
		{
			return createExportSerializerForHierarchicalCSV(aSpec, aContext);
		}
		else if (aSpec.isExportToCSV())
		{
			return createExportSerializerForSimpleCSV(aSpec, aContext); 
		}
		else
		{
			return new CfxSerializerExternal(aSpec, aContext, anXmlEventWriter);
		}
	}

	private static Serializer createExportSerializerForHierarchicalCSV(ExportSpec aSpec, CfxExportContext aContext)
	{
		ExportSpecToCSVForHierarchy spec = (ExportSpecToCSVForHierarchy)aSpec;
		if (spec.getCurrentMember() == null)
		{
			throw new IllegalStateException("Invalid ExportSpec: a hierarchy node must be defined.");
		}
		
		HMember n = (HMember) spec.getCurrentMember();
		// Precedence makes this (recursive and target) or any descendant level recursive; either
		// case selects the recursive serializer.
		if (n.isRecursive() && n.isTarget() || n.isOneOfDescendantLevelsRecursive())
		{
			return new HCSVRecursiveSerializer(spec, aContext);
		}
		else
		{
			return new HCSVSerializer(spec, aContext);
		}
	}
	
	/**
	 * Walks the chain of child levels starting below level. Level itself is not checked, and a
	 * level with no child returns false.
	 */
	public static boolean isOneOfDescendantLevelsRecursive(DimensionLevel level)
	{
		for (DimensionLevel l = level.getChild(); l != null; l = l.getChild())
		{
			if(l.isRecursive())
			{
				return true;
			}
		}
		return false;
	}
	
	private static Serializer createExportSerializerForSimpleCSV(ExportSpec spec, CfxExportContext context)
	{
		ExportSpec exportData = ExportData.build(spec, context.getProcedureContext());
		Request request = exportData.getRequest();
		if(request == null)
		{
			throw new IllegalStateException("Invalid ExportSpec: no table request is specified.");
		}
		
		// With CSV inheritance enabled, the request is switched to include occulting before the
		// table root node is resolved for the check below.
		if(exportData.getCSVSpec() != null && exportData.getCSVSpec().isInheritanceEnabled())
		{
			request.setIncludeOcculting(true);
		}
		
		TblTable table = request.getTable();
		TNode tableRootNode = table.getTableOccurrenceRootTNode();
		
		// Each requested node must belong to this table before the serializer is built.
		checkRequestSchemaNodes(exportData.getRequestSchemaNodes(), tableRootNode);
		return new CfxCSVSerializer(request, exportData, context);
	}
	
	/**
	 * A null list means no restriction and passes. Otherwise each node is cast to TNode, and its
	 * table node's occurrence root must be the very same object as tableNode.
	 */
	private static void checkRequestSchemaNodes(List<SchemaNode> requestSchemaNodes, TNode tableNode)
	{
		if(requestSchemaNodes == null)
		{
			return;
		}
		
		for (Iterator<SchemaNode> it = requestSchemaNodes.iterator(); it.hasNext();)
		{
			TNode node = (TNode) it.next();
			TNode tn = getTableNodeOrNull(node);
			if(tableNode != tn.getOccurrenceRootNode())
			{
				throw new IllegalStateException("Invalid ExportSpec: a request schema node does not correspond to the request table: " + node.toStringId() + ".");
			}
		}
	}

	/**
	 * Climbs parent links until a table occurrence node is met and returns the container of its
	 * occurrence root; running past the top returns null.
	 */
	private static TNode getTableNodeOrNull(TNode node)
	{
		if(node == null)
		{
			return null;
		}
		if(node.isTableOccurrenceNode())
		{
			return ((TNodeRootForOccurrence)node.getTNodeRoot()).getTNodeContainer();
		}

		return CfxHelperForExternalExport.getTableNodeOrNull(node.getParent());
	}

	private static void checkSpec(ExportSpec spec)
	{
		// When a request is set, any source adaptation that is given must share the request
		// table's dataset reference, compared with !=.
		if(spec.getRequest() != null)
		{
			TblTable reqTable = spec.getRequest().getTable();
			AdaptationReference dstRef = reqTable.getContainerAdaptation().getDatasetReference();
			// The source adaptation may be omitted when a request is set.
			if(spec.getSourceAdaptation() != null && spec.getSourceAdaptation().getDatasetReference() != dstRef)
			{
				throw new IllegalStateException("Invalid ExportSpec: the adaptation source to export must be the same as the table request adaptation. Note that #setSourceAdaptation(Adaptation) can be omitted when #setRequest(Request) has been called.");
			}
		}
		
		if (spec.getSourceAdaptation() == null && spec.getRequest() == null)
		{
			throw new IllegalStateException("Invalid ExportSpec: the adaptation source to export must be defined.");
		}

		// Exactly one destination is required: this check rejects neither, and the next rejects
		// both.
		if (spec.getDestinationFile() == null && spec.getDestinationStream() == null)
		{
			throw new IllegalStateException("Invalid ExportSpec: the destination of export must be defined (either a file or a stream).");
		}

		if (spec.getDestinationFile() != null && spec.getDestinationStream() != null)
		{
			throw new IllegalStateException("Invalid ExportSpec: the destination of export must be either a file or a stream, not both.");
		}

		// Requested nodes are refused when computed values are excluded, and also when a view
		// publication is set.
		if (!spec.isIncludesComputedValues() && spec.getRequestSchemaNodes() != null)
		{
			throw new IllegalStateException("Property includesComputedValues is set to false and requestSchemaNodes is defined. This can be contradictory.");
		}

		if (spec.getViewPublication() != null && spec.getRequestSchemaNodes() != null)
		{
			throw new IllegalStateException("Invalid ExportSpec: the viewPublication and requestSchemaNodes properties are both defined, this is not supported.");
		}
		if (spec.isExportToCSV())
		{
			ExportImportCSVSpec csvSpec = spec.getCSVSpec();
			String lineSeperator = csvSpec.getLineSeparator();
			if (lineSeperator == null || lineSeperator.length() == 0)
			{
				throw new IllegalStateException("For CSV table export, line separator specification is manadatory.");
			}

			// The text delimiter and the field separator must differ: '"' and ',' pass, while ','
			// and ',' fail.
			char delimiter = csvSpec.getTextDelimiter();
			char fieldSeperator = csvSpec.getFieldSeparator();
			if(delimiter == fieldSeperator)
			{
				throw new IllegalStateException("For CSV table export, the field delimiter and the field separator must be differents. ");
			}

			// Only a one-character line separator is compared with the field separator and the
			// text delimiter.
			if (lineSeperator.length() == 1)
			{
				char lineSeperatorChar = lineSeperator.charAt(0);

				if (fieldSeperator == lineSeperatorChar)
				{
					throw new IllegalStateException("For CSV table export, the line separator and the field separator must be differents. ");
				}
				if (delimiter == lineSeperatorChar)
				{
					throw new IllegalStateException("For CSV table export, the line separator and the field delimiter must be differents. ");
				}
			}
		}
	}
}
