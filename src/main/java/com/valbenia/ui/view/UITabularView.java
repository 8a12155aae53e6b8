package com.valbenia.ui.view;

import com.daldador.adaptation.RequestSortCriteria;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;

import java.util.List;

/**
 * An interface to access the {@link UIView} in which the instances are displayed in lines.
 */
@EBXPublicAPI
public interface UITabularView extends UIView
{
    /**
     * @param schemaNode The schemaNode used by the view.
     * @return <tt>true</tt> when the given schemaNode is displayable for the tabular view.
     */
    boolean isDisplayableField(SchemaNode schemaNode);

    /**
     * @return the paths of the fields to be displayed.
     */
    List<Path> getFieldsPaths();

    /**
     * @return the Top Toolbar content.
     */
    String getToolbarTableTop();

    /**
     * @return the Row Toolbar content.
     */
    String getToolbarTableRow();

    /**
     * @return the paths of the fixed columns.
     */
    List<Path> getFixedColumnsPaths();

    /**
     * @param schemaNode The schemaNode used by the view
     * @return the schema nodes viewed for the given schema node.
     */
    List<SchemaNode> getViewedSchemaNodes(SchemaNode schemaNode);

    /**
     * @return the initial sort of the view.
     */
    RequestSortCriteria getRequestSortCriteria();

    /**
     * @return the maximum number of displayed records per page.
     */
    Integer getPaginationLimit();

    /**
     * @return <tt>true</tt> when creation and duplication are disabled in grid editing.
     */
    boolean isDisableCreateAndDuplicateInGridEditing();
    
    /**
     * @return <tt>true</tt> when grid editing is allowed.
     */
    boolean isAllowGridEditing();
}
