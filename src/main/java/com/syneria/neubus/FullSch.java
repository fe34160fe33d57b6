/*
 * Shows two bus timetables as plain text lists in an Activity. onCreate inflates the fullschedule
 * layout, sets two headings and finds both ListViews, then fills the lists through setMonThurs
 * unless Main.dayOfWeek is 8. Each list comes from a String array built from Bus objects in Main's
 * static fields, formatted with getTimeAsString. Inside each array, "Cumartesi" and "Pazar" rows
 * split the times into blocks.
 */
package com.syneria.neubus;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class FullSch extends Activity {
	public TextView mTextView1, mTextView2, mTextView3;
	public ListView lv1, lv2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before the findViewById calls below, or they return null and the
		// setText calls throw.
		setContentView(R.layout.fullschedule);

		mTextView1 = this.findViewById(R.id.textView1);
		mTextView2 = this.findViewById(R.id.textView2);
		mTextView3 = this.findViewById(R.id.textView3);
		
		mTextView1.setText("Lefkoşa Servisi");
		mTextView2.setText("Gönyeli Servisi");
		
		lv1 = this.findViewById(R.id.list1);
		lv2 = this.findViewById(R.id.list2);

		// When dayOfWeek is 8, neither list gets an adapter and textView3 is not set here, so only
		// the two headings are filled in.
		if(Main.dayOfWeek != 8)
			setMonThurs();
	}
	
	/**
	 * Binds each array to its list with a simple_list_item_1 ArrayAdapter, one row per string in
	 * array order. lv1 gets the makeStringsSGW rows and lv2 gets the makeStringsLOY rows.
	 */
	private void setMonThurs() {
		mTextView3.setText("Lefkoşa - Gönyeli Bölge Servisleri");
		
		ArrayAdapter<String> listAdapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, makeStringsSGW());
		lv1.setAdapter(listAdapter1);
		
		ArrayAdapter<String> listAdapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, makeStringsLOY());
		lv2.setAdapter(listAdapter2);
	}
	
	public String[] makeStringsSGW() {
		// The size of 56 must equal the highest index written plus one. bus1 to bus18 fill 0 to
		// 17, "Cumartesi" is at 18, bus21 to bus38 fill 19 to 36, "Pazar" is at 37, and bus41 to
		// bus58 fill 38 to 55. Adding a bus means growing the array and shifting every later
		// index, or the write throws ArrayIndexOutOfBoundsException.
		String[] s = new String[56] ;
		
		// Each call reads a static Main field, so any of these fields that is still null throws
		// NullPointerException before a list is shown.
		s[0] = Main.bus1.getTimeAsString();
		s[1] = Main.bus2.getTimeAsString();
		s[2] = Main.bus3.getTimeAsString();
		s[3] = Main.bus4.getTimeAsString();
		s[4] = Main.bus5.getTimeAsString();
		s[5] = Main.bus6.getTimeAsString();
		s[6] = Main.bus7.getTimeAsString();
		s[7] = Main.bus8.getTimeAsString();
		s[8] = Main.bus9.getTimeAsString();
		s[9] = Main.bus10.getTimeAsString();
		s[10] = Main.bus11.getTimeAsString();
		s[11] = Main.bus12.getTimeAsString();
		s[12] = Main.bus13.getTimeAsString();
		s[13] = Main.bus14.getTimeAsString();
		s[14] = Main.bus15.getTimeAsString();
		s[15] = Main.bus16.getTimeAsString();
		s[16] = Main.bus17.getTimeAsString();
		s[17] = Main.bus18.getTimeAsString();
		// The label is a plain string in the same array, so the list shows it as an ordinary row
		// between two blocks of times.
		s[18] = "Cumartesi";
		s[19] = Main.bus21.getTimeAsString();
		s[20] = Main.bus22.getTimeAsString();
		s[21] = Main.bus23.getTimeAsString();
		s[22] = Main.bus24.getTimeAsString();
		s[23] = Main.bus25.getTimeAsString();
		s[24] = Main.bus26.getTimeAsString();
		s[25] = Main.bus27.getTimeAsString();
		s[26] = Main.bus28.getTimeAsString();
		s[27] = Main.bus29.getTimeAsString();
		s[28] = Main.bus30.getTimeAsString();
		s[29] = Main.bus31.getTimeAsString();
		s[30] = Main.bus32.getTimeAsString();
		s[31] = Main.bus33.getTimeAsString();
		s[32] = Main.bus34.getTimeAsString();
		s[33] = Main.bus35.getTimeAsString();
		s[34] = Main.bus36.getTimeAsString();
		s[35] = Main.bus37.getTimeAsString();
		s[36] = Main.bus38.getTimeAsString();
		s[37] = "Pazar";
		s[38] = Main.bus41.getTimeAsString();
		s[39] = Main.bus42.getTimeAsString();
		s[40] = Main.bus43.getTimeAsString();
		s[41] = Main.bus44.getTimeAsString();
		s[42] = Main.bus45.getTimeAsString();
		s[43] = Main.bus46.getTimeAsString();
		s[44] = Main.bus47.getTimeAsString();
		s[45] = Main.bus48.getTimeAsString();
		s[46] = Main.bus49.getTimeAsString();
		s[47] = Main.bus50.getTimeAsString();
		s[48] = Main.bus51.getTimeAsString();
		s[49] = Main.bus52.getTimeAsString();
		s[50] = Main.bus53.getTimeAsString();
		s[51] = Main.bus54.getTimeAsString();
		s[52] = Main.bus55.getTimeAsString();
		s[53] = Main.bus56.getTimeAsString();
		s[54] = Main.bus57.getTimeAsString();
		s[55] = Main.bus58.getTimeAsString();

		return s;
	}
	
	public String[] makeStringsSGWFri() {
		String[] s = new String[31] ;
		
		s[0] = Main.bus21.getTimeAsString();
		s[1] = Main.bus22.getTimeAsString();
		s[2] = Main.bus23.getTimeAsString();
		s[3] = Main.bus24.getTimeAsString();
		s[4] = Main.bus25.getTimeAsString();
		s[5] = Main.bus26.getTimeAsString();
		s[6] = Main.bus27.getTimeAsString();
		s[7] = Main.bus95.getTimeAsString();
		s[8] = Main.bus28.getTimeAsString();
		s[9] = Main.bus29.getTimeAsString();
		s[10] = Main.bus30.getTimeAsString();
		s[11] = Main.bus31.getTimeAsString();
		s[12] = Main.bus32.getTimeAsString();
		s[13] = Main.bus96.getTimeAsString();
		s[14] = Main.bus33.getTimeAsString();
		s[15] = Main.bus34.getTimeAsString();
		s[16] = Main.bus35.getTimeAsString();
		s[17] = Main.bus97.getTimeAsString();
		s[18] = Main.bus36.getTimeAsString();
		s[19] = Main.bus98.getTimeAsString();
		s[20] = Main.bus37.getTimeAsString();
		s[21] = Main.bus38.getTimeAsString();
		s[22] = Main.bus39.getTimeAsString();
		s[23] = Main.bus40.getTimeAsString();
		s[24] = Main.bus41.getTimeAsString();
		s[25] = Main.bus42.getTimeAsString();
		s[26] = Main.bus43.getTimeAsString();
		s[27] = Main.bus44.getTimeAsString();
		s[28] = Main.bus45.getTimeAsString();
		s[29] = Main.bus46.getTimeAsString();
		s[30] = Main.bus47.getTimeAsString();

		return s;
	}
	
	public String[] makeStringsLOY() {
		// The size of 35 follows this layout: bus60 to bus76 fill 0 to 16, "Cumartesi" is at 17,
		// bus81 to bus88 fill 18 to 25, "Pazar" is at 26, and bus91 to bus98 fill 27 to 34.
		String[] s = new String[35] ;
		
		s[0] = Main.bus60.getTimeAsString();
		s[1] = Main.bus61.getTimeAsString();
		s[2] = Main.bus62.getTimeAsString();
		s[3] = Main.bus63.getTimeAsString();
		s[4] = Main.bus64.getTimeAsString();
		s[5] = Main.bus65.getTimeAsString();
		s[6] = Main.bus66.getTimeAsString();
		s[7] = Main.bus67.getTimeAsString();
		s[8] = Main.bus68.getTimeAsString();
		s[9] = Main.bus69.getTimeAsString();
		s[10] = Main.bus70.getTimeAsString();
		s[11] = Main.bus71.getTimeAsString();
		s[12] = Main.bus72.getTimeAsString();
		s[13] = Main.bus73.getTimeAsString();
		s[14] = Main.bus74.getTimeAsString();
		s[15] = Main.bus75.getTimeAsString();
		s[16] = Main.bus76.getTimeAsString();
		s[17] = "Cumartesi";
		s[18] = Main.bus81.getTimeAsString();
		s[19] = Main.bus82.getTimeAsString();
		s[20] = Main.bus83.getTimeAsString();
		s[21] = Main.bus84.getTimeAsString();
		s[22] = Main.bus85.getTimeAsString();
		s[23] = Main.bus86.getTimeAsString();
		s[24] = Main.bus87.getTimeAsString();
		s[25] = Main.bus88.getTimeAsString();
		s[26] = "Pazar";
		s[27] = Main.bus91.getTimeAsString();
		s[28] = Main.bus92.getTimeAsString();
		s[29] = Main.bus93.getTimeAsString();
		s[30] = Main.bus94.getTimeAsString();
		s[31] = Main.bus95.getTimeAsString();
		s[32] = Main.bus96.getTimeAsString();
		s[33] = Main.bus97.getTimeAsString();
		s[34] = Main.bus98.getTimeAsString();

		return s;
	}

	/**
	 * Returning true lets the menu inflated from R.menu.main be shown. This class does not handle
	 * item selections itself.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
