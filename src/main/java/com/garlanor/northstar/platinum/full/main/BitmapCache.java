/*
 * Decodes a fixed set of map marker and overlay drawables into static Bitmap fields, so screens
 * can share them without decoding each again. getInstance builds the single instance on its first
 * call, and only that constructor fills the fields; the instance itself holds no state. Every
 * getter is static and returns its field as it stands, so each returns null until getInstance has
 * run once. The static context has to be assigned before that first call, because the constructor
 * reads its resources.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garlanor.northstar.platinum.buffalo.R;

public final class BitmapCache {
	
	/**
	 * Read only by the constructor; if it is still null when getInstance first runs, the first
	 * decode throws a NullPointerException and no instance is stored.
	 */
	public static Context context;
	
	private static BitmapCache instance = null;
	
	/**
	 * Later calls find instance set and return it without decoding anything again.
	 */
	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		
		return instance;
	}
	
	/**
	 * Each stays null until the constructor runs, and callers get the same shared Bitmap object on
	 * every call.
	 */
	private static Bitmap youAreHere;
	private static Bitmap bubble;
	private static Bitmap northSign;
	private static Bitmap bOne;
	private static Bitmap bTwo;
	private static Bitmap bThree;
	private static Bitmap restRoomsBubble;
	private static Bitmap pinYellow;
	private static Bitmap pinPurple;
	private static Bitmap pinBlue;
	private static Bitmap pinOrange;
	private static Bitmap arrowMapPopup;
	private static Bitmap bubbleAlt;
	private static Bitmap pinRed;
	private static Bitmap pinBlueMini;
	private static Bitmap yrh;
	
	/**
	 * Each field is decoded with BitmapFactory.decodeResource at the drawable's default options;
	 * bubbleAlt is a second, separate bitmap decoded from the same bubble drawable as bubble.
	 */
	private BitmapCache() {
		youAreHere = BitmapFactory.decodeResource(context.getResources(), R.drawable.you_are_here);
		bubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.bubble);
		northSign = BitmapFactory.decodeResource(context.getResources(), R.drawable.north_sign);
		bOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_one);
		bTwo = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_two);
		bThree = BitmapFactory.decodeResource(context.getResources(), R.drawable.b_three);
		restRoomsBubble = BitmapFactory.decodeResource(context.getResources(), R.drawable.rest_rooms_bubble);
		pinYellow = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_yellow);
		pinPurple = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_purple);
		pinBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_blue);
		pinOrange = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_orange);
		arrowMapPopup = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_map_popup);
		bubbleAlt = BitmapFactory.decodeResource(context.getResources(), R.drawable.bubble);
		pinRed = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_red);
		pinBlueMini = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_blue_mini);
		yrh = BitmapFactory.decodeResource(context.getResources(), R.drawable.yrh);
	}

	/**
	 * These getters read the static fields directly and never trigger construction themselves.
	 */
	public static Bitmap getPinBlue() {
		return pinBlue;
	}

	public static Bitmap getPinYellow() {
		return pinYellow;
	}

	public static Bitmap getPinPurple() {
		return pinPurple;
	}

	public static Bitmap getYrh() {
		return yrh;
	}
	
	public static Bitmap getArrowMapPopup() {
		return arrowMapPopup;
	}
	
	public static Bitmap getBubbleAlt() {
		return bubbleAlt;
	}
	
	public static Bitmap getPinRed() {
		return pinRed;
	}
	
	public static Bitmap getPinOrange() {
		return pinOrange;
	}
	
	public static Bitmap getPinBlueMini() {
		return pinBlueMini;
	}
	
	public static Bitmap getYouAreHere() {
		return youAreHere;
	}

	public static Bitmap getNorthSign() {
		return northSign;
	}

	public static Bitmap getBOne() {
		return bOne;
	}

	public static Bitmap getBTwo() {
		return bTwo;
	}

	public static Bitmap getBThree() {
		return bThree;
	}

	public static Bitmap getRestRoomsBubble() {
		return restRoomsBubble;
	}

}
