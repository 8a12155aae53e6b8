package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.lucene.analysis.Analyzer;

import java.util.Set;
import java.util.UUID;

public interface LxdIndexDescriptor {

	/**
	 * The mode that dictates how to find a field.
	 *
	 */
	public static enum LxdIndexMode {
		ROOT,
		INHERITED,
		/**
		 * No Lucene index is available.
		 */
		NONE;

		/**
		 * True for both ROOT and INHERITED. Only NONE means no Lucene index can be queried.
		 */
		public boolean hasLuceneIndex() {
			return this != NONE;
		}

	}

	LxdFieldDescriptor<?> getField(RexNode expression, LxdIndexMode mode);

	/**
	 * The field holding the record reference. The effective descriptor treats it as disabled for
	 * every node when it is inactive.
	 */
	LxdFieldDescriptor<?> getReferenceField();

	/**
	 * For a root table, it is the primary key.
	 * <p>
	 * For a table children, it is the content children primary key.
	 */
	LxdFieldDescriptor<?> getPkField();

	LxdFieldDescriptor<?> getDefaultFieldForNode(TNode aNode);

	/**
	 * Digest representations of all fields represented by this descriptor
	 * @return non-null set
	 */
	Set<UUID> getFieldDigests();

	Analyzer getAnalyzer();

	/**
	 * Builds an ephemeral descriptor with all fields activated.
	 * <p> This is used for temporarily enabling previously
	 * disabled index fields.
	 */
	LxdIndexDescriptor_Effective allActive();


}
