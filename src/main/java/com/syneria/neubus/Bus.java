/*
 * Holds one departure time in two forms: the hour and minute text exactly as given, which is used
 * for display, and an Android Time built from it. The Time uses the date in Main's static
 * tMonthDay, tMonth and tYear fields, so those fields must be set before any Bus is built.
 */
package com.syneria.neubus;

import android.text.format.Time;

public class Bus {
	private Time time = new Time();
	private String theHour, theMinute;

	
	/**
	 * Throws NumberFormatException if either string is not an integer. The seconds are always 0.
	 */
	public Bus(String theHour, String theMinute) {
		int intHour = Integer.parseInt(theHour);
		int intMinute = Integer.parseInt(theMinute);
		
		time.set(0, intMinute, intHour, Main.tMonthDay, Main.tMonth, Main.tYear);
		
		this.theHour = theHour;
		this.theMinute = theMinute;
	}
	
	public Time getTime() {
		return time;
	}
	
	/**
	 * Joins the stored text without reparsing it, so the inputs "08" and "05" give "08:05".
	 */
	public String getTimeAsString() {
		return theHour + ":" + theMinute;
	}
	
	/**
	 * Matches the hour string exactly, so "14","30" gives "2:30pm", "12" gives 12 with "pm", "00"
	 * gives 12 with "am", and any hour not listed keeps its text with "am", for example "08","15"
	 * gives "08:15am".
	 */
	public String getTimeAs12HourString() {
		String s1, s2;
		
		if(theHour.equals("13")) {
			s1 = "1";
			s2 = "pm";}
		else if(theHour.equals("14")) {
			s1 = "2";
			s2 = "pm";}
		else if(theHour.equals("15")) {
			s1 = "3";
			s2 = "pm";}
		else if(theHour.equals("16")) {
			s1 = "4";
			s2 = "pm";}
		else if(theHour.equals("17")) {
			s1 = "5";
			s2 = "pm";}
		else if(theHour.equals("18")) {
			s1 = "6";
			s2 = "pm";}
		else if(theHour.equals("19")) {
			s1 = "7";
			s2 = "pm";}
		else if(theHour.equals("20")) {
			s1 = "8";
			s2 = "pm";}
		else if(theHour.equals("21")) {
			s1 = "9";
			s2 = "pm";}
		else if(theHour.equals("22")) {
			s1 = "10";
			s2 = "pm";}
		else if(theHour.equals("23")) {
			s1 = "11";
			s2 = "pm";}
		else if(theHour.equals("12")) {
			s1 = "12";
			s2 = "pm";}
		else if(theHour.equals("00")) {
			s1 = "12";
			s2 = "am";}
		else {
			s1 = theHour;
			s2 = "am";
		}

		return s1 + ":" + theMinute + s2;
	}
}
