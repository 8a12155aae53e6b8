package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.adaptation.RequestSortCriteriaBridge;
import com.daldador.adaptation.RequestSortCriterion;
import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.org.jdom2.Element;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.ui.UILabelRendererExpression;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UILabelRenderers;
import com.valbenia.ui.UILabelRenderersHelper;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * This class manages the serialization and the deserialization of a <code>HrsDimensionLevel</code> object. Each token
 * value is detailed on the construction methods.
 * 
 */
final class HriDimensionLevelSerialization {

    // *************************************************************************
    // XML serialization : tokens
    // *************************************************************************

    // Token to store DimensionLevel information
    public static final String LABEL_RENDERER_TOKEN = "labelRenderer";

    /**
     * Written as the locale value of the default expression. The reader checks for it before
     * parsing a locale.
     */
    private static final String LABEL_RENDERER_DEFAULT_LOCALE_TOKEN = "default";

    /**
     * Name of each per-locale child. The reader treats every child of the label renderer element
     * as one of these, whatever its name.
     */
    private static final String LABEL_RENDERER_LOCALIZED_EXPRESSIONS_TOKEN = "labelRendererLocalizedExpressions";

    private static final String LABEL_RENDERER_LOCALE_TOKEN = "locale";

    private static final String LABEL_RENDERER_EXPRESSION_TOKEN = "expression";

    private static final String XPATH_PREDICATE_TOKEN = "predicate";

    private static final String XPATH_JOIN_PREDICATE_TOKEN = "joinPredicate";

    /**
     * Its value has the form dataspaceName:datasetName:tablePath.
     */
    private static final String XPATH_JOIN_TABLE = "joinTable";

    private static final String ORDER_PATH_TOKEN = "orderPath";

    private static final String SORT_CRITERIA_TOKEN = "sortCriteria";

    // Sort criteria
    public static final String ASCENDING_SORT_FLAG = "ASC";

    /**
     * When reading, any flag other than exactly "ASC" is taken as descending.
     */
    public static final String DESCENDING_SORT_FLAG = "DESC";

    /**
     * Criteria are joined with ";" and each path is joined to its flag with ":", for example
     * "/a:ASC;/b:DESC". Both are used with String.split, which takes a regular expression, and
     * neither character is special there.
     */
    public static final String SEPARATOR_CRITERION = ";";

    public static final String SEPARATOR_SORTORDER = ":";

    // *************************************************************************
    // XPath predicate
    // *************************************************************************
    /**
     * Returns a XPath predicate as an XML element. This element has the string value of the predicate expression. If
     * the predicate is <code>null</code>, <code>null</code> is returned.
     * 
     * @param predicateSpec
     *            the predicate to pass through serialization.
     * @return the XML element containing the XPath expression associated to the predicate.
     */
    public static Element getXPathPredicateXmlElement(XPsPredicateSpec predicateSpec) {

        if (predicateSpec == null) {
            return null;
        }

        Element element = new Element(XPATH_PREDICATE_TOKEN);
        element.setText(predicateSpec.toXPathExpression());
        return element;
    }

    /**
     * Returns a XPath join predicate as an XML element. This element has a predicate sub-element and a joinTable
     * sub-element. If the predicate is <code>null</code>, <code>null</code> is returned.
     * 
     * @param predicateSpec
     *            the predicate to pass through serialization.
     * @return the XML element containing the XPath expression associated to the join predicate and to the joinTable.
     */
    public static Element getXPathJoinPredicateXmlElement(XPsPredicateSpec predicateSpec, AdaptationTable joinTable) {

        if (predicateSpec == null) {
            return null;
        }

        // joinTable must not be null whenever predicateSpec is not null.
        AdaptationReference adaptationReference = joinTable.getContainerAdaptation().getTreeReference();
        HomeKey homeKey = joinTable.getContainerAdaptation().getHome().getKey();

        Element element = new Element(XPATH_JOIN_PREDICATE_TOKEN);
        addElement(element, XPATH_PREDICATE_TOKEN, predicateSpec.toXPathExpression());
        addElement(element, XPATH_JOIN_TABLE, getJoinTableStringValue(joinTable, adaptationReference, homeKey));

        return element;
    }

    private static String getJoinTableStringValue(AdaptationTable joinTable, AdaptationReference adaptationReference,
            HomeKey homeKey) {
        // For example, dataspace "B", dataset "ds" and table "/root/t" give "B:ds:/root/t". The
        // reader splits on ":", so a name containing ":" does not give three parts and reads back
        // as null.
        return homeKey.getName() + ":" + adaptationReference.getStringName() + ":" + joinTable.getTablePath().format();
    }

    /**
     * Creates a predicate object from an XML element returned by <code>getXPathPredicateXmlElement(Predicate)</code>.
     * 
     * @param element
     *            the XML element.
     * @param context
     *            the context in which the predicate will be used.
     * @return the predicate <code>Predicate</code> object.
     * @throws PathAccessException
     *             if it fails creating the <code>Predicate</code>.
     * @throws MalformedXPathPredicateException
     *             if the predicate is not a valid XPath.
     * @see #getXPathPredicateXmlElement(XPsPredicateSpec)
     */
    public static XPsPredicateSpec createPredicateSpecFromXmlElement(Element element, XPsSpecContext context)
            throws PathAccessException, MalformedXPathPredicateException {
        // A missing child and an empty text both give null.
        String predicateExpression = element.getChildText(XPATH_PREDICATE_TOKEN);
        if (StringUtils.isEmpty(predicateExpression)) {
            return null;
        } else {
            return (XPsPredicateSpec) XPsSpec.deserialize(predicateExpression, context);
        }
    }

    /**
     * Creates a predicate object from an XML element returned by
     * <code>getXPathJoinPredicateXmlElement(XPsPredicateSpec, AdaptationTable)</code>.
     * 
     * @param element
     *            the XML element.
     * @param dataSet
     *            the dataset whose repository is used to look up the join table.
     * @return the predicate <code>Predicate</code> object.
     * @throws PathAccessException
     *             if it fails creating the <code>Predicate</code>.
     * @throws MalformedXPathPredicateException
     *             if the predicate is not a valid XPath.
     * @see #getXPathJoinPredicateXmlElement(XPsPredicateSpec, AdaptationTable)
     */
    public static XPsPredicateSpec createJoinPredicateSpecFromXmlElement(Element element, DstDatasetWithContentType dataSet)
            throws PathAccessException, MalformedXPathPredicateException {
        Element joinPredicateElement = element.getChild(XPATH_JOIN_PREDICATE_TOKEN);
        if (joinPredicateElement == null) {
            return null;
        }

        String predicateExpression = joinPredicateElement.getChildText(XPATH_PREDICATE_TOKEN);
        if (StringUtils.isEmpty(predicateExpression)) {
            return null;
        }
        String joinTableStringValue = joinPredicateElement.getChildText(XPATH_JOIN_TABLE);
        // The join table is looked up in the repository of dataSet. Any part that cannot be
        // resolved yields null, not an exception.
        TNode containerNode = getJoinTableNode(dataSet, joinTableStringValue);
        if (containerNode == null) {
            return null;
        } else {
            // The predicate is parsed relative to the join table node, not the level's table.
            return (XPsPredicateSpec) XPsSpec.deserialize(predicateExpression, new XPsSpecContext(containerNode));
        }

    }

    private static TNode getJoinTableNode(DstDatasetWithContentType dataSet, String joinTableStringValue) {
        // Definition of an AdaptationTable is : [homeName]:[adaptationRef]:[tablePath]
        String[] parts = joinTableStringValue.split(":");
        // Anything other than exactly three parts is rejected. Trailing empty parts are dropped by
        // split.
        if (parts.length != 3) {
            return null;
        }
        String homeKey = parts[0];
        String adaptationReferenceName = parts[1];
        String joinTablePath = parts[2];
        // The name written by homeKey.getName() is read back as a branch name.
        AdaptationHome joinDataspace = dataSet.getDataspace().getRepository().lookupHome(HomeKey.forBranchName(homeKey));
        if (joinDataspace == null) {
            return null;
        }
        Adaptation joinDataset = joinDataspace.findAdaptationOrNull(AdaptationName.forName(adaptationReferenceName));
        if (joinDataset == null) {
            return null;
        }
        return (TNode) joinDataset.getTable(Path.parse(joinTablePath)).getTableNode();
    }

    // *************************************************************************
    // Order path
    // *************************************************************************
    /**
     * Returns a order <code>Path</code> as an XML element.
     * 
     * @param orderPath
     *            the path to pass through serialization.
     * @return the XML element containing the <code>Path</code> expression associated to the orderPath.
     */
    public static Element getOrderPathXmlElement(Path orderPath) {
        if (orderPath == null) {
            return null;
        }

        Element element = new Element(ORDER_PATH_TOKEN);
        element.setText(orderPath.format());
        return element;
    }

    /**
     * Creates a <code>Path</code> from an XML element returned by <code>getOrderPathXmlElement(orderPath)</code>.
     * 
     * @param element
     *            the XML element.
     * @return the <code>Path</code> object.
     * @see #getOrderPathXmlElement(Path)
     */
    public static Path createOrderPathFromXmlElement(Element element) {
        // A missing child gives null. An empty text is still passed to Path.parse.
        String pathString = element.getChildText(ORDER_PATH_TOKEN);
        if (pathString == null) {
            return null;
        }

        return Path.parse(pathString);

    }

    // *************************************************************************
    // Sort criteria
    // *************************************************************************

    /**
     * Returns a sort criteria as an XML element. This element has the string value of the sort criteria. If the sort
     * criteria is <code>null</code>, <code>null</code> is returned.
     * 
     * @param sortCriteria
     *            the sort criteria to pass through serialization.
     * @return the XML element containing the string value associated to the sort criteria.
     */
    public static Element getSortCriteriaXmlElement(RequestSortCriteria sortCriteria) {
        if (sortCriteria == null) {
            return null;
        }

        Element element = new Element(SORT_CRITERIA_TOKEN);
        element.setText(formatSortCriteria(sortCriteria));
        return element;
    }

    /**
     * Format a <code>RequestSortCriteria</code> in its String representation, with components separated by SEPARATOR_CRITERION.
     * Components separated by SEPARATOR_SORTORDER are in order:
     * - the path on which the constraint is applied
     * - if the path is ascending (if true there is an ascending order).
     */
    private static String formatSortCriteria(RequestSortCriteria sortCriteria) {
        List<RequestSortCriterion> criteriaList = RequestSortCriteriaBridge.getElements(sortCriteria);
        // An empty criteria list gives an empty string, and that reads back as null.
        return criteriaList.stream()
                .map(criterion -> criterion.getPath().format()+SEPARATOR_SORTORDER+(criterion.isAscendant()?ASCENDING_SORT_FLAG:DESCENDING_SORT_FLAG))
                .collect(Collectors.joining(SEPARATOR_CRITERION));
    }

    /**
     * Creates a sort criteria from an XML element returned by <code>getSortCriteriaXmlElement(RequestSortCriteria)</code>.
     * 
     * @param element
     *            the XML element.
     * @return the <code>RequestSortCriteria</code> object.
     * 
     * @see #getSortCriteriaXmlElement(RequestSortCriteria)
     */
    public static RequestSortCriteria createSortCriteriaFromXmlElement(Element element) {
        String sortCriteriaString = element.getChildText(SORT_CRITERIA_TOKEN);
        if (StringUtils.isEmpty(sortCriteriaString)) {
            return null;
        }

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        // Split criteria
        String[] items = sortCriteriaString.split(SEPARATOR_CRITERION);
        Arrays.stream(items).forEach((String item) -> {
            // Each item must contain ":". An item without it has one part, and parts[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = item.split(SEPARATOR_SORTORDER);
            Path path = Path.parse(parts[0]);
            // The comparison is case-sensitive, so "asc" reads back as descending.
            boolean isAscending = ASCENDING_SORT_FLAG.equals(parts[1]);
            RequestSortCriteriaBridge.addFieldToSortOnLabel(path,isAscending, sortCriteria);
        });

        return sortCriteria;
    }

    // *************************************************************************
    // Label renderers
    // *************************************************************************

    /**
     * From an XML element returned by {@link #getLabelRendereXmlElement(UILabelRenderers)} returns a specific label
     * renderer according to it. If <code>element</code> has no label renderer sub-element, <code>null</code> is
     * returned. Otherwise a copy of the renderer read from it, or of the label renderer defined on
     * <code>tableNode</code>, is returned with <code>specificLabelRenderer</code> set on it.
     * 
     * @param tableNode
     *            a <code>TNode</code> defining a table.
     * @param element
     *            the XML element.
     * @param specificLabelRenderer
     *            the label renderer specific to the hierarchy.
     * @return the <code>UILabelRenderers</code> object.
     */
    public static UILabelRenderers getLabelRenderer(TNode tableNode, Element element, UILabelRendererForHierarchy specificLabelRenderer) {
        // To retrieve label renderer information
        Element labelRendererElement = element.getChild(LABEL_RENDERER_TOKEN);
        // When no renderer element is present, the result is null, without falling back to the
        // table's renderer.
        if (labelRendererElement == null) {
            return null;
        }
        UILabelRenderers renderer = HriDimensionLevelSerialization.createLabelRendererFromXmlElement(labelRendererElement);
        if (renderer == null) {
            renderer = UILabelRenderersHelper.getInstance().getLabelRenderer(tableNode);
        }

        UILabelRenderers rendererClone = renderer.copyUILabelRenderers();
        rendererClone.setSpecificLabelRendererForHierarchy(specificLabelRenderer);
        return rendererClone;
    }

    /**
     * Returns a <code>UILabelRenderers</code> as an XML element. This element has as many
     * LABEL_RENDERER_LOCALIZED_EXPRESSIONS_TOKEN sub-elements as label renderers defined. Each label renderer
     * element has a LABEL_RENDERER_LOCALE_TOKEN element, associated to the locale of the label renderer, or to the
     * default locale. The label renderer element has also a expression element which value is the string
     * representation of the expression.
     * <p>
     * If there are no renderers defined, or the define type of the renderer is not 2, <code>null</code> is
     * returned.
     * 
     * @param labelRenderer
     *            label renderer to be serialized.
     * @return any XML element containing label renderer expressions.
     */
    public static Element getLabelRendereXmlElement(UILabelRenderers labelRenderer) {

        // Do not create a label-renderer token if there is no renderer specific to the
        // level
        if (labelRenderer == null || labelRenderer.getDefineType() != 2) {
            return null;
        }
        // Only a renderer whose define type is 2 reaches this point.
        Element element = new Element(LABEL_RENDERER_TOKEN);

        // 1. Default expression
        UILabelRendererExpression defaultExpression = labelRenderer.getDefaultExpression();
        // The default expression is written with the locale token "default" instead of a locale.
        if (defaultExpression != null) {
            Element localizedElement = new Element(LABEL_RENDERER_LOCALIZED_EXPRESSIONS_TOKEN);
            element.addContent(localizedElement);
            addElement(localizedElement, LABEL_RENDERER_LOCALE_TOKEN, LABEL_RENDERER_DEFAULT_LOCALE_TOKEN);
            addElement(localizedElement, LABEL_RENDERER_EXPRESSION_TOKEN, defaultExpression.getExpression());
        }

        // 2. Specific expressions
        Iterator<Locale> it = labelRenderer.getDefinedLocales();
        // Each locale is written with Locale.toString(), for example fr_FR, and read back with
        // LocaleUtils.parseLocale.
        while (it.hasNext()) {
            Locale locale = it.next();
            Element localizedElement = new Element(LABEL_RENDERER_LOCALIZED_EXPRESSIONS_TOKEN);
            element.addContent(localizedElement);
            UILabelRendererExpression localeExpression = labelRenderer.getExpressionForLocale(locale);
            addElement(localizedElement, LABEL_RENDERER_LOCALE_TOKEN, locale.toString());
            addElement(localizedElement, LABEL_RENDERER_EXPRESSION_TOKEN, localeExpression.getExpression());
        }
        return element;
    }

    /**
     * Creates a <code>UILabelRenderers</code> object from an XML element returned by
     * <code>getLabelRendereXmlElement(UILabelRenderers)</code>.
     * 
     * @param element
     *            the XML element.
     * @return the <code>UILabelRenderers</code>; an empty UILabelRenderers if <code>element</code> doesn't have any
     *         sub-element.
     * @see HriDimensionLevelSerialization#getLabelRendereXmlElement(UILabelRenderers)
     */
    public static UILabelRenderers createLabelRendererFromXmlElement(Element element) {

        // Every child is read as a localized expression. An element with no children gives an
        // empty renderer, not null.
        UILabelRenderers renderers = new UILabelRenderers();
        Iterator<Element> it = element.getChildren().iterator();
        while (it.hasNext()) {
            Element e = it.next();
            String localeToken = e.getChildText(LABEL_RENDERER_LOCALE_TOKEN);
            String exp = e.getChildText(LABEL_RENDERER_EXPRESSION_TOKEN);
            UILabelRendererExpression expression = new UILabelRendererExpression(false, exp);
            // Every child needs a locale element. A missing one gives a null token, and equals
            // then throws NullPointerException.
            if (localeToken.equals(LABEL_RENDERER_DEFAULT_LOCALE_TOKEN)) {
                renderers.setDefaultExpression(expression);
            } else {
                Locale locale = LocaleUtils.parseLocale(localeToken);
                renderers.setExpressionForLocale(expression, locale);
            }
        }

        return renderers;
    }

    /**
     * Adds an element named <code>token</code> and which value is <code>value</code> to <code>parent</code>.
     */
    private static void addElement(Element parent, String token, String value) {
        // A null value leaves the element without text, and getChildText then reads it back as an
        // empty string.
        Element element = new Element(token);
        if (value != null) {
            element.setText(value);
        }
        parent.addContent(element);
    }
}
