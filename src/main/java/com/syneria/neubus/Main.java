/*
 * Shows the next and the previous shuttle departure for two sets of labels, using timetables built
 * into the code. Each time the main layout is shown, nextBus binds the label views into static
 * fields, reads the current date and time, builds the departure arrays, and picks one pair of
 * arrays. The pair depends on whether the day is a listed holiday, a weekday, a Saturday or a
 * Sunday. compareTimes finds the first departure later than currentTime, and setTimeLabelSGW and
 * setTimeLabelLOY write it, with the one before it, into the labels, formatted according to the
 * static twelveHour flag. The options menu switches and stores that flag under TIMEPREF, opens a
 * web view or the full schedule screen, or shows an info dialog.
 */
package com.syneria.neubus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;

public class Main extends Activity {
	public TextView mInfoLabel1;
	public TextView mInfoLabel2;
	/**
	 * currentTime is reused across calls. nextBus resets it to now before any comparison, so what
	 * compareTimes reads is only current after that reset.
	 */
	public Time currentTime = new Time();
	private String LOG = "ShuttleBusSchedule";
	public Time ENDSCHEDULE = new Time();

	/**
	 * Static slots for Bus objects. Each nextBus call overwrites the ones it assigns with new
	 * objects and gathers them into local arrays, and those arrays, not these fields, drive the
	 * display.
	 */
	public static Bus bus1, bus2, bus3, bus4, bus5, bus6, bus7, bus8, bus9,
			bus10, bus11, bus12, bus13, bus14, bus15, bus16, bus17, bus18, bus19,
			bus20, bus21, bus22, bus23, bus24, bus25, bus26, bus27, bus28, bus29,
			bus30, bus31, bus32, bus33, bus34, bus35, bus36, bus37, bus38, bus39,
			bus40, bus41, bus42, bus43, bus44, bus45, bus46, bus47, bus48, bus49,
			bus50, bus51, bus52, bus53, bus54, bus55, bus56, bus57, bus58, bus59,
			bus60, bus61, bus62, bus63, bus64, bus65, bus66, bus67, bus68, bus69,
			bus70, bus71, bus72, bus73, bus74, bus75, bus76, bus77, bus78, bus79,
			bus80, bus81, bus82, bus83, bus84, bus85, bus86, bus87, bus88, bus89,
			bus90, bus91, bus92, bus93, bus94, bus95, bus96, bus97, bus98, bus99;
	/**
	 * Holds a Calendar day constant (SUNDAY through SATURDAY), set in nextBus.
	 */
	public static int dayOfWeek;
	/**
	 * The static setTimeLabel methods write to these views. The fields are null until nextBus
	 * binds them and again after onDestroy, so calling those methods outside that window throws a
	 * NullPointerException.
	 */
	public static TextView mNextBusLabelLOY;
	public static TextView mNextBusLabelSGW;
	public static TextView mPreviousBusSGW;
	public static TextView mPreviousBusLOY;
	public static TextView mFullSchedule;
	
	static int tYear;
	static int tMonth;
	static int tMonthDay;
	static int yday;
	
	/**
	 * The initializer is overwritten in onCreate by the stored TIMEPREF, which is read as false
	 * (24-hour) when nothing was saved. formatTime reads this flag on every label write.
	 */
	public static boolean twelveHour = true;
	public static boolean prefsAlreadyExist;
	static WebView mBusView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before nextBus runs, because its findViewById calls would
		// otherwise return null.
		setContentView(R.layout.main);

		// get preferences
		twelveHour = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("TIMEPREF", false);

		nextBus();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Inflating the layout again creates new views, so nextBus must run after it to rebind the
		// static label fields. Since onResume follows onCreate and every return to the foreground,
		// the times are recomputed each time the screen is shown.
		setContentView(R.layout.main);
		nextBus();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// The static views would otherwise keep this destroyed activity alive. nextBus binds them
		// again before any label is set.
		mNextBusLabelSGW = null;
		mNextBusLabelLOY = null;
		mPreviousBusSGW = null;
		mPreviousBusLOY = null;
		mBusView = null;
	}

	public void nextBus() {
		Log.i(LOG, "Calculating nextbus.");
		
		// The time is fixed once here so that every comparison in this pass uses the same instant.
		currentTime.setToNow();
		
		Log.i(LOG, "Time set to now, which is: " + currentTime.toString());
		mInfoLabel1 = findViewById(R.id.infoLabel1);
		mInfoLabel2 = findViewById(R.id.infoLabel2);
		mNextBusLabelSGW = findViewById(R.id.nextBusLabelSGW);
		mNextBusLabelLOY = findViewById(R.id.nextBusLabelLOY);
		mPreviousBusSGW = findViewById(R.id.previousBusSgwLabel);
		mPreviousBusLOY = findViewById(R.id.previousBusLoyLabel);

	    // rightNow gives the year, the day of year (counted from 1) and the day of week in the
	    // device's default time zone. tMonth is zero-based, as Calendar defines it.
	    Calendar rightNow = Calendar.getInstance();
	    
	    tYear = rightNow.get(Calendar.YEAR);
        tMonth = rightNow.get(Calendar.MONTH);
        tMonthDay = rightNow.get(Calendar.DAY_OF_MONTH);
        yday = rightNow.get(Calendar.DAY_OF_YEAR);
        dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);
	    
		// create all the Buses
		Log.i(LOG, "Making the buses.");
				// Times are given as hour and minute strings in 24-hour form. Each array must stay
				// in ascending order, because compareTimes returns the first later entry in array
				// order rather than searching for the earliest one.
				bus1 = new Bus("6", "55");
				bus2 = new Bus("7", "15");
				bus3 = new Bus("7", "30");
				bus4 = new Bus("8", "00");
				bus5 = new Bus("9", "15");
				bus6 = new Bus("10", "15");
				bus7 = new Bus("11", "15");
				bus8 = new Bus("12", "15");
				bus9 = new Bus("13", "15");
				bus10 = new Bus("14", "00");
				bus11 = new Bus("15", "00");
				bus12 = new Bus("16", "00");
				bus13 = new Bus("17", "15");
				bus14 = new Bus("18", "15");
				bus15 = new Bus("19", "15");
				bus16 = new Bus("20", "15");
				bus17 = new Bus("21", "00");
				bus18 = new Bus("22", "00");
		
				Bus[] lefkosahici = { bus1, bus2, bus3, bus4, bus5, bus6, bus7,
						bus8, bus9, bus10, bus11, bus12, bus13, bus14, bus15, bus16,
						bus17, bus18 };
				
				bus21 = new Bus("6", "55");
				bus22 = new Bus("7", "15");
				bus23 = new Bus("7", "30");
				bus24 = new Bus("8", "00");
				bus25 = new Bus("9", "15");
				bus26 = new Bus("10", "15");
				bus27 = new Bus("11", "15");
				bus28 = new Bus("12", "15");
				bus29 = new Bus("13", "15");
				bus30 = new Bus("14", "00");
				bus31 = new Bus("15", "00");
				bus32 = new Bus("16", "00");
				bus33 = new Bus("17", "15");
				bus34 = new Bus("18", "15");
				bus35 = new Bus("19", "15");
				bus36 = new Bus("20", "15");
				bus37 = new Bus("21", "00");
				bus38 = new Bus("22", "00");
		
				Bus[] lefkosactesi = {  bus21, bus22, bus23, bus24, 
						bus25, bus26, bus27, bus28, bus29, bus30, bus31, bus32, bus33, 
						bus34, bus35, bus36, bus37, bus38};
				
				bus41 = new Bus("6", "55");
				bus42 = new Bus("7", "15");
				bus43 = new Bus("7", "30");
				bus44 = new Bus("8", "00");
				bus45 = new Bus("9", "15");
				bus46 = new Bus("10", "15");
				bus47 = new Bus("11", "15");
				bus48 = new Bus("12", "15");
				bus49 = new Bus("13", "15");
				bus50 = new Bus("14", "00");
				bus51 = new Bus("15", "00");
				bus52 = new Bus("16", "00");
				bus53 = new Bus("17", "15");
				bus54 = new Bus("18", "15");
				bus55 = new Bus("19", "15");
				bus56 = new Bus("20", "15");
				bus57 = new Bus("21", "00");
				bus58 = new Bus("22", "00");
		
				Bus[] lefkosapazar = { bus41, bus42, bus43, bus44, bus45, bus46,
						bus47, bus48, bus49, bus50, bus51, bus52, bus53, bus54, bus55,
						bus56, bus57, bus58 };
						
				bus60 = new Bus("7", "00");
				bus61 = new Bus("7", "30");
				bus62 = new Bus("8", "15");
				bus63 = new Bus("9", "20");
				bus64 = new Bus("10", "20");
				bus65 = new Bus("11", "20");
				bus66 = new Bus("12", "20");
				bus67 = new Bus("13", "20");
				bus68 = new Bus("14", "20");
				bus69 = new Bus("15", "20");
				bus70 = new Bus("16", "20");
				bus71 = new Bus("17", "20");
				bus72 = new Bus("18", "20");
				bus73 = new Bus("19", "20");
				bus74 = new Bus("20", "20");
				bus75 = new Bus("21", "20");
				bus76 = new Bus("22", "00");
		
				Bus[] gonyelihici = { bus60, bus61, bus62, bus63, bus64, bus65,
						bus66, bus67, bus68, bus69, bus70, bus71, bus72, bus73, bus74,
						bus75, bus76 };
				
				bus81 = new Bus("7", "00");
				bus82 = new Bus("9", "20");
				bus83 = new Bus("11", "20");
				bus84 = new Bus("13", "20");
				bus85 = new Bus("15", "20");
				bus86 = new Bus("17", "20");
				bus87 = new Bus("19", "20");
				bus88 = new Bus("21", "20");
		
				Bus[] gonyelictesi = { bus81, bus82,
						bus83, bus84, bus85, bus86,
						bus87, bus88 };
				
				bus91 = new Bus("7", "00");
				bus92 = new Bus("9", "20");
				bus93 = new Bus("11", "20");
				bus94 = new Bus("13", "20");
				bus95 = new Bus("15", "20");
				bus96 = new Bus("17", "20");
				bus97 = new Bus("19", "20");
				bus98 = new Bus("21", "20");
				
				Bus[] gonyelipazar = { bus91, bus92,
						bus93, bus94, bus95, bus96,
						bus97, bus98 };

		Log.i(LOG, "Day of week is " + rightNow.get(Calendar.DAY_OF_WEEK));
		// Only in the year 2014 does any branch run. In any other year no label text is set here,
		// and the views keep the text the layout was inflated with.
		if (tYear == 2014) {
			
			// holiday schedule on specific days of the year
			if (yday == 277 || yday == 278 || yday == 279 || yday == 302 || yday == 319) {
			
			// Reaching this line means the day of year matched one of the listed values, so the
			// holiday arrays lefkosapazar and gonyelipazar are used whatever the weekday is.
			mInfoLabel1.setText("Tatil Günleri Lefkoşa Servisleri ");
			mInfoLabel2.setText("Tatil Günleri Gönyeli Servisleri ");
			
			// compareTimes returns null once the last departure of the array has passed. The null
			// branch then shows the array's first departure after the prefix and clears the
			// previous-bus label. Example: at 22:30 every entry of lefkosapazar is earlier, so the
			// label shows the prefix followed by the 6:55 departure.
			Bus[] nextBusSGW = compareTimes(lefkosapazar);
			
			// when it's the last bus of the night...
						if (nextBusSGW == null) {
							mInfoLabel1.setText("Servis Yok");
							setTimeLabelSGW("Sabah  ", lefkosapazar[0],
									null, lefkosapazar[1]);
						} else {
							setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1],
									nextBusSGW[2]);
						}
						
						Bus[] nextBusLOY = compareTimes(gonyelipazar);
						// when it's the last bus of the night...
						if (nextBusLOY == null) {
							mInfoLabel2
									.setText("There are no more buses scheduled to leave Loyola. The next bus leaves Loyola:");
							setTimeLabelLOY("Sabah  ", gonyelipazar[0],
									null, gonyelipazar[1]);
						} else {
							setTimeLabelLOY(null, nextBusLOY[0], nextBusLOY[1],
									nextBusLOY[2]);
						}
						}
			
			else {
			// weekday schedule
			if (dayOfWeek != Calendar.SATURDAY & dayOfWeek != Calendar.SUNDAY) {
				// This branch runs when the day is neither Saturday nor Sunday. The
				// non-short-circuit & gives the same result as && here, because both operands are
				// plain comparisons.
				mInfoLabel1.setText("          Haftaiçi Lefkoşa Servisleri ");
				mInfoLabel2.setText("          Haftaiçi Gönyeli Servisleri ");
				// Example: on a weekday at 10:40 the first lefkosahici entry after that time is
				// 11:15 at index 6. compareTimes returns {11:15, 10:15, 12:15}, so the label shows
				// 11:15 and the previous-bus label shows 10:15.
				Bus[] nextBusSGW = compareTimes(lefkosahici);

				// when it's the last bus of the night...
				if (nextBusSGW == null) {
					mInfoLabel1.setText("          Haftaiçi Lefkoşa Servisleri");
					setTimeLabelSGW("Sabah  ", lefkosahici[0],
							null, lefkosahici[1]);
				} else {
					setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1],
							nextBusSGW[2]);
				}

				Bus[] nextBusLOY = compareTimes(gonyelihici);
				// when it's the last bus of the night...
				if (nextBusLOY == null) {
					mInfoLabel2
							.setText("          Haftaiçi Gönyeli Servisleri");
					setTimeLabelLOY("Sabah  ", gonyelihici[0],
							null, gonyelihici[1]);
				} else {
					setTimeLabelLOY(null, nextBusLOY[0], nextBusLOY[1],
							nextBusLOY[2]);
				}

			}

			// Saturday uses lefkosactesi and gonyelictesi. gonyelictesi holds only eight
			// departures, two hours apart from 7:20 onwards.
			if (dayOfWeek == Calendar.SATURDAY) {
				mInfoLabel1.setText("          Cumartesi Lefkoşa Servisleri ");
				mInfoLabel2.setText("          Cumartesi Gönyeli Servisleri ");
				Bus[] nextBusSGW = compareTimes(lefkosactesi);
				
				// when it's the last bus of the night...
				if (nextBusSGW == null) {
					mInfoLabel1.setText("          Tatil Günleri Lefkoşa Servisleri");
					setTimeLabelSGW("Sabah  ", lefkosahici[0],
							null, lefkosahici[1]);
				} else {
					setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1],
							nextBusSGW[2]);
				}
				
				Bus[] nextBusLOY = compareTimes(gonyelictesi);
				// when it's the last bus of the night...
				if (nextBusLOY == null) {
					mInfoLabel2
							.setText("          Tatil Günleri Gönyeli Servisleri");
					setTimeLabelLOY("Sabah  ", gonyelictesi[0],
							null, gonyelictesi[1]);
				} else {
					setTimeLabelLOY(null, nextBusLOY[0], nextBusLOY[1],
							nextBusLOY[2]);
				}
			}

			// Sunday uses the same arrays as the holiday branch. Because dayOfWeek holds a single
			// value, only one of the three day branches runs.
			if (dayOfWeek == Calendar.SUNDAY) {
				mInfoLabel1.setText("          Tatil Günleri Lefkoşa Servisleri ");
				mInfoLabel2.setText("          Tatil Günleri Gönyeli Servisleri ");
				
				Bus[] nextBusSGW = compareTimes(lefkosapazar);
				
				// when it's the last bus of the night...
				if (nextBusSGW == null) {
					mInfoLabel1.setText("          Haftaiçi Lefkoşa Servisleri");
					setTimeLabelSGW("Sabah  ", lefkosapazar[0],
							null, lefkosapazar[1]);
				} else {
					setTimeLabelSGW(null, nextBusSGW[0], nextBusSGW[1],
							nextBusSGW[2]);
				}
				
				Bus[] nextBusLOY = compareTimes(gonyelipazar);
				// when it's the last bus of the night...
				if (nextBusLOY == null) {
					mInfoLabel2
							.setText("          Haftaiçi Gönyeli Servisleri");
					setTimeLabelLOY("Sabah  ", gonyelipazar[0],
							null, gonyelipazar[1]);
				} else {
					setTimeLabelLOY(null, nextBusLOY[0], nextBusLOY[1],
							nextBusLOY[2]);
				}
			}
		}
		}
	}

	// comparing the times to get the next bus
	private Bus[] compareTimes(Bus[] busArray) {
		// A departure equal to currentTime does not count, because compare must return a strictly
		// positive value. With the times in ascending order, the first match is the earliest
		// departure after now.
		for (int i = 0; i < busArray.length; i++) {
			if (Time.compare(busArray[i].getTime(), currentTime) > 0) {
				// The result order is fixed: index 0 is the next bus, index 1 the previous one and
				// index 2 the one after next. Callers pass index 1 as previousBus and index 2 as
				// secondNextBus accordingly. Either of the last two is null at the ends of the
				// array.
				return new Bus[] { busArray[i], previousBus(busArray, i),
						secondNextBus(busArray, i) };
			}
		}
		return null;
	}

	// get the buses for display right now
	private Bus secondNextBus(Bus[] busArray, int i) {
		// Example: in an 18-entry array, i = 17 is the last index, so 17 + 1 == 18 and the result
		// is null.
		return (busArray.length == i + 1) ? null : busArray[i + 1];
	}

	private Bus previousBus(Bus[] busArray, int i) {
		return (i == 0) ? null : busArray[i - 1];
	}

	public static void setTimeLabelSGW(String special, Bus nextBus,
			Bus previousBus, Bus secondNextBus) {
		// With a prefix, the formatted nextBus time is appended to it, or the prefix alone is
		// shown when nextBus is null. Without a prefix, the label shows only the formatted time,
		// or empty text when nextBus is null.
		if (special != null) {
			if (nextBus != null) {
				mNextBusLabelSGW.setText(special + formatTime(nextBus));
			} else
				mNextBusLabelSGW.setText(special);
		} else {
			if (nextBus != null) {
				mNextBusLabelSGW.setText(formatTime(nextBus));
			} else
				mNextBusLabelSGW.setText("");
		}
		// The previous-bus label gets a fixed prefix plus the time, or is emptied when there is no
		// earlier departure, such as at index 0 or in the null branch.
		if (previousBus != null) {
			mPreviousBusSGW.setText("Çıkan Servis " + formatTime(previousBus));
		} else
			mPreviousBusSGW.setText("");
	}

	public static void setTimeLabelLOY(String special, Bus nextBus,
			Bus previousBus, Bus secondNextBus) {

		// Follows the same rules as setTimeLabelSGW for the second set of labels. Here the
		// previous-bus prefix has two spaces before the time.
		if (special != null) {
			if (nextBus != null) {
				mNextBusLabelLOY.setText(special + formatTime(nextBus));
			} else
				mNextBusLabelLOY.setText(special);
		} else {
			if (nextBus != null) {
				mNextBusLabelLOY.setText(formatTime(nextBus));
			} else
				mNextBusLabelLOY.setText("");
		}

		if (previousBus != null) {
			mPreviousBusLOY.setText("Çıkan Servis  " + formatTime(previousBus));
		} else
			mPreviousBusLOY.setText("");
	}

	private static String formatTime(Bus bus) {
		// The choice depends only on the static flag, so a change takes effect at the next label
		// write. The menu handlers call nextBus to make that write happen.
		if (twelveHour == true) {
			return bus.getTimeAs12HourString();
		} else
			return bus.getTimeAsString();
	}

	/* Creates the menu items based on the layout menu/options_menu.xml */
@Override
public boolean onCreateOptionsMenu(Menu menu){
// The menu items come from options_menu, and returning true lets the menu be shown.
MenuInflater inflater = getMenuInflater();
inflater.inflate(R.menu.options_menu, menu);
return true;
}

// Called whenever an item in your options menu is selected
public boolean onOptionsItemSelected(MenuItem item) {
// Ids handled here return true. Any other item goes to the framework default, whose result is
// returned instead.
boolean handled = true;
switch (item.getItemId()) {
case R.id.select_24hour:
    Hour24Selected();
    break;
case R.id.select_12hour:
	Hour12Selected();	
	break;
case R.id.select_info:
	infoSelected();
	break;
case R.id.select_busview:
	busViewSelected();
	break;
case R.id.select_fullsch:
	fullSchSelected();
	break;
default:
	handled = super.onOptionsItemSelected(item);
}
return handled;
}

private void fullSchSelected() {
	// FullSch starts as a separate activity and this one stays on the back stack, so onResume
	// recomputes the times when the user returns.
	Intent intent = new Intent(this, FullSch.class);
	startActivity(intent);
	
}

private void busViewSelected() {
	// The web view layout replaces the main layout, so the schedule labels are detached until a
	// menu handler or onResume inflates main again and calls nextBus.
	setContentView(R.layout.busview);
	mBusView = findViewById(R.id.busview);
	mBusView.loadUrl("http://shuttle-app.example");
	}

/*Select time menu */
public void Hour24Selected() {
	// Main is inflated first because the busview layout may be showing. The flag is then stored
	// with commit, which writes synchronously, and nextBus redraws every time in the new format.
	setContentView(R.layout.main);
	twelveHour = false;
	PreferenceManager.getDefaultSharedPreferences(this).edit()
			.putBoolean("TIMEPREF", twelveHour).commit();

	nextBus();
}

public void Hour12Selected() {
	// Follows the same steps as Hour24Selected, with the flag set to true.
	setContentView(R.layout.main);
	twelveHour = true;
	PreferenceManager.getDefaultSharedPreferences(this).edit()
			.putBoolean("TIMEPREF", twelveHour).commit();

	nextBus();
}

public void infoSelected() {
      AlertDialog.Builder alert = new AlertDialog.Builder(this);
      
      alert.setTitle("Concordia Shuttle App Info");

      // Because the dialog is not cancelable, back presses and outside touches don't dismiss it,
      // and only the two buttons close it.
      alert.setCancelable(false);
      alert.setPositiveButton("More Info", new DialogInterface.OnClickListener()
      {
		// Does the same as busViewSelected: it swaps in the web view layout and loads the page.
		public void onClick(DialogInterface dialog, int id) {
			setContentView(R.layout.busview);
			mBusView = findViewById(R.id.busview);
			mBusView.loadUrl("http://shuttle-app.example");
		}
	});
      
      alert.setNegativeButton("Done",new DialogInterface.OnClickListener() {
    	  public void onClick(DialogInterface dialog, int id) {
    		  // cancel dismisses the dialog and leaves the schedule screen as it was.
    		  dialog.cancel();
    	  }
    	});
      
      alert.setMessage("The Concordia Shuttle Bus App for Android was created by Jordan Blake for the students of Concordia University in Montreal, Canada. Currently, this app is neither operated nor maintained by Concordia University in any way, though the shuttle schedule is taken directly from Concordia University's website, as is the bus locator page. Even with hundreds of regular users, Concordia University refuses to fund the development of this app. I am unable to continue further updates and development without compensation. For news of the continuing struggle, please visit http://shuttle-app.example or click the 'More Info' link below.  Happy shuttling! Version 1.1.9 Effective September 5, 2012 to December 6, 2012 - Latest schedule update by Kim Parker.");
      alert.show();
	}

}
