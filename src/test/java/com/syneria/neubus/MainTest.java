/*
 * Checks the Main activity under Robolectric, starting each test from the launch intent the
 * package manager resolves. It checks the views Main binds, the bus objects built for the launch
 * date, how the label setters format next and previous buses in 24-hour and 12-hour form, and the
 * menu actions. Most labels, buses and the twelveHour flag are static fields of Main, so one test
 * sets twelveHour by hand, and another clears it before a relaunch to prove the stored preference
 * restores it. The full-schedule test follows the started intent into FullSch and checks where its
 * list entries and headers fall.
 */
package com.syneria.neubus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job starts from Main as the manifest's launcher entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Resolves the intent as a launcher would and asserts the manifest maps it to Main; setup()
	 * then runs create, start and resume, so the returned activity has its views bound.
	 */
	private static Main launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.syneria.neubus");
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	/**
	 * The cast requires the id to name a TextView or a subclass of it.
	 */
	private static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void launchBindsLabelsAndBuildsBusesForToday() {
		Main main = launch();

		// A first launch with no stored preference leaves 24-hour mode on.
		assertFalse(Main.twelveHour);
		// assertSame proves each field holds the inflated view itself, whether the field is an
		// instance or a static one.
		assertSame(main.findViewById(R.id.infoLabel1), main.mInfoLabel1);
		assertSame(main.findViewById(R.id.infoLabel2), main.mInfoLabel2);
		assertSame(main.findViewById(R.id.nextBusLabelSGW), Main.mNextBusLabelSGW);
		assertSame(main.findViewById(R.id.nextBusLabelLOY), Main.mNextBusLabelLOY);
		assertSame(main.findViewById(R.id.previousBusSgwLabel), Main.mPreviousBusSGW);
		assertSame(main.findViewById(R.id.previousBusLoyLabel), Main.mPreviousBusLOY);
		Calendar now = Calendar.getInstance();
		// Buses carry the launch date's year and day of month, so their times are tied to today.
		assertEquals(now.get(Calendar.YEAR), Main.bus1.getTime().year);
		assertEquals(now.get(Calendar.DAY_OF_MONTH), Main.bus98.getTime().monthDay);
		// The schedule is for 2014 only: on any other date the labels keep the layout's text.
		assertEquals("", text(main, R.id.infoLabel1));
		assertEquals("", text(main, R.id.nextBusLabelSGW));
		assertEquals("", text(main, R.id.previousBusLoyLabel));
	}

	@Test
	public void timeLabelsShowPrefixPreviousBusAndClearForNull() {
		Main main = launch();

		// Trace: the prefix plus bus1's 24-hour time gives "Sabah  6:55", and a null previous bus
		// empties the previous label.
		Main.setTimeLabelSGW("Sabah  ", Main.bus1, null, Main.bus2);
		assertEquals("Sabah  6:55", text(main, R.id.nextBusLabelSGW));
		assertEquals("", text(main, R.id.previousBusSgwLabel));

		// With the static flag set, later formatting is 12-hour: a null prefix leaves only the
		// time, as "2:20pm" for bus68, while the previous bus gets its own prefix.
		Main.twelveHour = true;
		Main.setTimeLabelLOY(null, Main.bus68, Main.bus67, Main.bus69);
		assertEquals("2:20pm", text(main, R.id.nextBusLabelLOY));
		assertEquals("Çıkan Servis  1:20pm", text(main, R.id.previousBusLoyLabel));

		// A null next bus empties the next label, while the previous label still shows bus4.
		Main.setTimeLabelSGW(null, null, Main.bus4, null);
		assertEquals("", text(main, R.id.nextBusLabelSGW));
		assertEquals("Çıkan Servis 8:00am", text(main, R.id.previousBusSgwLabel));
	}

	@Test
	public void twelveHourTimesPutNoonInPmAndMidnightInAm() {
		launch();

		// Hours from 12 up read as pm, with 12 kept and 22 shown as 10; hour 00 reads as 12am.
		assertEquals("7:30am", Main.bus3.getTimeAs12HourString());
		assertEquals("12:15pm", Main.bus8.getTimeAs12HourString());
		assertEquals("10:00pm", Main.bus18.getTimeAs12HourString());
		assertEquals("12:30am", new Bus("00", "30").getTimeAs12HourString());
	}

	@Test
	public void timeFormatMenuStoresChoiceThatNextLaunchReads() {
		// The info dialog's positive button is pressed first, and idling the main looper runs the
		// posted click, so the format choice is made after the web page was shown.
		Main main = launch();
		shadowOf(main).clickMenuItem(R.id.select_info);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(main).clickMenuItem(R.id.select_12hour));
		assertTrue(Main.twelveHour);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("TIMEPREF", false));
		// After the menu action, the static SGW field still matches the label the activity now
		// shows.
		assertSame(main.findViewById(R.id.nextBusLabelSGW), Main.mNextBusLabelSGW);

		// Clearing the flag first means only the stored TIMEPREF can set it again on relaunch.
		Main.twelveHour = false;
		Main again = launch();
		assertTrue(Main.twelveHour);

		shadowOf(again).clickMenuItem(R.id.select_24hour);
		assertFalse(Main.twelveHour);
		// The default of true makes this pass only if false was actually written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("TIMEPREF", true));
	}

	@Test
	public void infoDialogClosesOnDoneAndShowsWebPageOnMoreInfo() {
		Main main = launch();

		shadowOf(main).clickMenuItem(R.id.select_info);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog is not cancelable, so it closes only through a button; the looper idle lets
		// the dismissal run.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Concordia Shuttle App Info", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("The Concordia Shuttle"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// The positive button swaps in the busview web view and loads the page.
		shadowOf(main).clickMenuItem(R.id.select_info);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = main.findViewById(R.id.busview);
		assertNotNull(web);
		assertEquals("http://shuttle-app.example", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void busViewShowsTheWebPage() {
		Main main = launch();

		// The menu handler returns true, and the web view found is the object held in
		// Main.mBusView.
		assertTrue(shadowOf(main).clickMenuItem(R.id.select_busview));
		WebView web = main.findViewById(R.id.busview);
		assertSame(web, Main.mBusView);
		assertEquals("http://shuttle-app.example", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void fullScheduleListsEveryRouteWithDayHeaders() {
		Main main = launch();

		// This item starts a new activity instead of changing Main's content, so FullSch is built
		// from the captured intent.
		shadowOf(main).clickMenuItem(R.id.select_fullsch);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FullSch.class.getName(), intent.getComponent().getClassName());
		FullSch full = Robolectric.buildActivity(FullSch.class, intent).setup().get();

		assertEquals("Lefkoşa Servisi", full.mTextView1.getText().toString());
		assertEquals("Gönyeli Servisi", full.mTextView2.getText().toString());
		assertEquals("Lefkoşa - Gönyeli Bölge Servisleri", full.mTextView3.getText().toString());
		// Trace: 56 entries are times at 0–17, a header at 18, times at 19–36, a header at 37 and
		// times at 38–55, so 18 × 3 + 2 = 56.
		assertEquals(56, full.lv1.getAdapter().getCount());
		assertEquals("6:55", full.lv1.getAdapter().getItem(0));
		assertEquals("Cumartesi", full.lv1.getAdapter().getItem(18));
		assertEquals("Pazar", full.lv1.getAdapter().getItem(37));
		assertEquals("22:00", full.lv1.getAdapter().getItem(55));
		// The second list's 35 entries are 17 times, a header at 17, then 17 more times ending at
		// 34.
		assertEquals(35, full.lv2.getAdapter().getCount());
		assertEquals("Cumartesi", full.lv2.getAdapter().getItem(17));
		assertEquals("21:20", full.lv2.getAdapter().getItem(34));
	}
}
