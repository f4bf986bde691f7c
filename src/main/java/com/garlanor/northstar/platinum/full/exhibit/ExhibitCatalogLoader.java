/*
 * Builds the public exhibits and amenities lists from the catalog XML named by
 * AppData.exhibitXmlName. The no-argument constructor only creates empty lists. The Context
 * constructor copies the bundled raw resource into local storage through FileUtils when no local
 * copy exists, reads the local copy, and streams it through a SAX parser whose ExhibitXmlHandler
 * appends to both lists. Parser and I/O exceptions are printed and swallowed, so the lists keep
 * whatever they held at that point.
 */
package com.garlanor.northstar.platinum.full.exhibit;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

/**
 * Loads the exhibit and amenity lists from the catalog XML file
 */
public final class ExhibitCatalogLoader {
	public List exhibits;
	public List amenities;

	private String xmlResourceName;

	public ExhibitCatalogLoader() {
		exhibits = new ArrayList();
		amenities = new ArrayList();
		this.xmlResourceName = AppData.exhibitXmlName;
	}

	public ExhibitCatalogLoader(Context context) {
		this();
		try {
			FileUtils fileUtils = new FileUtils();
			boolean exists = fileUtils.fileExists(xmlResourceName, context);
			// Derives the raw resource name by trimming the file name, lowercasing it and cutting
			// at the first dot, so "Exhibits.xml" looks up raw/exhibits. getIdentifier returns 0
			// when no such resource exists, and then nothing is copied.
			int xmlResourceId = context.getResources().getIdentifier(
					context.getPackageName()
							+ ":raw/"
							+ xmlResourceName
									.trim()
									.toLowerCase()
									.substring(
											0,
											xmlResourceName.trim().indexOf(
													".")), null, null);
			// copy the bundled raw resource when no local file exists yet
			if (exists == false && xmlResourceId != 0) {
				fileUtils.copyRawResource(xmlResourceId, xmlResourceName, context);
			}
			String catalogXml = fileUtils.readFile(xmlResourceName, context).trim();
			DefaultHandler dh = null;
			if (catalogXml != null) {
				dh = new ExhibitXmlHandler(this);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness makes the reader report local names, which ExhibitXmlHandler
				// matches against; without it, localName may be empty.
				factory.setNamespaceAware(true);
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setContentHandler(dh);
				// external entities are never loaded
				reader.setEntityResolver(new EntityResolver() {
					public InputSource resolveEntity(String publicId,
							String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				ByteArrayInputStream stream = null;
				stream = new ByteArrayInputStream(catalogXml.getBytes(
						"UTF-8"));
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				reader.parse(source);
			}
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
