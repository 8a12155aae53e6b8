/*
 * Converts a hierarchy dimension, a chain of levels, to an XML string and back. Writing starts at
 * getDimensionExpression: it wraps a recursive tree of levelNode elements in a versioned dimension
 * element, keeps only checked children and serializes the result. Reading starts at
 * getDimensionFromExpression: it parses the string and resolves the first level's table path in
 * the dataset. It then builds the root level with a factory, and setExpressionToDimensionLevel
 * expands levels and checks the children whose step reference matches. removeUncheckedLevels then
 * prunes the tree. Most per-level attributes (renderer, ordering, sorting, predicates) are read
 * and written by HriDimensionLevelSerialization, and the only state is a lazily created shared
 * instance.
 */
package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathPredicateSerializationSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.EncodingUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.Severity;
import com.daldador.boot._ProductInfo;
import com.daldador.core.xml.XmlUtils;
import com.daldador.core.xml.stax.XmlFactory;
import com.daldador.org.jdom2.Document;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Parent;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextOnDataset;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRenderers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This utility class provides methods supporting the HRI dimension
 * serialization to and from an XML data structure embedded in String.
 */
public final class HriDimensionSerialization
{

    /**
     * Written as the version attribute of the root element; none of the parsing methods here read
     * that attribute back.
     */
    private static final String    VERSION                   = "3";

    private static final String    DIMENSION_TOKEN           = "dimension";
    private static final String    VERSION_TOKEN             = "version";
    private static final String    LEVEL_NODE_TOKEN          = "levelNode";
    private static final String    DIMENSION_TABLE_PATH_TOKEN= "dimensionTablePath";
    private static final String    CHILD_LEVELS              = "childLevels";
    
    /**
     * Name of the XML Element containing the reference of the Relation
     */
    public static final String     REFERENCE_TOKEN           = "reference";


    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static HriDimensionSerialization dimensionSerialization;


    private HriDimensionSerialization()
    {

    }


    public static HriDimensionSerialization getInstance()
    {
        if (dimensionSerialization == null)
        {
            dimensionSerialization = new HriDimensionSerialization();
        }
        return dimensionSerialization;
    }

    /**
     * Parses the expression and resolves the first levelNode's dimensionTablePath against the
     * dataset root node. The validation question is then delegated to the dimension node of that
     * table's occurrence root, which receives the whole expression string. An unknown path raises
     * HierarchyException instead of returning a value.
     */
    public Boolean hasBeenValidated(ValueContextOnDataset aDataset, String aHierarchyExpression)
    {
        Document hierarchyDocument = getHierarchyDocument(aHierarchyExpression);

        Element rootLevelElement = hierarchyDocument.getRootElement().getChild(LEVEL_NODE_TOKEN);

        String firstTablePathInSchema = rootLevelElement.getChildText(DIMENSION_TABLE_PATH_TOKEN);

        TNode node = (TNode) aDataset.getDatasetRootNode().getNode(Path.parse(firstTablePathInSchema));

        if (node == null)
            throw new HierarchyException("Unrecognized dimension table path.");

        else
            return node.getOccurrenceRootNode().getDimensionNode().hasBeenValidated(aHierarchyExpression);
    }

    /**
     * The result has the shape dimension(version="3") > levelNode > childLevels > levelNode ...,
     * with one nested levelNode per checked level down the chain.
     */
    public String getDimensionExpression(HriDimensionLevel aDimensionLevelRoot)
    {
        Element dim = new Element(DIMENSION_TOKEN);
        dim.setAttribute(VERSION_TOKEN, VERSION);

        Element rootLevelNodeElement = getElementFromLevelNode(aDimensionLevelRoot);
        dim.addContent(rootLevelNodeElement);

        return getExpressionFromElement(dim);
    }


    /**
     * Child elements are added in a fixed order: dimensionTablePath (only when the level has a
     * table path), reference, label renderer, ordering path, sort criteria, predicate, join
     * predicate, then childLevels. Each optional part is written only when the level holds a value
     * for it.
     */
    public Element getElementFromLevelNode(HriDimensionLevel aLevel)
    {
        Element level = new Element(LEVEL_NODE_TOKEN);

        if (aLevel.getTablePathInSchema() != null)
            addElement(level, DIMENSION_TABLE_PATH_TOKEN, aLevel.getTablePathInSchema().format());

        // Always written, even as an empty element when the step reference is null.
        // setExpressionToDimensionLevel matches this text against each expanded child's last path
        // step.
        addElement(level, REFERENCE_TOKEN, aLevel.getStepReference());

        Element elt = HriDimensionLevelSerialization.getLabelRendereXmlElement(aLevel.getLabelRenderer());
        if (elt!=null)
            level.addContent(elt);

        if (aLevel.getOrderingFieldPath() != null)
            level.addContent(HriDimensionLevelSerialization.getOrderPathXmlElement(aLevel.getOrderingFieldPath()));

        if (aLevel.getLevelSortCriteria() != null)
            level.addContent(HriDimensionLevelSerialization.getSortCriteriaXmlElement(aLevel.getLevelSortCriteria()));


        final XPsPredicateSpec predicateSpec = aLevel.getPredicateSpec();
        if (predicateSpec != null)
            level.addContent(HriDimensionLevelSerialization.getXPathPredicateXmlElement(predicateSpec));

        // A join predicate is serialized with the table it applies to. A recursive level uses its
        // own join table; any other level uses the join table of its next level.
        final XPsPredicateSpec jointPredicateSpec = aLevel.getJoinPredicateSpec();
        if (jointPredicateSpec != null)
        {
            //The serialization needs the table on which the joint is defined
            AdaptationTable jointTableToUse;
            if(aLevel.isRecursive()){
                jointTableToUse = aLevel.getJoinTableIfAny();
            }else{
                jointTableToUse = aLevel.getNextLevel().getJoinTableIfAny();
            }
            level.addContent(HriDimensionLevelSerialization.getXPathJoinPredicateXmlElement(jointPredicateSpec, jointTableToUse));
        }
        

        // childLevels is always present, so a reader that finds it empty knows the chain ends
        // here.
        Element children = new Element(CHILD_LEVELS);
        level.addContent(children);
        Iterator<HriDimensionLevel> it = aLevel.getChildrenIterator();
        
        while (it.hasNext())
        {
        	HriDimensionLevel child = it.next();
        	// Unchecked children are skipped, so only the selected branch of the tree is written.
        	if(!child.getState().isChecked())
        		continue;
            children.addContent(getElementFromLevelNode(child));
        }
        return level;
    }


    /**
     * Same as getDimensionFromExpression, but the hidden-permission check in
     * extractLevelAttributes is turned off.
     */
    public HriDimensionLevel getDimensionFromExpressionWithoutCheckingPermission(DstDatasetWithContentType anInstance, Session aSession, String anExpressionString) throws HierarchyException
    {
      return getDimensionFromExpression(anInstance, aSession, anExpressionString, false);
    }
    
    public HriDimensionLevel getDimensionFromExpression(DstDatasetWithContentType anInstance, Session aSession, String anExpressionString) throws HierarchyException
    {
      return getDimensionFromExpression(anInstance, aSession, anExpressionString, true);
    }
    
    /**
     * Rebuilds the dimension from the first levelNode, then removeUncheckedLevels keeps only the
     * first checked child at each level. The root level is returned even when no child matched the
     * expression; in that case the unchecked states decide what is pruned.
     */
    public HriDimensionLevel getDimensionFromExpression(DstDatasetWithContentType anInstance, Session aSession, String anExpressionString, boolean isCheckPermission) throws HierarchyException
    {
        HriDimensionLevel dim = getLevelNodeFromExpression(anInstance,
                               aSession,
                               getHierarchyDocument(anExpressionString).getRootElement().getChild(LEVEL_NODE_TOKEN), isCheckPermission) ;
        dim.removeUncheckedLevels();
        return dim;
    }


    /**
     * The root is built from the schema tree of the table named in the element, and the expression
     * is then applied to it recursively. Only the root level is returned, whatever the recursion
     * finds.
     */
    public HriDimensionLevel getLevelNodeFromExpression(DstDatasetWithContentType anInstance, Session aSession, Element anElement, boolean isCheckPermission)
    throws HierarchyException
    {
        TNodeRootForOccurrence hierarchyTree =
            getHrsDimensionLevel(anInstance, anElement).getTableNode().getOccurrenceRootNode();

        HriDimensionFactory hdf = new HriDimensionFactory(hierarchyTree, anInstance);
        HriDimensionLevel rootLevel = hdf.buildLevelRoot();
        // Lets a ternary intermediate level count as a dimension root (see
        // isCandidateToBeADimensionRoot), so the factory is allowed to expand it while the
        // expression is being applied.
        rootLevel.setAllowIncompleteTernaryJointLink(true);
        
        setExpressionToDimensionLevel(rootLevel, hdf, anInstance, aSession, anElement, isCheckPermission);
        return rootLevel;
    }

    /**
     * Resolves dimensionTablePath in the dataset and builds the schema-side dimension root with
     * its first level. An unknown path throws HierarchyException.
     */
    private HrsDimensionLevel getHrsDimensionLevel(DstDatasetWithContentType anInstance, Element anElement)
    {
        String tablePathInSchema = anElement.getChildText(DIMENSION_TABLE_PATH_TOKEN);

        TNode node= ((TNode) anInstance.getDatasetRootNode().getNode(Path.parse(tablePathInSchema)));
        if (node == null)
        {
            throw new HierarchyException("Unrecognized dimension table path");
        }
        
        return node.getOccurrenceRootNode().getDimensionNode().buildDimensionTreeRootAndFirstLevel(anInstance);
    }

    /**
     * The call to hdf.expandLevel(hdl) will generate a table containing
     * all dimensions levels (as TreeNode->Level) available.
     * Then we try to filter it thanks to extractLevelAttributes.
     * If the filter is too rude (no children), this level is not valid
     * and null is returned.
     */
    public HriDimensionLevel setExpressionToDimensionLevel(
    		HriDimensionLevel hdl, 
    		HriDimensionFactory hdf,
            DstDatasetWithContentType anInstance,
            Session aSession,
            Element anElement,
            boolean isCheckPermission)
    throws HierarchyException
    {
        // Attributes are applied before the early return, so even the last level in the chain
        // receives its renderer, predicates and sorting.
        extractLevelAttributes(hdl, anInstance, anElement,  aSession, isCheckPermission);
        Element childrenElement = anElement.getChild(CHILD_LEVELS);

        //Only a single serialized child level is followed; otherwise the level is kept as is
        if (childrenElement == null || childrenElement.getChildren().size() != 1)
        	return hdl;
        // Only the first serialized child element is used; its reference selects which expanded
        // child levels are candidates.
        Element levelNodeChild = childrenElement.getChildren().get(0);
        final String childLevelReference = levelNodeChild.getChildText(REFERENCE_TOKEN);
        List<HriDimensionLevel> checkedChildLevels = new ArrayList<HriDimensionLevel>();
        
        //The level is expanded after its attributes are extracted, so that its filter is used to build the children
        hdf.expandLevel(hdl);
        List<HriDimensionLevel> allChildLevels = hdl.getChildren();
        Iterator<HriDimensionLevel> itChild = allChildLevels.iterator();
        // Every expanded child is checked or unchecked according to its step, because
        // HriDimensionStep.match accepts both the format and format_v2 spellings of the reference.
        // Several children may match the same reference.
        while(itChild.hasNext()){
        	HriDimensionLevel childLevel = itChild.next();
        	if(!childLevel.getPath().getLastStep().match(childLevelReference)){
                childLevel.getState().setChecked(false);
        		continue;
        	}
            childLevel.getState().setChecked(true);
        	checkedChildLevels.add(childLevel);
        }

        // No child carries the serialized reference, so the expression cannot continue from this
        // level.
        if(checkedChildLevels.size() == 0)
        	return null;

        //Try each matching child level until one of them accepts the rest of the expression
        Iterator<HriDimensionLevel> itCheckedLevels = checkedChildLevels.iterator();
        // Backtracking: each matching child is tried in turn with the child element. The first
        // non-null result is returned; that result is the deepest level reached, not this level.
        while(itCheckedLevels.hasNext()){
        	HriDimensionLevel childFinallyChecked = itCheckedLevels.next();
        	HriDimensionLevel foundFilteredAdaptation = setExpressionToDimensionLevel(childFinallyChecked, hdf, anInstance, aSession, levelNodeChild, isCheckPermission);
        	if(foundFilteredAdaptation == null){
        		//The expression is invalid for this child, try the next one
        		childFinallyChecked.getState().setChecked(false);
        		continue;
        	} else {
        		return foundFilteredAdaptation;
        	}
        }
        //No matching child level accepted the expression
        return null;
    }

    /**
     * Try to pick up all filtering attributes for this level.
     * If there are some problems (ie levels not found)
     * we will not stop the processus but we will only set
     * expression parsing relative values "null".
     * But if we have a securityPermission problem, we should stop.
     */
    private void extractLevelAttributes(HriDimensionLevel level, DstDatasetWithContentType instance, Element element, Session aSession, boolean isCheckPermission)
    {

        // Permission checks and level.check need a session; with a null session the level is only
        // filled from the XML.
        if (aSession != null)
        {
        	/* It is better to stop loading the dimension, it's a
	           security problem...*/
        	if(isCheckPermission)
            	if (level.getAccessPermission(aSession).isHidden())
            	{
                	// The cast requires the session to be a SessionImpl, because the display
                	// policy it provides is used for the error label.
                	DisplayPolicy policy = ((SessionImpl) aSession).getDisplayPolicy();
                	throw new HierarchyException(
                		CompilationMessages.get_Hierarchy_Dimension_AccessPermission(
                			Severity.ERROR, level.getLabel(policy)));
            	}
            
            level.check(aSession);
        }

        // Renderer and predicates need the table schema node, both to resolve paths and to build
        // the XPath context, so they are skipped for levels without a table.
        TNode containerNode = (TNode) level.getTableSchemaNode();
        if (containerNode != null)
        {
            //Label renderer
            UILabelRendererForHierarchy original = level.getLabelRenderer().getSpecificHierarchyLabelRendererOrNull();
            UILabelRenderers labelRenderer= HriDimensionLevelSerialization.getLabelRenderer(containerNode, element, original);
            if (labelRenderer != null)
                level.setLabelRenderer(labelRenderer);

            
            // Predicate spec
            XPsSpecContext context = new XPsSpecContext(containerNode);
            XPsPredicateSpec predicate = HriDimensionLevelSerialization.createPredicateSpecFromXmlElement(element, context);
            // Set even when null, which clears any predicate that the level held before.
            level.setPredicateSpec(predicate);

            XPsPredicateSpec jointPredicate = HriDimensionLevelSerialization.createJoinPredicateSpecFromXmlElement(element, instance);
            level.setJoinPredicateSpec(jointPredicate);
        }
        
        // Order path
        Path orderPath = HriDimensionLevelSerialization.createOrderPathFromXmlElement(element);
        // Ordering path and sort criteria are always overwritten, with null when the element has
        // none.
        level.setOrderingFieldPath(orderPath);

        // Sort criteria
        RequestSortCriteria sortCriteria =
            HriDimensionLevelSerialization.createSortCriteriaFromXmlElement(element);
        level.setLevelSortCriteria(sortCriteria);

    }


    protected String getExpressionFromElement(Element element) throws HierarchyException
    {
        try (ByteArrayOutputStream sos = new ByteArrayOutputStream())
        {
            // Writes the element into memory, together with the generated-by label and time, then
            // converts the buffered bytes to a String.
            XmlUtils.write(element, new BufferedOutputStream(sos), true, new XPathPredicateSerializationSpec(_ProductInfo.getGeneratedByLabelAndTime()));
            return EncodingUtils.byteArrayOutputStreamToString(sos);
        }
        catch (EbxRuntimeException anEx)
        {
            throw new HierarchyException("Error occurs when serializing a levelNode: " + anEx.getMessage());
        }
        catch (IOException anEx)
        {
            throw new HierarchyException("IO Error occurs when serializing a levelNode: " + anEx.getMessage());
        }
    }

    
    /**
     * Any failure while reading or parsing is rethrown as HierarchyException carrying the cause's
     * message.
     */
    protected static Document getHierarchyDocument(String anExpressionString) throws HierarchyException
    {
        try (InputStream in = EncodingUtils.stringToByteArrayInputStream(anExpressionString))
        {
            return XmlFactory.newDocument(in);
        }
        catch (Exception anEx)
        {
            throw new HierarchyException("Error occurs when deserializing a levelNode: " + anEx.getMessage());
        }
    }


    /**
     * The element is always added; a null value leaves it empty instead of omitting it.
     */
    private void addElement(Parent aParent, String aToken, String aValue)
    {
        Element e = new Element(aToken);
        if (aValue != null)
            e.setText(aValue);
        aParent.addContent(e);
    }


}
