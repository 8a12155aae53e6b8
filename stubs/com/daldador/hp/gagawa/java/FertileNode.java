/**
(c) Copyright 2009 Hewlett-Packard Development Company, L.P.

Permission is hereby granted, free of charge, to any person obtaining a copy
of this software and associated documentation files (the "Software"), to deal
in the Software without restriction, including without limitation the rights
to use, copy, modify, merge, publish, distribute, sublicense, and/or sell
copies of the Software, and to permit persons to whom the Software is
furnished to do so, subject to the following conditions:

The above copyright notice and this permission notice shall be included in
all copies or substantial portions of the Software.

THE SOFTWARE IS PROVIDED "AS IS", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR
IMPLIED, INCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY,
FITNESS FOR A PARTICULAR PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE
AUTHORS OR COPYRIGHT HOLDERS BE LIABLE FOR ANY CLAIM, DAMAGES OR OTHER
LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR OTHERWISE, ARISING FROM,
OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR OTHER DEALINGS IN
THE SOFTWARE.*/

// Replacement for the FertileNode of gagawa 1.0.1 (com.hp.gagawa, relocated under
// com.daldador.hp.gagawa in the third-party bundle). The release declares appendChild and
// removeChild on each element class only; the project also calls them on FertileNode. The members
// of the release are kept unchanged, so the bundled element classes that extend this one still
// link, and calls through FertileNode act on the same child list as theirs. The bundled copy of
// this class must be left out of the bundle.

package com.daldador.hp.gagawa.java;

import com.daldador.hp.gagawa.java.elements.Text;

import java.util.ArrayList;

/**
 * Represents a node that can have children
 */
public class FertileNode extends Node {

	public ArrayList<Node> children;

	protected FertileNode(String tag){
		super(tag);
		this.children = new ArrayList<Node>();
	}

	/**
	 * Gets the list of child nodes
	 * @return a list of children
	 */
	public ArrayList<Node> getChildren(){
		return children;
	}

	/**
	 * Gets the child node at the given index
	 * @param index child node index
	 * @return the child node
	 */
	public Node getChild(int index){
		return children.get(index);
	}

	/**
	 * Appends a child node at the end of the children, and makes this node its parent.
	 * @param child the node to append
	 * @return this node
	 */
	public FertileNode appendChild(Node child){
		if(this == child){
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(child);
		return this;
	}

	/**
	 * Inserts a child node at the given index of the children, and makes this node its parent.
	 * @param index the index of the new child
	 * @param child the node to insert
	 * @return this node
	 */
	public FertileNode appendChild(int index, Node child){
		if(this == child){
			throw new Error("Cannot append a node to itself.");
		}
		child.setParent(this);
		children.add(index, child);
		return this;
	}

	/**
	 * Appends a text node at the end of the children. The text is written as it is, not escaped.
	 * @param text the text to append
	 * @return this node
	 */
	public FertileNode appendText(String text){
		return appendChild(new Text(text));
	}

	/**
	 * Removes a child node.
	 * @param child the node to remove
	 * @return this node
	 */
	public FertileNode removeChild(Node child){
		children.remove(child);
		return this;
	}

	/**
	 * Writes the node's tag and all of its children's tags
	 */
	@Override
	public String write(){
		StringBuffer b = new StringBuffer(writeOpen());

		if(children != null && children.size() > 0){
			for(Node child: children){
				b.append(child.write());
			}
		}
		b.append(writeClose());
		return b.toString();
	}

}
