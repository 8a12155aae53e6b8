/**
(c) Copyright 2008 Hewlett-Packard Development Company, L.P.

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
THE SOFTWARE.
*/

// Replacement for the Document of gagawa 1.0.1 (com.hp.gagawa, relocated under
// com.daldador.hp.gagawa in the third-party bundle): the project builds documents from a
// DocumentType2 and sets attributes on the html element, which the release keeps private. The
// bundled copy of this class must be left out of the bundle.

package com.daldador.hp.gagawa.java;

import com.daldador.hp.gagawa.java.elements.Body;
import com.daldador.hp.gagawa.java.elements.Head;
import com.daldador.hp.gagawa.java.elements.Html;


public class Document{

	private final DocumentType2 doctype;
	public Html html;
	public Head head;
	public Body body;

	public Document(DocumentType2 spec) {
		doctype = spec;
		html = new Html();
		head = new Head();
		body = new Body();
		html.appendChild(head);
		html.appendChild(body);
	}

	/**
	 * Writes the document type declaration followed by the html element.
	 */
	public String write(){
		StringBuffer b = new StringBuffer();
		b.append("<!DOCTYPE ").append(doctype.spec()).append(">");
		b.append(html.write());
		return b.toString();
	}

}
