package com.daldador.boot;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.valbenia.build.EBXInternalAPI;

/**
 * Properties about the views
 */
@EBXInternalAPI
public final class ViewsProperties {

	/**
	 * This defaults to true, so the legacy max length applies unless the property turns it off.
	 */
	private final PropertyEntryOnBoolean typeStringLegacyMaxLength = new PropertyEntryOnBoolean( true, "ebx.type.string.legacy.maxLength");  
	/**
	 * Default is 1,000,000 rows.
	 */
	private final PropertyEntryOnInt limitForSelectionOnLargeTable = new PropertyEntryOnInt( 1000000, "ebx.view.restrictSelectionsOnLargeLists.threshold");
	/**
	 * Both entries are declared on this line. The large-table threshold defaults to 100,000 rows,
	 * and incremental combo-box search stops above 20,000 rows.
	 */
	private final PropertyEntryOnInt sizeThresholdForLargeTable = new PropertyEntryOnInt( 100000000, "ebx.cache.restrictRequestsForLargeTable.threshold");	private final PropertyEntryOnInt comboBox_disableIncrementalSearchIfTableSizeGreaterThan = new PropertyEntryOnInt( 20000, "ebx.view.comboBox.disableIncrementalSearchIfTableSizeGreaterThan");

	
	// En cas de refUR, si ce seuil est dépassé, les valeur des référentes sont cherchées par programme (et non récupérées par la requête principale)
	private final PropertyEntryOnInt comboBox_disableTableRefProgrammaticSearchIfTableSizeGreaterThan = new PropertyEntryOnInt( 50000, "ebx.view.comboBox.disableTableRefProgrammaticSearchIfTableSizeGreaterThan"); 	

	// Le sortOnLabel ne peut etre demandé durant l'execution d'une requete si la table 
	// (ou la table de la table référencée) dépasse cette limite. 
	private final PropertyEntryOnInt sortOnLabel_disableIfTableSizeGreaterThan = new PropertyEntryOnInt( 100000000, "ebx.view.sortOnLabel.disableIfTableSizeGreaterThan"); 
	
	
	/*
	 * In table views or in dataView 
	 *  the sort on label can be applied programatically if the record number in the view is less than this property value. 
	 */
	private final PropertyEntryOnInt sortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan = new PropertyEntryOnInt( 1000, "ebx.view.sortOnLabel.disableForUnpredictibleLabelingIfTableSizeGreaterThan");

	/*
	 * In record  comparison views, 
	 * the sort on label can be applied programatically if the record number in the view is less than this property value. 
	 */
	private final PropertyEntryOnInt sortOnLabel_disableForRecordComparisonViewIfDifferenceSizeGreaterThan = new PropertyEntryOnInt( 100000, "ebx.view.sortOnLabel.disableForRecordComparisonViewIfDifferenceSizeGreaterThan");

	// Le sortOnLabel ne peut etre demandé durant l'execution d'une requete de type table liée si la table 
	//  dépasse cette limite. 
	private final PropertyEntryOnInt sortOnLabel_disableForTableRefIfTargetTableSizeGreaterThan = new PropertyEntryOnInt( 20000, "ebx.view.sortOnLabel.disableForTableRefIfTargetTableSizeGreaterThan"); 

	// Le texteSearch ne peut etre demandé si la table dépasse cette limite. 
	private final PropertyEntryOnInt textSearch_disableIfTableSizeGreaterThan = new PropertyEntryOnInt( 1000000, "ebx.view.textSearch.disableIfTableSizeGreaterThan"); 

	// Le texteSearch sur une table liée ne peut etre demandé si la table source dépasse cette limite. 
	private final PropertyEntryOnInt textSearch_disableForTableRefIfSourceTableSizeGreaterThan = new PropertyEntryOnInt( 1000000, "ebx.view.textSearch.disableForTableRefIfSourceTableSizeGreaterThan"); 
	
	// nb record in the foreign display 
	private final PropertyEntryOnInt textSearch_disableForTableRefIfTargetTableSizeGreaterThan = new PropertyEntryOnInt( 100000, "ebx.view.textSearch.disableForTableRefIfTargetTableSizeGreaterThan"); 

	// this property is used in the PagedViews case when the query can be performed for a few milliseconds: 
	//  we want in this case to get the total size and return it to the view to not have to recompute it 
	//  in the same request to the paged view. 
	private final PropertyEntryOnInt tablePagedViewThresholdInMsForAutomaticallyComputingFullSize = new PropertyEntryOnInt( 500, "ebx.tablePagedViewThresholdInMsForAutomaticallyComputingTotalSize"); 

	// defines the period in seconds of the refresh for Views with refresh times.
	private final PropertyEntryOnInt tablePagedViewIntervalInSecondsForRefresh = new PropertyEntryOnInt( 600,"ebx.view.tablePagedViewIntervalInSecondsForRefresh");

	// defines whether a value is instantiated for display when the terminal group value is null 
	private final PropertyEntryOnBoolean terminalGroup_instantiateValueForDisplayIfNullValue_deprecated = new PropertyEntryOnBoolean( true, "ebx.view.terminalGroup.instantiateValueForDisplayIfNullValue");
	
	
	/**
	 * Update all the properties managed by this instance, based on the <code>PropertiesFacade</code> values.
	 **/
	protected void updateProperties( boolean isInitialization, PropertiesFacade _propertiesFacade)
	{
		// Each entry re-reads its own key from the facade. A new entry needs a line here, or it
		// keeps its constructor default.
		typeStringLegacyMaxLength.updateValue( _propertiesFacade); 
		limitForSelectionOnLargeTable.updateValue( _propertiesFacade); 
		sizeThresholdForLargeTable.updateValue( _propertiesFacade);
		comboBox_disableIncrementalSearchIfTableSizeGreaterThan.updateValue( _propertiesFacade); 
		comboBox_disableTableRefProgrammaticSearchIfTableSizeGreaterThan.updateValue( _propertiesFacade); 
		sortOnLabel_disableIfTableSizeGreaterThan.updateValue( _propertiesFacade); 
		sortOnLabel_disableForTableRefIfTargetTableSizeGreaterThan.updateValue( _propertiesFacade);
		// Default 1,000 records: above that, a programmatic label sort on unpredictable labels is
		// refused.
		sortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan.updateValue( _propertiesFacade); 
		sortOnLabel_disableForRecordComparisonViewIfDifferenceSizeGreaterThan.updateValue( _propertiesFacade); 
		textSearch_disableIfTableSizeGreaterThan.updateValue( _propertiesFacade); 
		textSearch_disableForTableRefIfSourceTableSizeGreaterThan.updateValue( _propertiesFacade); 
		textSearch_disableForTableRefIfTargetTableSizeGreaterThan.updateValue( _propertiesFacade);
		// 500 ms: a query faster than this also returns its total size, so the paged view need not
		// count again.
		tablePagedViewThresholdInMsForAutomaticallyComputingFullSize.updateValue( _propertiesFacade);
		// 600 seconds gives a refresh every 10 minutes.
		tablePagedViewIntervalInSecondsForRefresh.updateValue( _propertiesFacade); 
		terminalGroup_instantiateValueForDisplayIfNullValue_deprecated.updateValue( _propertiesFacade);
	}

	public boolean isTypeStringLegacyMaxLengthEnabled() { return typeStringLegacyMaxLength.getBooleanValue(); } 
	public int getLimitForSelectionOnLargeTable() { return this.limitForSelectionOnLargeTable.getIntValue(); }
	
	/**
	 * The property key is exposed so messages can tell users which setting to raise.
	 */
	public String getLimitForSelectionOnLargeTable_propertyName() { return this.limitForSelectionOnLargeTable.getPropertyName(); } 


	public int  getSizeThresholdForLargeTable() { return this.sizeThresholdForLargeTable.getIntValue(); }
	/**
	 * This overrides the configured threshold at runtime for this instance.
	 */
	public void setSizeThresholdForLargeTable( int _threshold) { this.sizeThresholdForLargeTable.setIntValue(_threshold); }
	
	
	public int getComboBox_disableIncrementalSearchIfTableSizeGreaterThan() { return comboBox_disableIncrementalSearchIfTableSizeGreaterThan.getIntValue(); } 
	public int getComboBox_disableTableRefProgrammaticSearchIfTableSizeGreaterThan() { return comboBox_disableTableRefProgrammaticSearchIfTableSizeGreaterThan.getIntValue(); } 
	public int getSortOnLabel_disableIfTableSizeGreaterThan() { return sortOnLabel_disableIfTableSizeGreaterThan.getIntValue(); } 
	public int getSortOnLabel_disableForTableRefIfTargetTableSizeGreaterThan() { return sortOnLabel_disableForTableRefIfTargetTableSizeGreaterThan.getIntValue(); } 
	
	/**
	 * These three getters return the entry itself, not its int, so callers can read both the value
	 * and the property name.
	 */
	public PropertyEntryOnInt getTextSearch_disableIfTableSizeGreaterThan() { return textSearch_disableIfTableSizeGreaterThan; } 
	public PropertyEntryOnInt getTextSearch_disableForTableRefIfSourceTableSizeGreaterThan() { return textSearch_disableForTableRefIfSourceTableSizeGreaterThan; } 
	public PropertyEntryOnInt getTextSearch_disableForTableRefIfTargetTableSizeGreaterThan() { return textSearch_disableForTableRefIfTargetTableSizeGreaterThan; }

	//-----------------
	// Tables views
	//-----------------
	// 
	
	public int getTablePagedViewIntervalInSecondsForRefresh() { return tablePagedViewIntervalInSecondsForRefresh.getIntValue(); }
	public int getTablePagedViewThresholdInMsForAutomaticallyComputingFullSize() { return tablePagedViewThresholdInMsForAutomaticallyComputingFullSize.getIntValue(); }
	public boolean isTerminalGroupInstantiateValueForDisplayIfNullValue() { return terminalGroup_instantiateValueForDisplayIfNullValue_deprecated.getBooleanValue(); }

	//-----------------
	//  View: sort on label
	//-----------------
	// 
	public int getSortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan() { return sortOnLabel_disableForUnpredictibleLabelingIfTableSizeGreaterThan.getIntValue(); }
	public int getSortOnLabel_disableForRecordComparisonViewIfDifferenceSizeGreaterThan() { return sortOnLabel_disableForRecordComparisonViewIfDifferenceSizeGreaterThan.getIntValue(); }


}
