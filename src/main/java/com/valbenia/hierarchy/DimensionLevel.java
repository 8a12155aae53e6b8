package com.valbenia.hierarchy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UILabelRendererForHierarchy;

import java.util.List;
import java.util.Locale;

/**
 * The methods related to this object aims to describe an element (a level) of a hierarchy.
 *
 *
 */
@EBXAddonAPI
public interface DimensionLevel {

    /**
     * Returns the abstract name of the level in the dimension. The reference is
     * managed by the space. It can change if levels are added (this can be case
     * if recursive level is replace by one or several levels).
     *
     * @return the reference to the level.
     */
    public String getReference();

    /**
     * Returns the index of the level in the hierarchy's levels list.
     * @return the level index
     */
    public int getIndex();

    /**
     * Returns the dimension path of the level in the dimension.
     * @return the level path
     */
    public DimensionPath getPath();


    /**
     * @return the level just above in the hierarchy tree or null if it is not
     *         defined. Typically, null is returned if the method is invoked on
     *         root level.
     */
    public DimensionLevel getParent();

    /**
     * @return the level just below in the hierarchy tree or null if it is not
     *         defined. There is no child defined when invoking the method on a
     *         leaf member
     */
    public DimensionLevel getChild();

    /**
     * @return the level just above in the dimension tree or null if it is not
     *         defined. Typically, null is returned if the method is invoked on
     *         root level.
     */
    public DimensionLevel getSourceLevel();

    /**
     * @return the level just below in the dimension tree or null if it is not
     *         defined. There is no child defined when invoking the method on a
     *         leaf member
     */
    public DimensionLevel getTargetLevel();

    /**
     * @return the level just below in the dimension tree or null if it is not
     *         defined in case of a recursive target level.
     *         When the method is invoked on list leaves, target level is null.
     */
    public DimensionLevel getNonRecursiveTargetLevel();

    /**
     * @return the level just above in the dimension tree or null if it is not
     *         defined in case of a recursive source level.
     *         When the method is invoked on root level, the method returns null.
     */
    public DimensionLevel getNonRecursiveSourceLevel();


    /**
     * @return the dimension link between the level and its parent, null if no parent.
     */
    public abstract DimensionLink getLink();


    /**
     * @param targetLevel: the target level
     * @return the link between the level and the target. Never returns null except if the target level is not a child of the level on which the method is called.
     */
    public abstract DimensionLink getLinkForTargetLevel(DimensionLevel targetLevel);


    /**
     * @return the level table as declared in client-code
     */
    public AdaptationTable getTable();


    /**
     * Access the ordering field specified for the level. The result is
     * returned from the configuration module
     *
     * @return the ordering field if one is defined
     */
    public Path getOrderingFieldPath();


    /**
     * Access the sort request specified for the level. The result is returned
     * from the configuration module
     *
     * @return the request if one is defined
     */
    public RequestSortCriteria getSortCriteria();


    /**
     * @return if the dimension is a root
     */
    public boolean isRoot();


    /**
     * @return if the dimension contains a link with the level itself (recursive)
     */
    public boolean isRecursive();


    /**
     * @return if the target level
     */
    public boolean isTarget();


    /**
     * Gets a request which enables to access the table and the data instances associated to the level with ordering, filters etc.
     * The node of the level is considered as the root of the root of the hierarchical request resulting from the method. The actual root
     * of the hierarchy is queried accessible by invoking {@link DimensionLevel#getLevelRequest()} on the root DimensionLevel object.
     *
     * @return The request object which includes only the fields displayed in the hierarchy as criteria or subquery
     */
    public Request getLevelRequest();


    /**
     * Gets the node paths used by the label of a member at the level. The label is actually used by the member of the
     * next level (children) to display their own labels
     *
     * @param aLocale
     *            the locale of the user
     * @return the node paths defined to display the label for a member
     */
    public List<SchemaNode> getLabelFieldNodes( Locale aLocale );


    /**
     * Gets a criterion expression list set for the label expression of a member. The criterion is used to enforce filter on the request used
     * to get the children of a member at the level when displaying the hierarchy.
     * Removes all string-formatting parameters from an expression (e.g. "{1}", etc.) and returns a list of value intervals in an array of String instances describing criteria
     * on these expressions.
     *
     * @param aLocale
     *            the locale of the user
     * @param aLabelExpression
     *            the string expression used to render the label
     * @return the criteria expressions specified for the label taking accounts the variables. The method returns an empty array if no
     *         criteria are defined
     */
    public List<String> getExpressionCriterionOrDefault( Locale aLocale, String aLabelExpression );


    /**
     * Accesses the label expression corresponding to the level of the dimension and the specified policy. Note that some BaseValueSetNode types are converted using their instance label before they are returned.
     *
     * @param policy in which the returned label is displayed
     * @return the label expression corresponding to the level
     */
    public String getLabel( DisplayPolicy policy );


    /**
     * Access the label renderer defined for this level. The default value is returned
     * from the configuration module
     *
     * @return label renderer of this level.
     */
    public UILabelRendererForHierarchy getLabelRenderer();


    /**
     * Returns if the level has a specified label renderer set.
     * The method returns true if a label renderer has been specifically set for
     * the level. This is equivalent to a test getLabelRenderer()!=null
     *
     * @return boolean false if the default renderer should be used
     */
    public boolean isSpecificLabelRenderer();


    /**
     * Sets a filter for a level so that it is taken into account when
     * a request is issued to the timeline at that level.
     *
     * @param f
     *            filter to be applied to the table
     */
    public void setUserFilter( AdaptationFilter f );


    /**
     * Accesses filter criteria that is applied to the level when filtering is
     * set upon setting. The filter criteria can be formed by a filter criteria defined in the
     * configuration and filters set by the user to navigate in addition.
     *
     * @return the current criteria
     */
    public AdaptationFilter getFilter();


    /**
     * @return the table at the end of the dimension tree
     */
    public DimensionLevel getLeafLevel();


    /**
     * @return the dataset corresponding to this level, null if no dataset in DAM associated (Free dataset for instance)
     */
    public Adaptation getDataset();

    /**
     * Return the logical dimension level including the instanceName, the name of the dimension and the dimensionLevel path.
     * @return the logical level expression
     */
    public String getDimensionLevelXMLExpression();

    /**
     * Specify if the level has been created from a terminal recursive dimension path, so a dynamic level.
     * @return true if the level has been created pasing by a terminal recursive split in the dimension.
     */
    public boolean isRecursiveTerminal();


    /**
     * Determines if the current level and its contained values are derived from a list of unique target records.
     * When nodes are based on unique records of a target table, to allow for the possibility of grouping, filtering,
     * and ordering, a second table is often used to indirectly reference the tree nodes.
     *
     * @return {@code true} if the level is associated to an indirect dataset, or a static enumeration list
     *          {@code false} means the level dataset is actually reflected as node values of the hierarchy
     */
    public boolean isEnumerationTableRef();

    /**
     * @return the schema node representing the level dataset. If {@link #isEnumerationTableRef()} returns
     *          true, this node points to a table or node field pointing to an indirect dataset, or
     *          {@code null} if the value list is a static enumeration
     */
    public SchemaNode getTableSchemaNode();


    /**
     * Accesses the destination level of a link: left, right or join table or +enumeration table (see #isEnumerationTableRef).
     * If the level is not the source of a link, then it returns the dataset of the level.
     * @return the destination level of a link
     */
    public AdaptationTable getLinkTableIfAny();


    /**
     * Indicate if a member can skip the level, considering the availability
     * of children of members at this level thanks to the filters and predicate.
     * Available children are orphan, detached and attached children.
     * The content of the member is not changing the answer of the method
     * @param member a member at a level which is certainly going to be skipped
     * @return true if the member can skip from this level the true parent of its member points to because
     * there is orphan, detached or attached children of this member.
     */
    public boolean isSkippedTargetLevelFor(Member member);

}
