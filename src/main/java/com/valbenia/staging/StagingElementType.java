package com.valbenia.staging;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

import java.util.List;

/** Object that references a kind of staging element.<br>
 *  Instances of this object are created by {@link StagingElementTypeBuilder} and registered using the {@link StagingRegistry}.<br>
 * This object defines these properties:
 * <br>
 * <table>
 *     <tr>
 *         <th>Property name</th>
 *         <th>Description</th>
 *     </tr>
 *     <tr>
 *         <td>name</td>
 *         <td>Technical identifier</td>
 *     </tr>
 *     <tr>
 *         <td>plural</td>
 *         <td>Technical identifier, the plural of name</td>
 *     </tr>
 *     <tr>
 *         <td>label</td>
 *         <td>Message displayed to the users (must be translatable)</td>
 *     </tr>
 *     <tr>
 *         <td>pluralLabel</td>
 *         <td>Message displayed to the users (must be translatable, it is the plural of label)</td>
 *     </tr>
 *     <tr>
 *         <td>contentTypeLabel</td>
 *         <td>Message displayed to the users indicating what the group contains (must be translatable)</td>
 *     </tr>
 *     <tr>
 *         <td>moduleName</td>
 *         <td>Name of the module associated to this type</td>
 *     </tr>
 * </table>
 *
 * @see StagingElementTypeBuilder
 * @see StagingCoreElementTypes
**/
@EBXAddonAPI
public interface StagingElementType {

    /**
     * Technical name of this type.
     *
     * @return the name of the type
     */
    String getName();

    /**
     * Technical plural name of this type.
     *
     * @return the plural of the type
     */
    String getPlural();

    /**
     * Indicates the possible parents for this staging element type.
     *
     * @return list of possible parents
     */
    List<StagingElementType> getParents();

    /**
     * Indicates if this staging element type can contain a staging element of the same type.
     *
     * @return {@code true} if this staging element type can contain elements of the same type, {@code false} otherwise
     */
    boolean isRecursive();

    /**
     * Indicates if this staging element type contains other group types.
     *
     * @return {@code true} if this staging element type contains other group types, {@code false} otherwise
     */
    boolean isHierarchical();

    /**
     * Indicates if this staging element type can be a root element.<br>
     * If {@code true} then the element can be in a group or as root element, otherwise it will always require to be in a group.
     *
     * @return {@code true} if this staging element type can be a root element, {@code false} otherwise
     */
    boolean canBeOnRoot();

    /**
     * The label to provide to the users.
     *
     * @return message for the label to show to the user
     * @see #getPluralLabel()
     */
    UserMessage getLabel();

    /**
     * The plural label to provide to the users.
     *
     * @return plural message for the label to show to the user
     * @see #getLabel()
     * */
    UserMessage getPluralLabel();

    /**
     * Returns the label depending on the given parent type.
     *
     * @param parentType parent to provide the label by
     * @return label of this type corresponding to the given parent
     * */
    UserMessage getLabelByParentType(StagingElementType parentType);

    /**
     * Returns the label declared for the given parent type.
     *
     * @param parentType parent to provide the label by
     * @return label of this type declared for the given parent, can be {@code null}
     * @see #getLabelByParentType(StagingElementType)
     */
    UserMessage getDeclaredLabelByParentType(StagingElementType parentType);

    /**
     * Indicates if items of this staging element type are reserved to administrators.
     *
     * @return {@code true} if only administrators can interact with this kind of object, {@code false} otherwise
     */
    boolean isForAdministration();

    /**
     * The label of the content type.<br>
     * See {@link StagingElementTypeBuilder#setContentTypeLabel(UserMessage)}.
     *
     * @return how to inform that an element of this type can contain several type of element
     * */
    UserMessage getContentTypeLabel();

    /**
     * The name of the module associated to this type.
     *
     * @return the name of the module to associate to this type, can be {@code null} or empty
     * */
    String getModuleName();
}
