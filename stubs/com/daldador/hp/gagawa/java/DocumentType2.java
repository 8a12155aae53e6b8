// Not part of gagawa 1.0.1: the document types the project builds its gagawa Documents with
// (com.daldador.hp.gagawa is gagawa relocated in the third-party bundle). The declaration is the
// W3C one, written by Document.write.

package com.daldador.hp.gagawa.java;

/**
 * Document type of a {@link Document}.
 */
public enum DocumentType2 {
	XHTMLTransitional("html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"");

	private final String spec;

	private DocumentType2(String spec){
		this.spec = spec;
	}

	/**
	 * @return the declaration that follows "&lt;!DOCTYPE "
	 */
	public String spec(){
		return spec;
	}
}
