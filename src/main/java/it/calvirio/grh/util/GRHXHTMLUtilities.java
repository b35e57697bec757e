/*
 * Strips markup from an XHTML fragment by parsing it with SAX and concatenating all character
 * data. The fragment is wrapped in a root element under a DOCTYPE that names an entities DTD, and
 * the resolver supplies that DTD's text from ResourceFactory, so the entities it declares can be
 * expanded during the parse. Any failure is printed and rethrown as a CFCException.
 */
package it.calvirio.grh.util;

import cfc.common.CFCException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class GRHXHTMLUtilities {
	
	public static String getTextWithoutTags(String xhtml) throws CFCException{
		
		try {
			
			// Null input returns null without parsing.
			if(xhtml == null){
				return null;
			}
			
			
			StringBuffer xml = new StringBuffer("<?xml version=\"1.0\"?>");
			xml.append("<!DOCTYPE entity SYSTEM \"xhtml-all-entities.dtd\">");
			// The root element lets a fragment with several top-level elements or bare text parse
			// as one XML document.
			xml.append("<root>");
			xml.append(xhtml);
			xml.append("</root>");

			XMLReader myReader = XMLReaderFactory.createXMLReader();
			ParseTextHandler handler = new ParseTextHandler();
			ParseTextEntityResolver resolver = new ParseTextEntityResolver();

			myReader.setContentHandler(handler);
			myReader.setEntityResolver(resolver);

			BufferedReader in = new BufferedReader(new StringReader(xml.toString()));
			InputSource i = new InputSource(in);
			myReader.parse(i);

			return handler.getText();

		} catch (Exception e) {
			e.printStackTrace();
			throw new CFCException(e);
		}
	}
	private static class ParseTextHandler extends DefaultHandler {


		private StringBuffer text = new StringBuffer("");

		 public void characters(char ch[], int start, int length)throws SAXException{
			 text.append(ch, start, length);
		 }

		 /**
		  * Ignorable whitespace is kept as well, so spacing between elements survives in the text.
		  */
		 public void ignorableWhitespace(char ch[], int start, int length)throws SAXException{
			 text.append(ch, start, length);
		 }

		 public String getText(){
			 return text.toString();
		 }
	}

	// Resolves every external entity to the bundled XHTML entities DTD
	private static class ParseTextEntityResolver implements EntityResolver {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
			
			String dtd = ResourceFactory.getInstance().getXHTMLAllEntitiesDTD();
						
			StringReader reader = new StringReader(dtd);
			InputSource is = new InputSource(reader);
			
			return is;
		}
	}

}
