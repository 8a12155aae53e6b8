package com.valbenia.dma.ui;

import com.daldador.core.ui.component.TreePathHelper;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;

/** The <code>TreePathHelper</code> specialised for the predicate of the binding path of computed value. */
public final class TreePathHelperForComputedValuePredicate extends TreePathHelperForDMATableContent {
			
	/**
	 * Private; instances come only from createHelper.
	 */
	private TreePathHelperForComputedValuePredicate(DntEntity anEntity){
		super(anEntity);
	}
	
	/**
	 * Build an instance of a <code>TreePathHelper</code> for the predicate of a computed value.
	 * @param anEntity the start DMA entity, may be <code>null</code>.
	 * @return The <code>TreePathHelperForComputedValuePredicate</code> corresponding to this entity,
	 * or a helper with void content if the entity is <code>null</code>.
	 */
	public static TreePathHelper createHelper(DntEntity anEntity) {
		// A null entity gives a helper with void content, never an instance of this class.
		if (anEntity == null) {
			return new TreePathHelperForVoidContent();
		}
		return new TreePathHelperForComputedValuePredicate(anEntity);
	}
	
	@Override
	public boolean displayNode(DntElement node) {
		// The start entity is always hidden. All other nodes follow the rules of
		// TreePathHelperForDMATableContent.
		if (entity.isSameAs(node)){
			return false;
		}
		return super.displayNode(node);
	}
}
