package com.daldador.adaptation;

import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.table.CfrContentHelper;
import com.valbenia.cce.icc.IccContent;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;

import java.util.IdentityHashMap;

/**
 * Represents the list of field paths which compose the primary key of a table.
 * 
 * The key nodes may be null, in which case the key is never considered complete.
 * 
 * When several specifications are compared, they are checked 
 * to have the same structure which means the same field paths in same order
 * and the same datatypes.
 *
 */
@EBXInternalAPI
public final class PrimaryKeySpec {
	
	//----------- PRIVATE
	
	private final RequestSortCriteria sortCriteria;

	/**
	 * The arrays are kept as given, not copied. getPaths and getTNodes return these same arrays.
	 */
	private final Path paths[];
	
	private final TNode tnodes[]; 
		
	//----------- Constructors

	/**
	 * Associate sort criteria to the Primary key of the table. This is extended for a composite key.
	 * @param paths
	 * @param keyNodes  
	 */
	public PrimaryKeySpec(Path[]paths,TNode[]keyNodes) {

		//Assign
		this.paths=paths;
		// keyNodes may be null, but paths must not be, because the loop below iterates it.
		this.tnodes = keyNodes;

		//Compute the RequestSortCriteria
		this.sortCriteria=new RequestSortCriteria();
		// Criteria follow key field order: first by the first key field, then by the next.
		for (Path p : paths) {
			this.sortCriteria.add(p);
		}
	}

	RequestSortCriteria getSortCriteria() {
		return this.sortCriteria;
	}

	/**
	 * 
	 * @param aRevision
	 * @return true if every key field has a value that is neither null nor inherited.
	 */
	public boolean isPrimaryKeyComplete(IccContent aRevision) {

		// A null or empty node array means the key is never complete.
		TNode[] fast = this.tnodes;
		if (fast == null||fast.length==0) {
			return false;
		}
		for (int i = 0; i < fast.length; i++) {
			TNode tnode = fast[i];
			Object value = aRevision.getValueForTerminalNode(true, tnode);
			if (value == null || value == VlnValueState.INHERIT) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Map variant: only null counts as missing. VlnValueState.INHERIT is not checked here, unlike
	 * the revision variant.
	 */
	protected boolean isPrimaryKeyComplete(IdentityHashMap<Path, Object> aMap) {
		
		TNode[]fast=this.tnodes;
		if (fast==null||fast.length==0) {
			return false;
		}

		for (int i=0;i<fast.length;i++) {
			TNode tnode=fast[i];
			Object value=CfrContentHelper.map_getValueOrNull(true,tnode,aMap);

			if (value==null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Both specs need non-null key nodes. Fields are checked in order, and the first mismatch in
	 * length, path or type throws IllegalArgumentException.
	 */
	public void checkSamePrimaryKeyStructure(PrimaryKeySpec anotherSpec) {
		final TNode[] thisFields = getTNodes();
		final TNode[] otherFields = anotherSpec.getTNodes();
		final int l = thisFields.length;

		if (l != otherFields.length) {
			throw new IllegalArgumentException("The primary key declarations do not have the same length: "
					+ this + "; " + anotherSpec + ".");
		}
		for (int i = 0; i < l; i++) {

			final TNode thisField = thisFields[i];
			final TNode otherField = otherFields[i];

			// Paths come from the nodes, not from the paths array.
			final Path thisPath = thisField.getPathInAdaptation();
			final Path otherPath = otherField.getPathInAdaptation();

			if (!thisPath.equals(otherPath)) {
				throw new IllegalArgumentException("The primary key declarations do not the same paths: "
						+ this + "; " + anotherSpec + ".");
			}

			// check on the datatypes.
			SchemaTypeName othertypeName = otherField.getXsTypeName();
			SchemaTypeName thisTypeName = thisField.getXsTypeName();

			if (!thisTypeName.equals(othertypeName)) {
				throw new IllegalArgumentException("The primary key declarations do not have the same datatypes: "
						+ this + "; " + anotherSpec + ".");
			}
		}
	}

	/**
	 * @return the paths of the key fields.
	 */
	public Path[] getPaths() {
		return this.paths;
	}

	/**
	 * Build a predicate to find a record which contains similar values for this primary key
	 * as in the given record.
	 * @param aContext
	 */
	protected String toPrimaryKeyPredicate(ValueContext aContext) {
		return XPathUtils.buildPrimaryKeyPredicate(this.paths,aContext);
	}



	/**
	 * @return TNode[] : null if the key is not schema instrumented.
	 */
	public TNode[] getTNodes() {
		return this.tnodes;
	}

	/**
	 * Returns false for the types that cannot be used in a primary key.
	 */
	public static boolean isSupportedType(SchemaTypeName aTypeName) {
		// Only the listed constants, compared by identity, are rejected. Any other value, null
		// included, returns true.
		if (aTypeName==SchemaTypeName.OSD_TEXT) return false; 
		if (aTypeName==SchemaTypeName.OSD_PASSWORD) return false;
		if (aTypeName==SchemaTypeName.OSD_STRING_HTML) return false;
		if (aTypeName==SchemaTypeName.OSD_RESOURCE) return false;
		if (aTypeName==SchemaTypeName.OSD_UDA_CATALOG) return false;
		if (aTypeName==SchemaTypeName.OSD_UDA) return false;
		return true;
	}



	@Override
	public String toString() {
		OToString oto=new OToString(this);

		for (int i=0;i<this.paths.length;i++) {
			oto.appendItem(this.paths[i].format());
		}

		return oto.finishWithHashCode();	
	}

	
}
