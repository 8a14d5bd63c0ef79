/*
 * Shows the app's start screen: a vertical RecyclerView of sections built from the parallel arrays
 * in HomeData, plus footer links and an options menu. A tapped row is turned into its adapter
 * position, and that position alone picks the screen to open, so the order of the HomeData arrays
 * must match the switch in MainRecyclerViewOnClickListener. Leaving the app goes through
 * confirmation dialogs: Exit starts LoginActivity with an ExitApp extra and ends the process,
 * while back offers to finish and kill the process.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.obdelio.aboutmemobile.pdfrenderer.PDFRenderActivity;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Home extends AppCompatActivity implements View.OnClickListener {
	private RecyclerView.LayoutManager mRecyclerViewLayoutManager;
	/**
	 * The adapter, view and list are static, so they outlive an activity instance and are replaced
	 * on each onCreate.
	 */
	private static RecyclerView.Adapter mRecyclerViewAdapter;
	private static RecyclerView mRecyclerView;
	private static ArrayList<HomeItem> sectionModels;
	/**
	 * Reset on each onCreate to a listener bound to the newest activity.
	 */
	public static View.OnClickListener mViewOnClickListener;
	ImageView homeButton;
	String ukDate,today;
	Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Title comes from the stored user_name setting, with a fixed fallback when none is saved.
		setTitle(Utils.GetSetting(this, "user_name", "Sam"));
		findViewById(R.id.textview_footer2).setOnClickListener(this);
		findViewById(R.id.textview_footer).setOnClickListener(this);
		findViewById(R.id.textview_Exit).setOnClickListener(this);

			// force the overflow menu to show even on devices with a hardware menu key
			try {
				ViewConfiguration config = ViewConfiguration.get(this);
				// If the field is absent or reflection fails, the exception is swallowed and the
				// menu keeps its default behaviour.
				Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
				if (menuKeyField != null) {
					menuKeyField.setAccessible(true);
					menuKeyField.setBoolean(config, false);
				}
			} catch (Exception ex) {

			}

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		mViewOnClickListener = new MainRecyclerViewOnClickListener(this);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_sections);
		mRecyclerView.setHasFixedSize(true);

		mRecyclerViewLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		sectionModels = new ArrayList<>();
		// Loops over sectionId's length, so sectionImage and sectionName need at least as many
		// entries or onCreate fails with an index exception.
		for (int i = 0; i < HomeData.sectionId.length; i++) {
			sectionModels.add(new HomeItem(HomeData.sectionImage[i], HomeData.sectionName[i], HomeData.sectionId[i]));
		}

		mRecyclerViewAdapter = new HomeRecyclerAdapter(sectionModels);
		mRecyclerView.setAdapter(mRecyclerViewAdapter);
		mRecyclerView.setOnClickListener(new MainRecyclerViewOnClickListener(this));
	}

	private String getCurrentDate() {
		String currentDate = null;
		Calendar c = Calendar.getInstance();

		int oYear = c.get(Calendar.YEAR); // current year
		int oMonth = c.get(Calendar.MONTH); // current month
		int oDay = c.get(Calendar.DAY_OF_MONTH); // current day

		// Fields are not zero-padded, e.g. day 7 of month index 2 gives year-3-7; parsing with
		// yyyy-MM-dd still accepts single digits.
		currentDate = oYear + "-" + (oMonth + 1) + "-" + oDay;
		// Fallback returned if the parse below fails.
		ukDate = oDay + "-" + (oMonth + 1) + "-" + oYear;

		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			// On success this yields e.g. 07 Mar and the year, with the month abbreviation in the
			// default locale.
			ukDate = new SimpleDateFormat("dd MMM yyyy")
					.format(fmt.parse(currentDate));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		getConvertedDate(currentDate);

		return ukDate;
	}

	/**
	 * Returns null instead of throwing when the text does not match yyyy-MM-dd.
	 */
	private Date getConvertedDate(String date) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_home, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Settings returns true at once; the Exit, PrivacyNotice and UserGuide cases break and
		// still pass the item to the superclass.
		if (id == R.id.action_settings) {
			startActivity(new Intent(this,Settings.class));
			return true;
		}

		switch (item.getItemId()) {
			case android.R.id.home:
				startActivity(new Intent(this, Home.class));
				return true;
			case R.id.Exit:
				ShowQuitDialog();
				break;
			case R.id.PrivacyNotice:
				startActivity(new Intent(this,PDFRenderActivity.class));
				break;
			case R.id.UserGuide:
				Utils.ShowUserGuide(this);
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.textview_footer:
				Utils.ShowUserGuide(this);
				break;
			case R.id.textview_footer2:
				Utils.ShowFAQ(this);
				break;
			case R.id.textview_Exit:
				ShowQuitDialog();
				break;
			default:
				break;
		}
	}

	private class MainRecyclerViewOnClickListener implements View.OnClickListener {
		private final Context context;

		private MainRecyclerViewOnClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			// Positions 0 to 6 each open one screen and any other value does nothing; rows 1 to 3
			// share CommonActivity and differ only in the category extra.
			int selectedItemId = mRecyclerView.getChildPosition(v);
			Intent intent;
			switch (selectedItemId) {
				case 0:
					intent = new Intent(Home.this, AboutMe.class);
					intent.putExtra("today", today);
					intent.putExtra("HideHeader", "NO");
					intent.putExtra(HelperDb.MODULE_NAME,"About Me");
					// CLEAR_TOP reuses an AboutMe already in the back stack and drops the
					// activities above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(Home.this, CommonActivity.class);
					intent.putExtra("category", "Emergency");
					intent.putExtra("today", today);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(Home.this, CommonActivity.class);
					intent.putExtra("category", HelperDb.CATEGORY_HEALTHPROFESSIONALS);
					intent.putExtra("today", today);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(Home.this, CommonActivity.class);
					intent.putExtra("today", today);
					intent.putExtra("category","Family");
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(Home.this, AssessmentProcActivity.class);
					intent.putExtra("today", today);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(Home.this, UsefulinformationActivity.class);
					intent.putExtra("today", today);
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(Home.this, CommonTerms.class);
					intent.putExtra("today", today);
					startActivity(intent);
					break;
			}
		}
	}

	public	void ShowQuitDialog(){
		// Built before the dialog so the Yes handler can capture it; CLEAR_TOP removes activities
		// above an existing LoginActivity, which receives the ExitApp extra.
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ExitApp", true);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so back or an outside tap cannot close it; only Yes or No does.
		alertDialogBuilder.setCancelable(false);

		alertDialogBuilder.setMessage("Exit 'About Me' Now?");
		alertDialogBuilder.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int whichButton) {

						startActivity(intent);
						// The process ends right after startActivity returns.
						System.exit(0);

					}
				});
		alertDialogBuilder.setNegativeButton(android.R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int whichButton) {
						dialog.cancel();
					}
				});
		alertDialogBuilder.create().show();
	}

	/**
	 * openAlert only shows the dialog and returns, so the flag is set back to false before the
	 * user answers; each back press therefore reaches the dialog, not super.onBackPressed.
	 */
	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {

		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;

		openAlert();
		doubleBackToExitPressedOnce = false;

	}

	public void openAlert(){

		AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
		builder.setTitle("Confirmation");
		builder.setMessage("Are you sure you want to exit?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// Finishing and then killing the app's own process removes every activity of the
				// app, not just this screen.
				Home.this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				Home.super.onDestroy();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}
}
