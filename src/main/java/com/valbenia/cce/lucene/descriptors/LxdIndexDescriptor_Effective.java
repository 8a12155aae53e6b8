/*
 * Presents a model descriptor as seen by one index, where some fields may be switched off. All
 * lookups delegate to the wrapped model, while the active check is left to two variants:
 * WithDisabled reads a BitSet indexed by field ordinal, with a set bit meaning disabled, and
 * AllActive treats every field as active. Field visiting and isAnyDisabled filter through that
 * check.
 */
package com.valbenia.cce.lucene.descriptors;

import com.daldador.base.schema.definition.TNode;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.valbenia.schema.SchemaNode;

import java.util.BitSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public abstract class LxdIndexDescriptor_Effective
	implements LxdIndexDescriptor
{
    
	private final LxdIndexDescriptor_Model modelDescriptor;

	/**
	 * hasDisabledFields returns true for this variant whatever the bit set holds, so callers still
	 * consult isActive for each field.
	 */
	static final class WithDisabled  extends LxdIndexDescriptor_Effective {
		private final BitSet disabled;

		WithDisabled(LxdIndexDescriptor_Model aIdxDescr, BitSet aDisabled) {
			super(aIdxDescr);
			this.disabled = aDisabled;
		}

		@Override
		public boolean isActive(LxdFieldDescriptor<?> aField) {
			return isActive(aField.ordinal());
		}

		@Override
		public boolean isActive(int aOrdinal) {
			// An ordinal beyond the bit set's length reads as false, so such a field counts as
			// active.
			return !disabled.get(aOrdinal);
		}

		@Override
		public boolean hasDisabledFields() {
			return true;
		}
	}

	static final class AllActive extends LxdIndexDescriptor_Effective {
		AllActive(LxdIndexDescriptor_Model aIdxDescr) {
			super(aIdxDescr);
		}

		@Override
		public boolean isActive(LxdFieldDescriptor<?> aField) {
			return true;
		}

		@Override
		public boolean isActive(int ordinal) {
			return true;
		}

		@Override
		public boolean hasDisabledFields() {
			return false;
		}
	}

	/**
	 * Private, so only the two nested variants can extend this class.
	 */
	private LxdIndexDescriptor_Effective(LxdIndexDescriptor_Model wrapped) {
		this.modelDescriptor = wrapped;
	}

	public abstract boolean hasDisabledFields();

	public final LxiPreparedDocument borrowPrepared() {
		return modelDescriptor.borrowPrepared();
	}

	void returnPrepared(LxiPreparedDocument aPrepared) {
		modelDescriptor.returnPrepared(aPrepared);
	}

	@Override
	public LxdFieldDescriptor<?> getField(RexNode expression, LxdIndexMode mode) {
		return modelDescriptor.getField(expression, mode);
	}

	@Override
	public final LxdFieldDescriptor<?> getReferenceField() {
		return modelDescriptor.getReferenceField();
	}

	@Override
	public final LxdFieldDescriptor<?> getPkField() {
		return modelDescriptor.getPkField();
	}

	/**
	 * Visits only the active fields.
	 */
	public void visitFields(Consumer<LxdFieldDescriptor<?>> aVisitor) {
		// Wraps the visitor so the model walks all its fields and only active ordinals reach the
		// caller.
		Consumer<LxdFieldDescriptor<?>> v = f -> {
			if (isActive(f.ordinal())) {
				aVisitor.accept(f);
			}
		};
		modelDescriptor.visitFields(v);

	}

	@Override
	public final LxdFieldDescriptor<?> getDefaultFieldForNode(TNode aTNode) {
		return modelDescriptor.getDefaultFieldForNode(aTNode);
	}

	@Override
	public Set<UUID> getFieldDigests() {
		return modelDescriptor.getFieldDigests();
	}

	@Override
	public final Analyzer getAnalyzer() {
		return modelDescriptor.getAnalyzer();
	}

	public abstract boolean isActive(LxdFieldDescriptor<?> aField);
	
	public abstract boolean isActive(int ordinal);


	@Override
	public LxdIndexDescriptor_Effective allActive() {
		return modelDescriptor.allActive();
	}



	/**
	 * Returns false at once when the variant has no disabled fields; otherwise a disabled
	 * reference field alone makes the answer true, and each node is then checked through its
	 * default field.
	 */
	public final boolean isAnyDisabled(SchemaNode [] aFieldsToCheck) {

		if (!hasDisabledFields()) {
			return false;
		}
		
		if (!this.isActive(getReferenceField())) {
			return true;
		}

		for (SchemaNode someFieldNodes : aFieldsToCheck) {
			// Each element must be a TNode, or the cast throws ClassCastException.
			TNode fieldNode = (TNode) someFieldNodes;
			LxdFieldDescriptor<?> d = this.getDefaultFieldForNode(fieldNode);
			if (d == null) {
				/* Current index does not index that field
				* so it is not disabled
				* */
			} else if (!this.isActive(d)) {
				return true;
			}
		}
		return false;
	}


	@Override
	public final String toString() {
		return modelDescriptor.toString();
	}





}
