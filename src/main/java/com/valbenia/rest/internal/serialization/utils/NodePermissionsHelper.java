/*
 * Decides whether a node may be written. Association, select and value-function nodes, nodes under
 * metadata, and nodes hidden for CONTENT in the channel are always ignored. Otherwise a
 * caller-supplied function may decide, and the session's read-write permission is the fallback.
 */
package com.valbenia.rest.internal.serialization.utils;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.SessionChannel;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.metadata.MtdUtils;
import com.valbenia.service.SessionPermissions;

import java.util.function.Function;

@EBXInternalAPI
public final class NodePermissionsHelper {

	private NodePermissionsHelper() {
	}

	static boolean isWritableNodeInternal(SessionChannel aChannel, OperationScope aScope, final TNode aTNode, final SessionPermissions aSessionPermissions, final Adaptation aContent,
			final Function<Adaptation, Boolean> aFunction) {
		if (isWritingIgnored(aChannel, aScope, aTNode)) {
			return false;
		}
		// A null result means the function defers to the permission check below.
		Boolean isWritable = aFunction.apply(aContent);
		if (isWritable != null) {
			return isWritable;
		}
		return aSessionPermissions.getNodeAccessPermission(aTNode, aContent).isReadWrite();
	}

	public static boolean isWritingIgnored(String aChannel, OperationScope aScope, TNode aTNode) {
		// Converts the channel name with SessionChannel.parse, then applies the same rule.
		return isWritingIgnored(SessionChannel.parse(aChannel), aScope, aTNode);
	}

	static boolean isWritingIgnored(SessionChannel aChannel, OperationScope aScope, final TNode aTNode) {
		// The hidden check always passes true as the default-view flag.
		return aTNode.isAssociationNode() || aTNode.isSelectNode() || aTNode.isValueFunction() || MtdUtils.isUnderMetadataNode(aTNode)
				|| VisibilityContext.isHiddenForContext(aChannel, aTNode, VisibilityContext.CONTENT, true, aScope);
	}
}
