/*
 * Holds the survey questions and exhibit ratings read from an XML file. The context constructor
 * looks up a raw resource named after the file, copies it to a file of that name, reads the file
 * back as text and feeds it to a SAX parser. The parser's handler calls addSurvey and addExhibit
 * for each element it reads. The no-argument constructor leaves both lists empty.
 */
package com.garlanor.northstar.platinum.full.more.talktous;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

/**
 * This class is responsible for setting up a SurveryConfig entity which will
 * combining with a parser in order to populate the entity's data by looking up
 * a specific entry in the XML file.
 * 
 */
public final class SurveyConfig {

    private ArrayList surveys = new ArrayList();
    private ArrayList exhibits = new ArrayList();
    
    public SurveyConfig() {
        
    }    

    public SurveyConfig(Context context) {
        try {

            // parsing the config xml file
            String xmlName = AppData.surveyXmlName;
            // The resource name is the trimmed file name, lower-cased and cut before its first
            // period, so " Survey.xml " becomes "survey" and is looked up as the package name
            // followed by ":raw/survey".
            int identifier = context.getResources().getIdentifier(context.getPackageName() + ":raw/" + xmlName.trim().toLowerCase().substring(0, xmlName.trim().indexOf(".")), null, null);
            // getIdentifier returns 0 when no such resource exists; in that case nothing is copied
            // and the file already stored under that name is read.
            if(identifier != 0) {
                FileUtils.copyRawResource(identifier, xmlName, context);
            }
            
            String xml = FileUtils.readFile(xmlName, context).trim();
            if(xml != null) {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                reader.setContentHandler(new SurveyConfigHandler(this));
               
                // parse the XML text as UTF-8
                ByteArrayInputStream bai = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                // The text is turned into UTF-8 bytes and the source is marked UTF-8, so the
                // encoding used to write matches the one used to read.
                InputSource is = new InputSource(bai);
                is.setEncoding("UTF-8");                
                reader.parse(is);
            }
        } catch (ParserConfigurationException e) {
            // Parse failures are only printed, and the object keeps whatever elements were added
            // before the failure, which may be none.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public final ArrayList getExhibits() {
        return exhibits;
    }
    
    public final void addSurvey(SurveyQuestion survey) {
        this.surveys.add(survey);
    }
    
    public final void addExhibit(ExhibitRating exhibit) {
        this.exhibits.add(exhibit);
    }
}
