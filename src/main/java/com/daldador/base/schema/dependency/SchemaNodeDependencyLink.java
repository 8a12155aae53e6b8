package com.daldador.base.schema.dependency;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.schema.SchemaNode;

/**
 * A link from a dependent schema node to the target node it depends on. The three isDependencyTo
 * flags give the kind of dependency.
 */
@EBXAddonAPI
public interface SchemaNodeDependencyLink {
	/**
	 * @return the node (case of localModify dependency) or the trigger (case of association and contextual deletion dependencies).
	 */
	public abstract SchemaNode getDependentNode();

	/**
	 * In SdpDependencyLinkAbstract this returns the node stored as sourceNode, so "source" and
	 * "target" name the same node.
	 */
	public abstract SchemaNode getTargetNode();

	public abstract boolean isDependencyToLocalModify();

	public abstract boolean isDependencyToInsertDelete();

	public abstract boolean isDependencyToGlobalModify();

	/**
	 * Indicates if the dependency crosses the dataset boundary.
	 *
	 * @return The return value is <code>true</code> if the target node is in a table and the source node is in another
	 *         dataset, otherwise the return value is false.
	 */
	public abstract boolean isInterDatasetDependency();
}
