package com.daldador.adaptation.perspective.hierarchy;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.schema.Path;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper to store and manage specifics rules for hri. 
 */

public final class HriSpecificsRegistry {
	
	/**
	 * The singleton instance
	 */
	public static final HriSpecificsRegistry SINGLETON = new HriSpecificsRegistry();
		
	/**
	 * Keyed by dataset reference plus table schema path. Entries are added but never removed.
	 */
	private final Set<LinkTableKey> no_automatic_jointable_public_references = new HashSet<LinkTableKey>();


	/**
	 * Stores a reference to a join table.
	 * <p>
	 * If stored, the reference will exclude the highlighted join table from functionality like automatic creation of joining elements
	 * or suppression of joining elements.
	 * 
	 * @param aDataset			the dataset
	 * @param aLinkTablePath	the path of the table containing a join
	 */
	public void addDoNotCreateOrDeleteLinkAutomatically(AdaptationReference aDataset, Path aLinkTablePath) {
		LinkTableKey newKey = new LinkTableKey(aDataset, aLinkTablePath);
		this.no_automatic_jointable_public_references.add(newKey);
	}


	/**
	 * Matches only if the table's schema path equals the path given at registration for the same
	 * dataset.
	 */
	public boolean isDoNotCreateLinkAutomatically(AdaptationTable aJoinLinkTable) {

		AdaptationReference datasetReference = AdaptationTableBridge
				.getContainer(aJoinLinkTable)
				.getDatasetReference();

		Path linkTablePath = aJoinLinkTable.getTableNode().getPathInSchema();

		LinkTableKey newKey = new LinkTableKey(datasetReference, linkTablePath);
		return no_automatic_jointable_public_references.contains(newKey);
	}
	

	private static final class LinkTableKey {
		private final AdaptationReference datasetReference; 
		private final Path linkTablePath;

		/**
		 * Both fields must be non-null, because equals and hashCode dereference them.
		 */
		public LinkTableKey(AdaptationReference datasetReference, Path linkTablePath) {
			this.datasetReference = datasetReference;
			this.linkTablePath = linkTablePath;
		}

		@Override
		public boolean equals(Object otherKey) {
			
			// If same reference, they are the same!
			if(otherKey == this) {
				return true;
			}
			
			// If the other key is null, it can't be the same!
			else if(otherKey == null) {
				return false;
			}
			
			// If not same reference but same reference type, then only true if dataset/path matches
			else if(otherKey instanceof LinkTableKey) {
				AdaptationReference otherDatasetReference = ((LinkTableKey)otherKey).datasetReference;
				Path otherLinkTablePath = ((LinkTableKey)otherKey).linkTablePath;
				
				if(this.datasetReference.equals(otherDatasetReference) &&
						this.linkTablePath.equals(otherLinkTablePath)) {
					return true;
				}
				
				else {
					return false;
				}
			}
			
			else {
				return false;
			}
			
		}

		@Override
        public int hashCode() {
			// The hash uses the formatted path string, so paths that are equal must also format
			// identically to share a bucket.
			return 31 * this.datasetReference.hashCode() + this.linkTablePath.format().hashCode();
		}
	}
}
