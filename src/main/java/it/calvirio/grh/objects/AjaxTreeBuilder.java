/*
 * Builds the HTML for one tree node as an li fragment, opening a ul before it when LIST is
 * START_LIST and closing it after when LIST is END_LIST; MIDDLE_LIST adds neither tag. Callers
 * concatenate calls in order, so the first node opens the list and the last closes it. Every
 * element id is formed from idFilglio, which makes the generated ids unique only if idFilglio is.
 */
package it.calvirio.grh.objects;

import java.io.Serializable;

/**
 * Costruisce il tree
 */
public class AjaxTreeBuilder implements Serializable {
	public static final int START_LIST= 1; 
	public static final int END_LIST = 2; 
	public static final int MIDDLE_LIST = 0; 
	
	/**
	 * Costruisce il Tree
	 * @param idPadre
	 * @param idFilglio
	 * @param text
	 * @param operation
	 * @param LIST
	 * @param isExpanded
	 * @return el string
	 */
	public String addTree(String idPadre, String idFilglio, String text, String operation, int LIST, boolean isExpanded){

	
	String responseHtml = "";
	// Each call adds at most one of the ul opening or closing tags, chosen by LIST.
	if (LIST == AjaxTreeBuilder.START_LIST)
		responseHtml += " <ul id=\"tree_ul_"+idPadre+"\" >"; 
				
	responseHtml += " <li id=\"li_"+idFilglio+"\" style=\"display:block;\">";
	// When expanded, both the toggle span and the label call extendNode and change style on hover;
	// otherwise a blank spacer and a plain label are written.
	if (isExpanded) {
		responseHtml += "  <span id=\"tree_span_"+idFilglio+"\" class=\"expandedNodeTree\" onClick=\"extendNode(this.id)\">&nbsp;&nbsp;&nbsp;&nbsp;</span> ";
		responseHtml += "  <span id=\"tree_a_"+idFilglio+"\" class=\"nodeLinkClass\" onMouseOver=\"changeCss(this.id,'nodeLinkClass_hover')\" onMouseOut=\"changeCss(this.id,'nodeLinkClass')\" onClick=\"extendNode(this.id)\">"+text+"</span>";
	} else {
		responseHtml += "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>";
		responseHtml += "  <span id=\"tree_a_"+idFilglio+"\" class=\"nodeLinkClass\" >"+text+"</span>";
	}
	// operation is inserted as given into the image's onClick script, and text goes into the label
	// unchanged.
	responseHtml += " <img id=\"tree_img_"+idFilglio+"\"class=\"nodeLinkClass\" src=\"img/ico_add_tree.gif\" onClick=\""+operation+"\" onmouseover=\"changeCss(this.id, 'mouseOverTableCell')\" onmouseout=\"changeCss(this.id, 'mouseOutTableCell')\" class=\"mouseOutTableCell\">";
	// An empty hidden div keyed by idFilglio follows the label inside the li.
	responseHtml += "  <div id=\"tree_id_"+idFilglio+"\" style=\"display: none;\"></div>";
	responseHtml += "</li>";

	if (LIST == AjaxTreeBuilder.END_LIST)    
		responseHtml += "</ul>";

	return responseHtml;
	}
}
