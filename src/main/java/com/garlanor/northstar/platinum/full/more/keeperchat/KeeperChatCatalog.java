/*
 * Loads the catalog in three steps: it copies a bundled raw XML resource to a file when one
 * exists, reads that file, and SAX-parses it with ChatXmlHandler, which appends each entry to
 * items.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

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

public final class KeeperChatCatalog {

   public List items = new ArrayList();

   /**
    * Leaves items empty and reads nothing.
    */
   public KeeperChatCatalog() {
   }

   public KeeperChatCatalog(Context context) {
      try {
         String xmlName = AppData.keeperchatXmlName;
         // The resource name is the file name lowercased and cut at the first dot, so Chats.xml
         // looks up raw/chats; a name without a dot makes substring throw.
         int rawId = context.getResources().getIdentifier(
               context.getPackageName() + ":raw/"
                     + xmlName.trim().toLowerCase().substring(0, xmlName.trim().indexOf(".")), null, null);
         // getIdentifier returns 0 for a missing resource, so the copy is skipped but the file is
         // still read.
         if (rawId != 0) {
            FileUtils.copyRawResource(rawId, xmlName, context);
         }

         String strXmlData = FileUtils.readFile(xmlName, context).trim();
         if (strXmlData != null) {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness makes SAX fill localName, which the handler matches on.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            ChatXmlHandler handler = new ChatXmlHandler(this);
            xr.setContentHandler(handler);
            InputSource inputSource = new InputSource(new ByteArrayInputStream(strXmlData.getBytes("UTF-8")));
            inputSource.setEncoding("UTF-8");
            xr.parse(inputSource);
         }
      } catch (ParserConfigurationException e) {
         e.printStackTrace();
      } catch (SAXException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
