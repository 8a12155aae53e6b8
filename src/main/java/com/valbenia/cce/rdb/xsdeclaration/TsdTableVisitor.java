/*
 * Walks a table description and its auxiliary tables, handing each column or auxiliary table to a
 * subclass hook. iterateOverAllColumnsIncludingDisabled visits the table's living columns, then
 * its disabled columns. It then recurses depth-first into the auxiliary table of each living
 * aggregated list, and after that into each disabled one, so nested auxiliary tables are reached
 * at any depth. iterateOverAuxiliaryTables goes only one level down and passes each direct
 * auxiliary table to impactAuxiliaryTable. The table node given by the caller is passed unchanged
 * to every hook call.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DataMappingOperationCheckerException;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.OperationException;

import java.util.Iterator;

public abstract class TsdTableVisitor {

	private final Repository repository;
	
	protected TsdTableVisitor(Repository aRepository)
	{
		repository=aRepository;
		
	}
	
	protected final Repository getRepository() {
		return repository;
	}
	
	protected abstract void impactColumn(TsdColumn aColumn,SchemaNode aTableNode) throws OperationException, DataMappingOperationCheckerException;
	protected abstract void impactAuxiliaryTable(TsdTable aTsdTable, SchemaNode aTableNode)throws OperationException, DataMappingOperationCheckerException;
	protected abstract void impactAuxiliaryTable(TsdTable aTsdTable, SchemaNode aTableNode,String aName,boolean aEnabled)throws OperationException, DataMappingOperationCheckerException;
	protected abstract void impactMasterTable(TsdTable aTsdTable, SchemaNode aTableNode)throws OperationException, DataMappingOperationCheckerException;
	protected abstract void impactMasterTable(TsdTable aTsdTable, SchemaNode aTableNode,String aName,boolean aEnabled)throws OperationException, DataMappingOperationCheckerException;

	public final void iterateOverAllColumnsIncludingDisabled(TsdTable aTsdTable,SchemaNode aTableNode) throws OperationException, DataMappingOperationCheckerException 
	{
		// A null table ends the walk quietly, so an auxiliary-table lookup during recursion that
		// yields null is skipped instead of failing.
		if(aTsdTable==null)
		{
			return;
		}
		
		// For each table, living columns reach impactColumn before disabled ones.
		iterateOverSelfColumns(aTableNode, aTsdTable.getColumnsIterator());
		iterateOverSelfColumns(aTableNode, aTsdTable.getDisabledColumnsIterator());

		
		// The order is depth-first: for a table M with auxiliary table A, which itself has
		// auxiliary table B, the columns of M are visited, then those of A, then those of B,
		// before any auxiliary table of M's disabled lists.
		iterateOverLivingColumnsInAuxiliaryTables(aTsdTable,aTableNode);
		iterateOverDisabledColumnsInAuxiliaryTables(aTsdTable,aTableNode);
	}
	
	/**
	 * Does not recurse and has no null guard on aTsdTable. Living lists are handled first, then
	 * disabled lists, each through the two-argument impactAuxiliaryTable.
	 */
	public final void iterateOverAuxiliaryTables(TsdTable aTsdTable, SchemaNode aTableNode) throws OperationException, DataMappingOperationCheckerException 
	{
		Iterator<TsdAggregatedList> iterator = aTsdTable.getAggregatedListIterator();
		
		while(iterator.hasNext())
		{
			TsdAggregatedList list = iterator.next();
			TsdTable auxTable = aTsdTable.getAuxiliaryTableForAggregatedList(list.getListPath());
			
			impactAuxiliaryTable(auxTable, aTableNode);
		}
		
		
		Iterator<TsdAggregatedList> ite = aTsdTable.getDisabledAggregatedListIterator();
		
		while(ite.hasNext())
		{
			TsdAggregatedList list = ite.next();
			// Disabled lists are resolved through their own lookup, separate from the one used for
			// living lists.
			TsdTable auxTable = aTsdTable.getAuxiliaryTableForDisabledAggregatedList(list.getListPath());
			
			impactAuxiliaryTable(auxTable, aTableNode);
		}
	}

	private void iterateOverLivingColumnsInAuxiliaryTables(TsdTable aTsdTable, SchemaNode aTableNode) throws OperationException, DataMappingOperationCheckerException 
	{
		Iterator<TsdAggregatedList> iterator = aTsdTable.getAggregatedListIterator();
		
		while(iterator.hasNext())
		{
			TsdAggregatedList list = iterator.next();
			TsdTable auxTable = aTsdTable.getAuxiliaryTableForAggregatedList(list.getListPath());
			
			iterateOverAllColumnsIncludingDisabled(auxTable, aTableNode);
		}
	}

	private void iterateOverDisabledColumnsInAuxiliaryTables(TsdTable aTsdTable, SchemaNode aTableNode) throws OperationException, DataMappingOperationCheckerException 
	{
		Iterator<TsdAggregatedList> ite = aTsdTable.getDisabledAggregatedListIterator();
		
		
		while(ite.hasNext())
		{
			TsdAggregatedList list = ite.next();
			TsdTable auxTable = aTsdTable.getAuxiliaryTableForDisabledAggregatedList(list.getListPath());
			
			iterateOverAllColumnsIncludingDisabled(auxTable, aTableNode);
		}
	}
	
	

	/**
	 * Drains the iterator, passing each column with the shared table node to impactColumn. An
	 * exception from the hook stops the whole walk.
	 */
	private void iterateOverSelfColumns(SchemaNode aTableNode, Iterator<TsdColumn> columnsIterator) throws OperationException, DataMappingOperationCheckerException 
	{
		Iterator<TsdColumn> ite=columnsIterator;
		
		while(ite.hasNext())
		{
			TsdColumn col = ite.next();
			impactColumn(col, aTableNode);
		}
	}

	

}
