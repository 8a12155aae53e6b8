/*
 * Base node of the predicate spec tree: each spec keeps a parent link and an ordered list of
 * children, and renders itself as an XPath expression. The static serialize and deserialize
 * methods convert between specs and expression strings. deserialize hands XML expressions to
 * XPsXMLDeserializerFromOldVersion and parses all others through the Jaxen adapter. The kind tests
 * return false by default.
 */
package com.daldador.adaptation.xpath;

import com.daldador.adaptation.xpath.jaxen.parser.XPathJaxenAdapter;
import com.daldador.adaptation.xpath.jaxen.parser.XPsSyntacticAnalysisResult;
import com.daldador.org.jaxen.BaseXPath;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@EBXInternalAPI
public abstract class XPsSpec {

	protected XPsSpec parent ;
	/**
	 * Set only by the deserialize overload that takes an analysis result; other specs reach it
	 * through their ancestors in getBaseXPath.
	 */
	private BaseXPath baseXPath ;
	protected final List<XPsSpec> children = new ArrayList<>();



	public abstract String toXPathExpression();
	

	// serializes a spec into an xpath predicate expression
	public static String serialize(XPsSpec componentSpec) throws MalformedXPathPredicateException {
		// build the syntactic analysis result
		// the result is used to check the syntax
		String xPathExpression = componentSpec.toXPathExpression();		
		// A null or empty expression gives null rather than an error. A non-empty one is parsed
		// only to check its syntax, and the returned string is the spec's own text.
		if (xPathExpression == null || xPathExpression.length() == 0)
			return null;
		XPsSyntacticAnalysisResult analyse = XPathJaxenAdapter.getSyntacticAnalysisResult(xPathExpression);
		if (!analyse.isValid())
			throw analyse.getMalformedXPathPredicateException();

		return xPathExpression;
	}

	
	public static XPsSpec deserialize(String stringExpression, XPsSpecContext context) throws MalformedXPathPredicateException {
		if (XPsHelper.isXMLExpression(stringExpression))
			return new XPsXMLDeserializerFromOldVersion().deserialize(stringExpression);
		return XPathJaxenAdapter.parse(stringExpression,context);
	}

	public static XPsSpec deserialize(String stringExpression, XPsSpecContext context,
			XPsSyntacticAnalysisResult analyse) throws MalformedXPathPredicateException {
		
		XPsSpec r;
		if (XPsHelper.isXMLExpression(stringExpression))
		{
			r = new XPsXMLDeserializerFromOldVersion().deserialize(stringExpression);
		}
		else
			r = XPathJaxenAdapter.parse(stringExpression, context, analyse);
		// Unlike the two-argument overload, this one records the analysis result's BaseXPath on
		// the root spec it returns, for XML input too.
		r.baseXPath = analyse.getBaseXPath();
		return r;
	}
	
	
	public abstract XPsSpec copy();
	
	public final XPsSpec getParent() {
		return parent;
	}


	/**
	 * Sets the child's parent before appending it, and does not remove the child from any earlier
	 * parent's list.
	 */
	public void addChild(XPsSpec child) {
		child.setParent(this);
		this.children.add(child);
	}

	/**
	 * Returns the live list, so callers that clear or edit it change this spec directly, and the
	 * parents of removed children are not reset.
	 */
	public final List<XPsSpec> getChildren() {
		return children;
	}

	/**
	 * Deep-copies each child with copy() into the given copy, then gives the copy this spec's
	 * parent rather than a copied one. The same copy is returned.
	 */
	public final XPsSpec copyChildren(XPsSpec copy) {
		for (Iterator<XPsSpec> it = this.getChildrenIterator(); it.hasNext();) {
			XPsSpec childSpec = it.next();
			XPsSpec childSpecCopy = childSpec.copy();
			copy.addChild(childSpecCopy);
		}
		copy.setParent(this.parent);
		return copy;
	}

	public final Iterator<XPsSpec> getChildrenIterator() {
		return children.iterator();
	}

	/**
	 * The index must already exist, since List.set throws IndexOutOfBoundsException otherwise.
	 */
	public final void replaceChild(int childToReplaceIndex, XPsSpec childToReplace) {
		childToReplace.setParent(this);
		children.set(childToReplaceIndex,childToReplace);
	}

	protected final void setParent(XPsSpec parent) {

		this.parent = parent;
	}
	
	public boolean isAtomic() {
		return false;
	}

	/**
	 * Walks up the parent chain comparing with equals, starting at the parent, so
	 * x.isDescendantOf(x) is false.
	 */
	public final boolean isDescendantOf(XPsSpec anotherSpec) {
		
		XPsSpec ancestor = this.getParent();
		
		while (ancestor != null) {
			
			if (ancestor.equals(anotherSpec))
				return true ;
			ancestor = ancestor.getParent();
		}
		return false;
	}
	
	public boolean isLogical() {
		return false;
	}
	
	public boolean isInstruction() {

		return false;
	}
	
	public boolean isFormula() {
		return false;
	}
	
	public boolean isCondition() {
		return false;
	}
	
	public boolean isConditionComponent() {
		return false;
	}
	
	@Override
	public final String toString() {
		return this.toXPathExpression();
	}

	public boolean isLiteral() {
		return false;
	}
	
	public boolean isTerminal() {
		return false;
	}
	
	public boolean isContextual()
	{
		return false;
	}

        public boolean hasValidationItemPredicate() {
            return false;
        }

	/**
	 * Returns the nearest BaseXPath found from this spec up to the root, or null if none is set.
	 */
	public BaseXPath getBaseXPath() {
		if (this.baseXPath != null)
			return this.baseXPath;
		if (this.parent != null)
			return this.parent.getBaseXPath();
		return null;
		
	}
	



}
