package com.valbenia.ui.form;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIComponentWriter;
import com.valbenia.ui.UIJavaScriptWriter;
import com.valbenia.ui.form.widget.UICheckBox;
import com.valbenia.ui.form.widget.UICheckBoxGroup;
import com.valbenia.ui.form.widget.UIColorPicker;
import com.valbenia.ui.form.widget.UIComboBox;
import com.valbenia.ui.form.widget.UIDatasetSelector;
import com.valbenia.ui.form.widget.UIDataspaceSelector;
import com.valbenia.ui.form.widget.UIDateTime;
import com.valbenia.ui.form.widget.UIDropDownList;
import com.valbenia.ui.form.widget.UIListBox;
import com.valbenia.ui.form.widget.UIPassword;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UITable;
import com.valbenia.ui.form.widget.UITextBox;
import com.valbenia.ui.form.widget.UIWidget;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Public writer for form content bound to schema node paths. The new methods return a widget, row
 * or group for the caller to configure. The add and start methods put content into the form.
 */
@EBXPublicAPI
public interface UIFormWriter extends UIComponentWriter{

	/**
	 * The factory's type parameter fixes the returned widget type, so callers need no cast. This
	 * path is a prefixed node path.
	 */
	public <T extends UIWidget> T newCustomWidget( Path aPrefixedNodePath, UIWidgetFactory<T> aFactory )  ;

	/**
	 * Declared to return only UIWidget. The concrete widget depends on the node, as
	 * addFormRow(Path) describes for STRING nodes.
	 */
	public UIWidget newBestMatching( Path nodePath )  ;

	/**
	 * Each typed factory below binds a widget to nodePath. Configure it before passing it to
	 * addWidget or addFormRow.
	 */
	public UITextBox newTextBox( Path nodePath )  ;


	/**
	 * Create a <code>UITable</code> bounded to the <code>nodePath</code>.
	 *
	 * @param nodePath is the node path for which data binding has been done. It must identify an occurrence of an aggregate.
	 * @return a <code>UITable</code>
	 */
	public UITable newTable( Path nodePath )  ;

	public UIDateTime newDateTime( Path nodePath )  ;

	public UIColorPicker newColorPicker(Path nodePath) ;

	public UIDataspaceSelector newDataspaceSelector( Path nodePath )  ;

	public UIDatasetSelector newDatasetSelector( Path nodePath )  ;

	public UIComboBox newComboBox( Path nodePath )  ;

	public UICheckBox newCheckBox( Path nodePath )  ;

	public UICheckBoxGroup newCheckBoxGroup( Path nodePath )  ;

	public UIDropDownList newDropDownList( Path nodePath )  ;

	public UIListBox newListBox( Path nodePath )  ;

	public UIPassword newPassword( Path nodePath )  ;

	public UIRadioButton newRadioButton( Path nodePath )  ;

	public UIRadioButtonGroup newRadioButtonGroup( Path nodePath )  ;

	/**
	 * Creates a {@link UIWidget} with the given path.
	 *
	 * @param path is an absolute path to a value node.
	 */
	public void addWidget( Path path )  ;

	/**
	 * Adds the given {@link UIWidget}.
	 */
	public void addWidget( UIWidget aWidget )  ;

	/**
	 * Creates a {@link UIFormRow} with the given path. A default implementation of the {@link UIWidget}
	 * interface will be used to fill the HTML page.
	 *
	 * <p>
	 * Example with a node of type <code>STRING</code>, a widget field of type <tt>text</tt> will be used.
	 * </p>
	 *
	 * <p>
	 * If additional functionalities is required, some {@link UIWidget}
	 * must be explicitly created using the following method:
	 * <ul>
	 * <li>{@link #newTextBox(Path)},</li>
	 * <li>{@link #newColorPicker(Path)},</li>
	 * <li>and so on...</li>
	 * </ul>
	 * </p>
	 *
	 * @param path is the prefixed path to a node in the schema.
	 */
	public void addFormRow( Path path )  ;

	/**
	 * The addFormRow overloads take a path, a widget, a prepared row, or a row together with the
	 * widget to put in it.
	 */
	public void addFormRow( UIWidget aWidget )  ;

	/**
	 * Returns a row to configure and then pass to addFormRow(UIFormRow) or addFormRow(UIFormRow,
	 * UIWidget).
	 */
	public UIFormRow newFormRow( Path nodePath )  ;

	public void addFormRow( UIFormRow aFormRow )  ;

	public void addFormRow( UIFormRow aFormRow, UIWidget aWidget )  ;

	/**
	 * Starts a {@link UIFormRow} with the given path. Useful to encapsulate widgets and texts inside a form row.
	 */
	public void startFormRow( Path path )  ;

	/**
	 * Adds the given {@link UIFormGroup}.
	 */
	public void addFormGroup( UIFormGroup aFormGroup )  ;

	/**
	 * Adds a form row or a form group for the given path.
	 */
	public void addFormRowOrGroup( Path path )  ;

	/**
	 * Returns a group to configure and then pass to addFormGroup.
	 */
	public UIFormGroup newFormGroup( Path path )  ;

	/**
	 * Starts a {@link UIFormGroup} with the given path. Useful to encapsulate widgets and form rows inside a form group.
	 */
	public void startFormGroup( Path path )  ;

	/**
	 * A label that shows the localized schema documentation of the node whose prefixed path is given.
	 */
	public void addLabel( Path path )  ;

	/**
	 * Insert a border if aDisplayFlag is true.
	 *
	 * @param aNodePath
	 */
	public void startBorder(boolean aDisplayFlag, Path aNodePath) ;

	/**
	 * Adds the javascript code allowing to read the value of the node whose path is given.
	 *
	 * @param path is the path to the searched node.
	 * @return The javascript code to terminate.
	 */
	public UIJavaScriptWriter addJS_getNodeValue( Path path );

	/**
	 * Adds the javascript code allowing to set the value of the node whose path is given.
	 * The value given in parameter is the javascript expression that will be returned by the javascript function.
	 *
	 * @param javascriptReturnExpression is the javascript expression.
	 * @param path is the path to the node to set.
	 * @return The javascript code to terminate.
	 */
	public UIJavaScriptWriter addJS_setNodeValue(String javascriptReturnExpression, Path path);

	/**
	 * Adds the javascript code allowing to activate or deactivate the node mandatory indicator.
	 *
	 * @param isMandatory indicate if the node is mandatory.
	 * @param path is the path to the searched node.
	 */
	public void addJS_setNodeMandatoryIndicator( boolean isMandatory, Path path );

	/**
	 * Checks if the path is a real path or if it is a prefixed path (is a path
	 * with an identifier for an external dataspace).
	 * Returns either the prefixed path or build a prefixed path according to the result.
	 *
	 * @param aPath is prefixed path or node path.
	 */
	public Path getPrefixedPath( Path aPath );

	/**
	 * Adds the javascript code allowing to hide the tab and his title.
	 *
	 * @param anId the id of the tab
	 */
	public UIJavaScriptWriter addJS_hideTab(String anId);

	/**
	 * Adds the javascript code allowing to display the tab and his title.
	 *
	 * @param anId the id of the tab
	 */
	public UIJavaScriptWriter addJS_showTab(String anId);

	/**
	 * Returns a node display mode according to the schema node and the user rights on the instance node represented.
	 */
	public UIFormNode.DisplayMode getDisplayMode( Path nodePath );

}
