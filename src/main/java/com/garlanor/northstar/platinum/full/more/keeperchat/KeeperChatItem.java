/*
 * Holds one chat entry's attribute values as parsed from the catalog XML.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

public final class KeeperChatItem {

   String name;
   String smallImageName;
   String largeImageName;
   String audio;
   String note;

   KeeperChatItem() {
   }
}
