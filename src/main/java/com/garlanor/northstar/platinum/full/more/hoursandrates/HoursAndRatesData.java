/*
 * Loads the hours and rates data from a local XML file. If that file is missing, it first copies
 * in a bundled raw resource with the same base name, then parses the file with HoursXmlHandler.
 * The handler fills this object through its add and set methods while parsing. The no-argument
 * constructor supplies empty defaults that the parsing constructor starts from, so anything the
 * file does not supply keeps its default. The same object also carries the membership, cafe and
 * gift shop, and conservation tip data read from that file.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;
import com.garlanor.northstar.platinum.full.more.cafeandgiftshop.CafeItem;
import com.garlanor.northstar.platinum.full.more.conservationtips.ConservationTip;
import com.garlanor.northstar.platinum.full.more.membership.MembershipData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class HoursAndRatesData {
	
	/**
	 * Name of the local XML file, taken from AppData.hoursRateXmlName; it must contain a dot,
	 * because the raw resource name is cut at the first one.
	 */
	private String dataFile;
	
	/**
	 * Season objects in document order, appended by the handler as each seasons element closes.
	 */
	private ArrayList seasons;
	private String note;
	private AdmissionInfo admission;
	private RateSection rateSection;
	private MembershipData membership;
	
	private List cafeGiftshops;

	private ConservationTip conservationTips;
	
	/**
	 * These defaults keep the seasons, cafe list, note, admission and rate section non-null when
	 * the file is missing or fails to parse.
	 */
	public HoursAndRatesData () {
		dataFile = AppData.hoursRateXmlName;
		seasons = new ArrayList();
		cafeGiftshops = new ArrayList();
		note = "";
		admission = new AdmissionInfo();
		rateSection = new RateSection();
		// Membership starts null and is set only when the handler reaches the root's end tag.
		membership = null;
	}
	
	public HoursAndRatesData (Context context) {
		
		this();
		
		try {
            boolean xmlFileExists = FileUtils.fileExists(dataFile, context);
            
            /** Copy the bundled raw xml resource to the local files if it is missing */
            int resourceId = context.getResources().getIdentifier(context.getPackageName() + ":raw/" + 
								dataFile.trim().toLowerCase().substring(0, dataFile.trim().indexOf(".")), null, null);
            // The resource name is the lower-cased file name up to its first dot, so "Hours.xml"
            // looks up "<package>:raw/hours"; getIdentifier returns 0 when no such resource
            // exists, and then nothing is copied.
            if (!xmlFileExists) {
                if (resourceId != 0) {
                    FileUtils.copyRawResource(resourceId, dataFile, context);
                }
            }

            /** Read the local xml file */
			String response = FileUtils.readFile(dataFile, context).trim();
			
			if (response != null) {
				/** Prepare a parser */
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// Namespace awareness makes the parser fill in the localName values that the
				// handler matches on.
				factory.setNamespaceAware(true);
				SAXParser parser = factory.newSAXParser();
		        XMLReader xmlreader = parser.getXMLReader();
		        
		        /** Setup the xml handler */
		        HoursXmlHandler handler = new HoursXmlHandler(this);
		        xmlreader.setContentHandler(handler);
		        // The string is encoded back to UTF-8 bytes and the source also declares UTF-8, so
		        // the two agree.
		        ByteArrayInputStream resp = new ByteArrayInputStream(response.getBytes("UTF-8"));
		        InputSource src = new InputSource(resp);
		        src.setEncoding("UTF-8");
		        
		        /** Parse the xml file */
		        xmlreader.parse(src);	
			}
			
		} catch (ParserConfigurationException e) {
			// Parse errors are only printed; anything the handler added before the failure, such
			// as earlier seasons, stays in this object.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final ConservationTip getConservationTips () {
		return conservationTips;
	}
	
	public final void addCafeGiftshop(CafeItem cafe) {
		cafeGiftshops.add(cafe);
	}
	
	public final void setConservationTips (ConservationTip conservationTips) {
		this.conservationTips = conservationTips;
	}

	public final void setRateSection(RateSection rateSection) {
		this.rateSection = rateSection;
	}

	public final void setAdmission(AdmissionInfo admission) {
		this.admission = admission;
	}	

	public final void addSeason (Season item) {
		seasons.add(item);
	}
	
	public final void setMembership(MembershipData membership) {
		this.membership = membership;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final MembershipData getMembership() {
		return membership;
	}

	public final List getCafeGiftshops() {
		return cafeGiftshops;
	}

	public final String getNote() {
		return note;
	}

	public final ArrayList getSeasons() {
		return seasons;
	}

	public final RateSection getRateSection() {
		return rateSection;
	}

	public final AdmissionInfo getAdmission() {
		return admission;
	}	

}
