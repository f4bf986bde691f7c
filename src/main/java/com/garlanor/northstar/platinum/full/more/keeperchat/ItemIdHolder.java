/*
 * Holds one static, shared id that starts at -1.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

public final class ItemIdHolder {
   public static long currentId = -1L;
}
