/*
 * SAX content handler that builds the hours and rates model from the XML stream. startElement
 * creates a fresh object for each recognised element from its attributes, and endElement attaches
 * the finished object to its parent. Element names are matched on localName, ignoring case.
 * Nesting is assumed, since each child is added to whichever parent object the handler created
 * last, such as the current season for a time element. Membership and conservation parts are
 * gathered in handler fields and handed over only when their closing tags arrive; admission, the
 * rate section and membership are stored when the root element closes.
 */
package com.garlanor.northstar.platinum.full.more.hoursandrates;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.garlanor.northstar.platinum.full.more.cafeandgiftshop.CafeItem;
import com.garlanor.northstar.platinum.full.more.conservationtips.ConservationTip;
import com.garlanor.northstar.platinum.full.more.membership.MembershipData;
import com.garlanor.northstar.platinum.full.more.membership.MembershipNote;
import com.garlanor.northstar.platinum.full.more.membership.MembershipRateRow;
import com.garlanor.northstar.platinum.full.more.membership.MembershipRates;
import com.garlanor.northstar.platinum.full.more.membership.MembershipSection;
import com.garlanor.northstar.platinum.full.more.membership.MembershipTitle;

/** The xml handler for the hours and rates data */
public final class HoursXmlHandler extends DefaultHandler {

	/**
	 * Target object that receives seasons, cafe items and the finished sections while the document
	 * is parsed.
	 */
	private HoursAndRatesData data;
	/**
	 * Current parent objects, replaced at each matching start tag; child elements must sit inside
	 * their parent element so that these fields are set before a child's end tag uses them.
	 */
	private Season season;
	private TimeSlot timeSlot;
	private AdmissionInfo admission;
	private RateSection rateSection;
	private RateType rateType;
	private CafeItem cafeGiftshop;
	
	private MembershipTitle membershipTitle;
	private MembershipSection membershipPurchasing;
	private MembershipRates membershipCategory;
	private MembershipNote purchase;
	private MembershipRateRow category;
	private MembershipData membership;
	
	private ConservationTip conservationTips;
	

	
    /** Constructor */
    public HoursXmlHandler(HoursAndRatesData data) {
        super();
        this.data = data;
        // The membership parts start as empty objects, so a file without those elements still
        // yields a non-null membership at the root's end.
        this.membershipTitle = new MembershipTitle ();
        this.membershipPurchasing = new MembershipSection ();
        this.membershipCategory = new MembershipRates ();
        this.purchase = new MembershipNote ();
        this.category = new MembershipRateRow ();
        this.membership = new MembershipData ();
        this.conservationTips = new ConservationTip ();
    }

    /** Parser calls this at the end of each element */
	@Override
	public final void endElement(String uri, String localName, String qName) {
        
		/** Data */
		if (localName.equalsIgnoreCase("hours_ratesdata")) {
			// The root closes last, so by now these fields hold the objects built from the whole
			// file.
			data.setAdmission(admission);
			data.setRateSection(rateSection);
			
			/** Store the read membership data into the parent HoursAndRatesData */
			data.setMembership(membership);
			
		}
		/**Start Hours Info*/
		else if (localName.equalsIgnoreCase("time")) {
			
			// Adds the slot built at the matching start tag to the season that is currently open.
			season.addTime(timeSlot);
		} 
		else if (localName.equalsIgnoreCase("seasons")) {
			
			// The season is added only when its end tag arrives, after all its time slots have
			// been attached.
			data.addSeason(season);
			
			
		}
		else if (localName.equalsIgnoreCase("type")) {
			
			rateSection.addItem(rateType);
		} 
		else if (localName.equalsIgnoreCase("cafeGiftshopData")) {
			data.addCafeGiftshop(cafeGiftshop);
		}
		/**Membership Info*/
		else if (localName.equalsIgnoreCase("purchase")) {
			membershipPurchasing.addItem(purchase);
		}
		else if (localName.equalsIgnoreCase("category")) {
			membershipCategory.addRow(category);
		} else if (localName.equalsIgnoreCase("MembershipData")) {
			// A new MembershipData is assembled from the three parts collected so far, replacing
			// the empty one from the constructor; a later MembershipData element would replace it
			// again.
			membership = new MembershipData();
			membership.setRateTable(membershipCategory);
			membership.setSection(membershipPurchasing);
			membership.setInfo(membershipTitle);
		}else if (localName.equalsIgnoreCase("ConservationTips")) {
			// Conservation tips are handed over only at the closing tag, after every
			// ConservationNote inside has been added.
			data.setConservationTips(conservationTips);
		}
	}
           
    /** Parser calls this for each element in a document */
	@Override
	public final void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
		
		/** Hours data */
		if (localName.equalsIgnoreCase("hours_ratesdata")) {
			// Attribute values come from atts.getValue, which returns null for an absent attribute
			// and then replaces the empty-string defaults.
			data.setNote(atts.getValue("mainNote"));
		}
		/** Seasons */
		else if (localName.equalsIgnoreCase("seasons")) {
			season = new Season ();
			season.setName(atts.getValue("name"));
			// The range is read from the attribute named from-to.
			season.setRange(atts.getValue("from-to"));
		}
		/** Season Times*/
		else if (localName.equalsIgnoreCase("time")) {	
			timeSlot = new TimeSlot ();
			timeSlot.setFrom(atts.getValue("from"));
			timeSlot.setTo(atts.getValue("to"));
			timeSlot.setDay(atts.getValue("day"));
		} 
		/** Admission */
		else if (localName.equalsIgnoreCase("admission")) {
			admission = new AdmissionInfo ();
			admission.setName(atts.getValue("name"));
			admission.setNote(atts.getValue("note"));
		} 
		/** Rates */
		else if (localName.equalsIgnoreCase("rates")) {
			rateSection = new RateSection ();
			rateSection.setNote(atts.getValue("rateNote"));
		} 
		/** Rates types */
		else if (localName.equalsIgnoreCase("type")) {
			rateType = new RateType ();
			rateType.setName(atts.getValue("name"));
			rateType.setCharge(atts.getValue("charge"));
		} 
		/** Cafe */
		else if (localName.equalsIgnoreCase("cafeGiftshopData")) {
			cafeGiftshop = new CafeItem ();
			cafeGiftshop.setTitle(atts.getValue("name"));
			cafeGiftshop.setDescription(atts.getValue("note"));
			cafeGiftshop.setImage(atts.getValue("menuImage"));
		}
		
		/** Membership Info */
		else if (localName.equalsIgnoreCase("memberData")) {
			membershipTitle = new MembershipTitle ();
			membershipTitle.setTitle(atts.getValue("note"));
			membershipTitle.setSubtitle(atts.getValue("benefitNote"));
			membershipTitle.setFooter(atts.getValue("benefits"));
		}
		else if (localName.equalsIgnoreCase("membershipPurchasingData")) {
			membershipPurchasing = new MembershipSection ();
			membershipPurchasing.setName(atts.getValue("note"));
		}
		else if (localName.equalsIgnoreCase("purchase")) {
			// The rate attribute becomes the heading and the note attribute becomes the body.
			purchase = new MembershipNote ();
			purchase.setBody(atts.getValue("note"));
			purchase.setHeading(atts.getValue("rate"));
		} 
		else if (localName.equalsIgnoreCase("membershipCategory")) {
			membershipCategory = new MembershipRates ();
			membershipCategory.setHeading(atts.getValue("note"));
			membershipCategory.setDescription(atts.getValue("contact"));
			membershipCategory.setFootnote(atts.getValue("bottomNote"));
		}
		else if (localName.equalsIgnoreCase("category")) {
			category = new MembershipRateRow ();
			category.setCategory(atts.getValue("name"));
			category.setOneYear(atts.getValue("oneyear"));
			category.setTwoYear(atts.getValue("twoyear"));
			category.setThreeYear(atts.getValue("threeyear"));
		}
		else if (localName.equalsIgnoreCase("ConservationTips")) {
			// ConservationNote elements add to this object, so they must follow the
			// ConservationTips start tag.
			conservationTips = new ConservationTip();
			conservationTips.setTitle(atts.getValue("headNote"));
		}
		else if (localName.equalsIgnoreCase("ConservationNote")) {
			conservationTips.addItem(atts.getValue("note"));
		}
	}
}
