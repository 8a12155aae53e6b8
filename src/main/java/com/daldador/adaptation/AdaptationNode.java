package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;
import com.valbenia.schema.PathAccessException;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a node within an Adaptation.<br/>
 * It provides abilities to retrieve the value of the node but also:
 * <ul>
 * <li>the associated Adaptation</li>
 * <li>the Path of the node in the adaptation</li>
 * </ul>
 */
@Deprecated
public final class AdaptationNode {

    private final CfContent content;
    private final TNode tnode;

    /**
     * Resolves the TNode for the path within the given content, so the path must exist there.
     */
    protected static AdaptationNode createFrom(final Path aPath, final CfContent aContent) {
        return new AdaptationNode(aContent, aContent.getTNode(aPath));
    }

    protected AdaptationNode(final CfContent aContent, final TNode aTNode) {
        this.content = aContent;
        this.tnode = aTNode;
    }

    public Object getOwnAdaptationValue() {
        // Reads the node's own stored value.
        return getContent().getOwnValueForTerminalNode(tnode);
    }

    public Object getAdaptationValue() {
        // Reads the node value through the content's terminal-node lookup.
        return getContent().getValueForTerminalNode(tnode);
    }

    protected CfContent getContent() {
        return content;
    }

    public Adaptation getAdaptation() {
        return content;
    }

    public Path getNodePath() {
        return tnode.getPathInAdaptation();
    }

    public AdaptationNode getParentNode() {
            // The parent is rebuilt from this node's path minus its last step, against the same
            // content.
            return createFrom(getNodePath().getPathWithoutLastStep(), content);
    }

    @Override
    public String toString() {
        final OToString oto= new OToString(this);
        oto.appendBasic(getNodePath().format());
        return oto.finishWithHashCode();
    }

    /**
     * Retrieves the child node reached by the given step.
     *
     * @param aStep step appended to the path of this node.
     * @return an AdaptationNode representing the child node
     */
    public AdaptationNode getChildNode(final Step aStep) throws PathAccessException {
        // The child is resolved from this node's path plus the step. An unknown step throws
        // PathAccessException.
        return createFrom(getNodePath().add(aStep), content);
    }

    public List<AdaptationNode> getChildren() throws PathAccessException {

        List<AdaptationNode> children= new ArrayList<AdaptationNode>();
        
        TNode[] tchildren = this.tnode.getChildren();
        for (int i = 0; i < tchildren.length; i++) {
            final TNode child=  tchildren[i];
            // Null entries in the TNode child array are skipped, so the result may have fewer
            // entries than the array.
            if (child!=null)
                children.add(createFrom(child.getPathInAdaptation(), content));   
        }

        // Returns a new mutable list on each call.
        return children;
    }

    protected TNode getTNode() {
        return tnode;
    }
}
