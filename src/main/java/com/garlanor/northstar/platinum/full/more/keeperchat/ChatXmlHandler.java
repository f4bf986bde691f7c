/*
 * Builds catalog entries from SAX events. Each keeperChat start tag creates an item filled from
 * its name, image, audio and note attributes, and the matching end tag appends that item to the
 * catalog's list.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ChatXmlHandler extends DefaultHandler {

   private KeeperChatItem currentItem;
   private KeeperChatCatalog catalog;

   public ChatXmlHandler(KeeperChatCatalog catalog) {
      this.catalog = catalog;
   }

   @Override
   public final void endElement(String uri, String localName, String name) {
      // Names compare case-insensitively, so KEEPERCHAT also matches, while every other element is
      // ignored.
      if (localName.equalsIgnoreCase("keeperChat")) {
         catalog.items.add(currentItem);
      }
   }

   @Override
   public final void startElement(String uri, String localName, String name, Attributes attributes) {
      if (localName.equalsIgnoreCase("keeperChat")) {
         currentItem = new KeeperChatItem();
         // A missing attribute leaves its field null, since getValue returns null for it.
         currentItem.name = attributes.getValue("name");
         currentItem.smallImageName = attributes.getValue("smallImageName");
         currentItem.largeImageName = attributes.getValue("largeImageName");
         currentItem.audio = attributes.getValue("audio");
         currentItem.note = attributes.getValue("note");
      }
   }

}
