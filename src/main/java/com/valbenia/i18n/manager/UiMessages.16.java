package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors that build localized message references from the
 * 'com.valbenia.i18n.manager.uiMessages' bundle.
 */
@EBXInternalAPI
public final class UiMessages
{
	/**
	 * uses class loader of this class.
	 */
	public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.error'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Error()
	{
		// An empty array, not null, is passed when the entry takes no arguments, so every
		// reference built here carries an argument array. A fresh array is made on each call, so
		// no two references share one.
		final Object[] _parArray = new Object[0];
		// The key and the bundle name are passed exactly as written and must match the bundle
		// entry character for character. A misspelt key still compiles and only shows when the
		// message is looked up. The loader is this class's own, so the bundle is sought through
		// the loader that loaded this class.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.error","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.expandAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_ExpandAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.expandAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.expandAllWithThreshold'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_ExpandAllWithThreshold(Object par0)
	{
		// Length 1 because this entry takes one argument. The array length is the number of
		// arguments the reference carries, so it has to follow the placeholders in the bundle text
		// if that text changes.
		final Object[] _parArray = new Object[1];
		// par0 goes into the array unchanged, with no null check and no conversion here. For
		// example, a call with 500 yields an argument array of length 1 holding 500.
		_parArray[0] = par0;
		// Severity is INFO here, as in every accessor of this class. The severity is fixed in code
		// and does not follow the wording of the key.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.expandAllWithThreshold","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.massMoveTo'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MassMoveTo()
	{
		// Mass move and its confirmation are two separate keys, each with its own entry and no
		// arguments. Changing the text of one leaves the other as it is.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.massMoveTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.massMoveToConfirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MassMoveToConfirm()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.massMoveToConfirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.metadata'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Metadata()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.metadata","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.move'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Move()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.move","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveDown'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveDown()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveDown","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveTo'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveTo()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToConfirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToConfirm()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToConfirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.confirm'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Confirm()
	{
		// Dots in the key become underscores in the method name, so this method and
		// get_UIViews_Hierarchy_Display_MoveToPosition differ only by the suffix. The key string,
		// not the method name, is what gets looked up.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.confirm","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.failed'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Failed(Object par0)
	{
		// One slot, filled from par0, for the single argument this entry takes.
		final Object[] _parArray = new Object[1];
		// The value is held as an Object, so any type may be passed, and nothing here turns it
		// into text.
		_parArray[0] = par0;
		// A failure message is still built with Severity.INFO. Callers that need another severity
		// can't get it from this method.
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.failed","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveToPosition.target'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveToPosition_Target()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveToPosition.target","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.moveUp'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_MoveUp()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.moveUp","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.selectAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_SelectAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.selectAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.services.noServices'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_Services_NoServices()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.services.noServices","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.display.unselectAll'. */
	static public UserMessageRef get_UIViews_Hierarchy_Display_UnselectAll()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.display.unselectAll","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.globalError'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_GlobalError()
	{
		// The key sits under 'error', yet the reference is built with Severity.INFO like every
		// other accessor. The key names the text only and does not set the severity.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.globalError","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.hierarchyNotExist'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_HierarchyNotExist(Object par0)
	{
		// One slot for the hierarchy argument. A call with "h1" gives an argument array of length
		// 1 holding "h1".
		final Object[] _parArray = new Object[1];
		// Stored as given, so a null argument is kept as null in the array.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.hierarchyNotExist","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.error.noSelectedNode'. */
	static public UserMessageRef get_UIViews_Hierarchy_Error_NoSelectedNode()
	{
		// No argument is taken, so the text of this entry is used with an empty argument array.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.error.noSelectedNode","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.label.malformedLabel'. */
	static public UserMessageRef get_UIViews_Hierarchy_Label_MalformedLabel(Object par0)
	{
		// One slot for the label argument. Passing a value with no matching placeholder, or
		// dropping this slot while the entry still has one, puts the array and the bundle text out
		// of step.
		final Object[] _parArray = new Object[1];
		// Stored unchanged; nothing here checks or formats the label.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.label.malformedLabel","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.orderingNode'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_OrderingNode()
	{
		// The levelsConfiguration keys are a separate branch from the display keys above. The
		// bundle name is the same for all of them.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.orderingNode","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.default'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_Default()
	{
		// '.default' and '.default.desc' are two distinct keys. The second is not derived from the
		// first, and each needs its own bundle entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.default","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.default.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_Default_Desc()
	{
		// Descriptive text for the default sort strategy. It is built the same way as the label,
		// with no arguments.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.default.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByColumns()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByColumns_Desc()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByColumns.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByOrderingField()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField.desc'. */
	static public UserMessageRef get_UIViews_Hierarchy_LevelsConfiguration_SortStrategy_SortByOrderingField_Desc()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.levelsConfiguration.sortStrategy.sortByOrderingField.desc","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.hierarchy.modify.error.unknownDimension'. */
	static public UserMessageRef get_UIViews_Hierarchy_Modify_Error_UnknownDimension()
	{
		// An error text with no argument, so the message can't name the unknown dimension. Adding
		// that would need a par0 slot here and a placeholder in the entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.hierarchy.modify.error.unknownDimension","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.button.delete'. */
	static public UserMessageRef get_UIViews_Main_Button_Delete()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.button.delete","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.button.duplicate'. */
	static public UserMessageRef get_UIViews_Main_Button_Duplicate()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.button.duplicate","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.defaultView'. */
	static public UserMessageRef get_UIViews_Main_DefaultView()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.defaultView","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove()
	{
		// The 'main' keys are a different branch from 'UIViews.hierarchy' but use the same bundle
		// and the same loader.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove.description'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.hierarchy.massMove.labelForPermission'. */
	static public UserMessageRef get_UIViews_Main_Hierarchy_MassMove_LabelForPermission()
	{
		// The permission label is its own key, separate from the mass move label and description.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.hierarchy.massMove.labelForPermission","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.dateFrom'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DateFrom()
	{
		// The date filter keys differ only in their last segment, so copying one accessor to make
		// another means changing the key string, not just the method name.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.dateFrom","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.dateTo'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DateTo()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.dateTo","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.datesSelection'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_DatesSelection()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.datesSelection","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.filterName'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_FilterName()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.filterName","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.filter.userdatefilter.users'. */
	static public UserMessageRef get_UIViews_Main_History_Filter_Userdatefilter_Users()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.filter.userdatefilter.users","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.group.label'. */
	static public UserMessageRef get_UIViews_Main_History_Group_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.group.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.item.description'. */
	static public UserMessageRef get_UIViews_Main_History_Item_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.item.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.item.label'. */
	static public UserMessageRef get_UIViews_Main_History_Item_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.item.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.allDataSpaces'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_AllDataSpaces()
	{
		// The history mode labels are five parallel keys. Each returns a new reference on every
		// call, so callers may hold or drop them freely.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.allDataSpaces","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpace'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpace()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpace","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpaceAndAncestors'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpaceAndAncestors()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpaceAndAncestors","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.currentDataSpaceAndMergedChildren'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_CurrentDataSpaceAndMergedChildren()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.currentDataSpaceAndMergedChildren","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.mode.mergedChildren'. */
	static public UserMessageRef get_UIViews_Main_History_Mode_MergedChildren()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.mode.mergedChildren","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.category.technical.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Category_Technical_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.category.technical.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.category.technical.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Category_Technical_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.category.technical.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataSpace.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataSpace_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataSpace.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataSpace.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataSpace_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataSpace.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataspaceClosed'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataspaceClosed()
	{
		// The key spells 'dataspace' with a lower-case s, unlike 'dataSpace' in the neighbouring
		// keys. The string is passed as written, so its casing has to match the bundle entry.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataspaceClosed","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.dataspacePurged'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_DataspacePurged()
	{
		// Same lower-case 'dataspace' spelling as the key above; keep it as written.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.dataspacePurged","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.text'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Text(Object par0)
	{
		// One slot for the merged data spaces argument. This is the only mergeInfo key here that
		// takes one.
		final Object[] _parArray = new Object[1];
		// par0 is stored as given. A call with a list of two names gives an array of length 1
		// whose single element is that list, not two elements.
		_parArray[0] = par0;
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.text","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.tooltip'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_MergeInfo_MergedDataSpaces_Tooltip()
	{
		// The tooltip for the same column takes no argument, unlike the text key above. It is
		// built with an empty array.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.mergeInfo.mergedDataSpaces.tooltip","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operation.description'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Operation_Description()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operation.description","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operation.label'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_Operation_Label()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operation.label","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operationType.creation'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Creation()
	{
		// The creation and deletion labels take no arguments and are built the same way as the
		// other column labels.
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operationType.creation","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

	/** Return a {@link UserMessageRef} for 'UIViews.main.history.record.column.operationType.deletion'. */
	static public UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Deletion()
	{
		final Object[] _parArray = new Object[0];
		return new UserMessageRefXML(Severity.INFO,"UIViews.main.history.record.column.operationType.deletion","com.valbenia.i18n.manager.uiMessages",_parArray,UiMessages.CLASS_LOADER);
	}

}
