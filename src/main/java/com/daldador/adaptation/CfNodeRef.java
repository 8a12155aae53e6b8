/*
 * Identifies a schema node inside a dataset as the subject of a validation report item, holding
 * its path in the adaptation, an XPath string and, for tables, an optional record selection.
 * Instances built with an XPath predicate filter or a primary key filter are table references: the
 * private constructor prepares a Request over the table, which getRecords and
 * isItemRelatedToRecord reuse. The other instances address a dataset or node and carry no request.
 * The dataset is looked up on demand through the stored home and key, so getAdaptation and
 * getAdaptationTable may yield null. copySubjectToHome rebuilds the reference against another
 * home.
 */
package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.adaptation.xpath.filters.PrimaryKeyFilter;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.BootException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.Step;
import com.valbenia.service.ValidationReportItemSubject;
import com.valbenia.service.ValidationReportItemSubjectForAdaptation;
import com.valbenia.service.ValidationReportItemSubjectForTable;
import com.valbenia.service.ValidationReportItemSubjectTNodeAware;

@EBXInternalAPI
public final class CfNodeRef implements ValidationReportItemSubjectForAdaptation, ValidationReportItemSubjectForTable, ValidationReportItemSubjectTNodeAware
{
	/**
	 * Both contentKey and home stay null when the first two constructors receive null content or
	 * dataset.
	 */
	private final AdaptationName contentKey;
    private final TNode tnode;
    private final Path pathInAdaptation;
    private final String xpathExpression;
    private final AdaptationHome home;
    /**
     * The public constructors set at most one of these two filters; the XPath predicate takes
     * precedence wherever both are checked.
     */
    private final XPathPredicateFilter xpathPredicateOfRecords;
    /**
     * Built once at construction, and only when a filter is present and the table resolves at that
     * moment; otherwise null for the object's lifetime.
     */
    private final Request xpathPredicateRequest;
    private final PrimaryKeyFilter primaryKeyFilter;


    public CfNodeRef(Path nodePath, TNode aTNode, CfContent content)
    {
    	this.tnode    			   = aTNode;
    	// Must be assigned before getPathInAdaptation() is called in the branches below, which
    	// read this field.
    	this.pathInAdaptation 	   = nodePath;
        xpathPredicateOfRecords = null;
        xpathPredicateRequest = null;
        primaryKeyFilter = null;

        if (content != null)
        {
        	this.contentKey      = content.getKey();
        	this.home            = content.getHome();
        	if (aTNode.isTableOccurrenceNode())
        	{
        		// For a table occurrence node the XPath is the content's own XPath followed by the
        		// node path converted with 1-based indexes; other nodes use the formatted path
        		// alone.
        		this.xpathExpression = content.toXPathExpressionAsString() + toXPathExpression(nodePath);
        	}
        	else
        	{
        		this.xpathExpression = getPathInAdaptation().format();
        	}
        }
        else
        {
        	this.contentKey      = null;
        	this.home            = null;
        	if (aTNode.isTableOccurrenceNode())
        	{
        		this.xpathExpression = nodePath.format();
        	}
        	else
        	{
        		this.xpathExpression = getPathInAdaptation().format();
        	}
        }
    }


	/**
	 * Same derivation as the CfContent constructor, taking the key from the dataset reference and
	 * the home from its dataspace.
	 */
	public CfNodeRef(Path nodePath, TNode aTNode, DstDataset aDataset)
	{
		this.tnode = aTNode;
		this.pathInAdaptation = nodePath;
		xpathPredicateOfRecords = null;
		xpathPredicateRequest = null;
		primaryKeyFilter = null;

		if (aDataset != null)
		{
			this.contentKey = aDataset.getReference();
			this.home = aDataset.getDataspace();
			if (aTNode.isTableOccurrenceNode())
			{
				this.xpathExpression = aDataset.toXPathExpressionAsString() + toXPathExpression(nodePath);
			}
			else
			{
				this.xpathExpression = getPathInAdaptation().format();
			}
		}
		else
		{
			this.contentKey = null;
			this.home = null;
			if (aTNode.isTableOccurrenceNode())
			{
				this.xpathExpression = nodePath.format();
			}
			else
			{
				this.xpathExpression = getPathInAdaptation().format();
			}
		}
	}

	
    /**
     * Converts a path in the adaptation to an XPath expression, with 1-based indexes.
     */
	public static String toXPathExpression(Path aPathInAdaptation)
	{
		 // Each step is prefixed with '/', and indexed steps get their index plus one in brackets,
		 // so a step b with index 2 becomes "/b[3]". A path with no steps yields an empty string.
		 Step[] steps = aPathInAdaptation.getSteps();
		 StringBuilder buffer = new StringBuilder();
		 for (int i = 0; i < steps.length; ++i)
		 {
			  Step step = steps[i];
			  buffer.append("/");
			  if (step.isIndexed())
			  {
				  // XPath indexes start at 1.
				  int xPathIndex = step.getIndex() + 1;
				  String xPathStep = step.toStepWithoutIndex().format();
				  buffer.append(xPathStep).append('[').append(xPathIndex).append(']');
			  }
			  else
			  {
				  buffer.append(step.format());
		  }
		 }
		 return buffer.toString();
	}


    public CfNodeRef(TNode aTNode, CfContent content)
    {
        this(aTNode.getPathInAdaptation(), aTNode, content);
    }

    // No xpath predicate specified => the reference to table contains all records.
    CfNodeRef(CfContent content)
    {
        this(Path.ROOT, content.getTNode(), content);
    }

    /**
     * Unlike the content-based constructors, the XPath here is only the node's formatted path,
     * with no content prefix.
     */
    public CfNodeRef(TNode aTNode, CfContent content, XPathPredicateFilter xpathPredicateOfRecords)
    {
        this(content.getKey(), content.getHome(), aTNode, aTNode.getPathInAdaptation(), aTNode.getPathInAdaptation()
                .format(), xpathPredicateOfRecords, null);
    }


    public CfNodeRef(TNode aTNode, DstDataset aDataset, XPathPredicateFilter xpathPredicateOfRecords)
    {
        this(aDataset.getReference(), aDataset.getDataspace(), aTNode, aTNode.getPathInAdaptation(),
                aTNode.getPathInAdaptation().format(), xpathPredicateOfRecords, null);
    }

    /**
     * Shared by the filter constructors and copySubjectToHome; the resulting XPath expression is
     * taken as given.
     */
    private CfNodeRef(AdaptationName aContentKey,
            AdaptationHome aTargetHome,
            TNode aTnode, Path pathInAdaptation, String xpathExpression, XPathPredicateFilter xpathPredicateOfRecords,
            PrimaryKeyFilter aFilter)
    {
        this.contentKey = aContentKey;
        this.home = aTargetHome;
        this.tnode = aTnode;
        this.pathInAdaptation = pathInAdaptation;
        this.xpathExpression = xpathExpression;
        this.primaryKeyFilter = aFilter;
        this.xpathPredicateOfRecords = xpathPredicateOfRecords;
        // Must run after every other field is set, because createRecordRequest reads the filters
        // and, through getAdaptationTable, home, contentKey and tnode.
        this.xpathPredicateRequest = createRecordRequest();
        if (aContentKey != null && getAdaptation() != null)
        {
	        CfContent content = AdaptationBridge.toCfContent(getAdaptation());
	        String contentPath = content.getTNode().getPathInSchema().format();
	        String tnodePath = this.tnode.getPathInSchema().format();
	        // Checks that the node's schema path lies under the schema path of the content's root
	        // node; only evaluated when assertions are enabled.
	        assert (tnodePath.startsWith(contentPath));
        }
    }


    public CfNodeRef(TNode aTNode, CfContent content, PrimaryKeyFilter filter)
    {
        this(content.getKey(), content.getHome(), aTNode, aTNode.getPathInAdaptation(), aTNode.getPathInAdaptation()
                .format(), null, filter);
    }


    public CfNodeRef(TNode aTNode, DstDataset aDataset, PrimaryKeyFilter filter)
    {
        this(aDataset.getReference(), aDataset.getDataspace(), aTNode, aTNode.getPathInAdaptation(), aTNode
                .getPathInAdaptation().format(), null, filter);
    }


    public CfContent lookupContent(AdaptationHome aHome)
    {
    	// Searches the supplied home with the stored key only; the stored home plays no part here.
    	return aHome.findContentOrNull(contentKey);
    }

    @Override
    public TNode getTNode()
    {
        return this.tnode;
    }

    @Override
    public String toString()
    {
        OToString oto = new OToString(this);
        toStringDetail(oto);
        return oto.finishWithHashCode();
    }

    private void toStringDetail(OToString oto)
    {
        oto.appendItem(toXPathExpression());
    }

    @Override
    public Path getPathInAdaptation()
    {
        return pathInAdaptation;
    }

    public String toXPathExpression()
    {
        return this.xpathExpression;
    }

    public AdaptationName getKey()
    {
        return this.contentKey;
    }

    @Override
    public SchemaNode getSchemaNode()
    {
        return this.tnode;
    }

    public ValidationReportItemSubject copySubjectToHome(AdaptationHome aTargetHome)
    {
        // Returns this when no target is given, or when the target is the same instance (identity
        // check); otherwise a new reference, whose constructor rebuilds the record request against
        // the new home.
        if (aTargetHome == null)
        {
            return this;
        }
        if (home == aTargetHome)
        {
            return this;
        }
        return new CfNodeRef(contentKey, aTargetHome, tnode, pathInAdaptation, xpathExpression,
                xpathPredicateOfRecords, primaryKeyFilter);
    }


    @Override
    public Adaptation getAdaptation()
    {
        // A missing home and a BootException from the lookup both yield null instead of an error.
        if (home == null)
        {
            return null;
        }
        try
        {
            return home.findAdaptationOrNull(contentKey);
        }
        catch (BootException ex)
        {
            return null;
        }
    }


    private Request createRecordRequest()
    {
        // Returns null when there is no filter or when the table cannot be resolved; otherwise the
        // request includes occulting records and uses the XPath filter in preference to the
        // primary key filter.
        AdaptationFilter filter = null;
        if (xpathPredicateOfRecords != null)
        {
            filter = xpathPredicateOfRecords;
        }
        else if (primaryKeyFilter != null)
        {
            filter = primaryKeyFilter;
        }
        else
        {
            return null;
        }
        AdaptationTable table = getAdaptationTable();
        if (table == null)
        {
            return null;
        }
        Request request = table.createRequest();
        request.setIncludeOcculting(true);
        request.setSpecificFilter(filter);
        return request;
    }

    // Return null if filter is null.
    @Override
    public RequestResult getRecords()
    {
        // Each call executes the prepared request again, returning a fresh result.
        if (this.xpathPredicateRequest == null)
        {
            return null;
        }
        return this.xpathPredicateRequest.execute();
    }


    // Return null if filter is null.
    @Override
    public String getXPathPredicateOfRecords()
    {
        if (this.xpathPredicateOfRecords != null)
        {
            return xpathPredicateOfRecords.toXPathExpression();
        }
        else if (this.primaryKeyFilter != null)
        {
            // A primary key filter is rendered by converting it to an XPath predicate with the
            // table's primary key specification; null is returned when the table or the conversion
            // is unavailable.
            TblTable adaptationTable = getAdaptationTable();
            if (adaptationTable == null)
            {
                return null;
            }
            XPathPredicateFilter filter = XPathPredicateFactory.buildXPathPredicate(primaryKeyFilter,
                    adaptationTable.getPrimaryKeySpecObject());
            if (filter == null)
            {
                return null;
            }
            return filter.toXPathExpression();
        }
        return null;
    }


    public boolean isItemRelatedToRecord(CfOccurrence row)
    {
        // Only table references may be asked; any other reference raises IllegalStateException.
        if (!isTableNodeRef())
        {
            throw new IllegalStateException(
                    "Should not be called, current node ref is not associated to a constraint on table.");
        }
        if (this.xpathPredicateRequest.containsRow(
                false, false,
                row))
        {
            return true;
        }
        return false;
    }


    @Override
    public TblTable getAdaptationTable()
    {
        // Table access is restricted to table references; the table is the value of the node in
        // the dataset's content, cast to TblTable.
        if (!isTableNodeRef())
        {
            throw new IllegalStateException("Current node ref is not associated to a constraint on set.");
        }
        Adaptation adaptation = getAdaptation();
        if (adaptation == null)
        {
            return null;
        }
        return (TblTable) AdaptationBridge.toCfContent(adaptation).getValueForTerminalNode(this.tnode);
    }

    public String format()
    {
        // Non-table references format as their XPath; a table reference at /root/t with predicate
        // P gives "In table '/root/t' - Selection xpath P", and without a predicate stops after
        // the closing quote.
        if (!isTableNodeRef())
        {
            return toXPathExpression();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("In table '");
        sb.append(this.getPathInAdaptation().format());
        sb.append("'");
        String predicate = getXPathPredicateOfRecords();
        if (predicate != null)
        {
            sb.append(" - Selection xpath "
                    + predicate);
        }
        return sb.toString();
    }

    public boolean isTableNodeRef()
    {
    	 // A reference counts as a table reference exactly when one of the two filters is set.
    	 if (this.xpathPredicateOfRecords != null)
         {
             return true;
         }
         return primaryKeyFilter != null;
    }


    public PrimaryKeyFilter getPrimaryKeyFilter()
    {
        return this.primaryKeyFilter;
    }

    /**
     * Same precedence as createRecordRequest: the XPath predicate, else the primary key filter,
     * which may be null.
     */
    protected AdaptationFilter getRecordFilter()
    {
        if (this.xpathPredicateOfRecords != null)
        {
            return xpathPredicateOfRecords;
        }
        return getPrimaryKeyFilter();
    }

    @Override
    public boolean isTableSubject()
    {
        return isTableNodeRef();
    }

    @Override
    public boolean isDatasetOrRecordSubject()
    {
        // Always the negation of isTableSubject, so every reference is exactly one of the two
        // kinds.
        return !isTableNodeRef();
    }
}
