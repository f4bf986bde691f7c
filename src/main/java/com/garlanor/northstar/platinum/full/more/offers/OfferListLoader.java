package com.garlanor.northstar.platinum.full.more.offers;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class OfferListLoader {
	
	/**
	 * Filled by OfferXmlHandler through this package-private field; it holds Offer objects in
	 * document order.
	 */
	List offers = new ArrayList();
	
	////////////////////////////////////
	// Instantiates an empty object w/o
	// parsing the asset file of offers
	////////////////////////////////////
	
	public OfferListLoader(){
		
	}
	
	////////////////////////////////////
	// Instantiates and parses the offers
	// parameter is the context used to
	// read the asset file
	////////////////////////////////////
	
	public OfferListLoader(Context context){
		try{
			
			// get the asset file name
			final String fileName = AppData.offerXmlName;
			
			// copy the file from raw if a matching resource exists
		       // The resource name is the trimmed, lower-cased file name up to the first dot, so
		       // "Offers.xml" becomes "offers".
		       final int xmlId = context.getResources().getIdentifier
						(context.getPackageName()+":raw/"+fileName.trim().toLowerCase().
								substring(0, fileName.trim().indexOf(".")), null, null);
				// getIdentifier returns 0 when no raw resource matches; the file is then read as
				// it already is.
				if (xmlId!=0)
					FileUtils.copyRawResource(xmlId,fileName,context);
		
			
			// put the contents of the file into a string
			final String xml = FileUtils.readFile(fileName, context).trim();
			if (xml!=null)
			{
				
				// create the parser and handler to parse the assets
				final SAXParserFactory mySAXParserFactory = SAXParserFactory.newInstance();
				mySAXParserFactory.setNamespaceAware(true);
				final SAXParser mySAXParser = mySAXParserFactory.newSAXParser();
				final org.xml.sax.XMLReader myXMLReader = mySAXParser.getXMLReader();
				// do not resolve external entities
				myXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				myXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				final OfferXmlHandler myXMLHandler = new OfferXmlHandler(this);
				myXMLReader.setContentHandler(myXMLHandler);
							
				// set up an input stream from the xml string
				
				final InputStream inputStream = new ByteArrayInputStream
				(xml.getBytes("UTF-8"));
				
				// set up the input source from the stream
				final InputSource inputSource = new InputSource(inputStream);
				// The bytes were just encoded as UTF-8, so the declared encoding must match, or
				// non-ASCII text would be misread.
				inputSource.setEncoding("UTF-8");

				// parse...
				myXMLReader.parse(inputSource);
			}
			
		}
		catch(ParserConfigurationException e){
			// Parse errors are only printed, and offers closed before the failure stay in the
			// list.
			e.printStackTrace();
		}
		catch(SAXException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
	}
}
