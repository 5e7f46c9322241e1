/*
 * Drives the three car-choice screens against the server: brands grouped A to Z with a letter side
 * bar, the lines of one brand, and the types of one line. The brand and line screens pass the
 * picked ids, names and logo path as extras to the next screen. Choosing a type stores the car
 * through BiHuApplication.MyLoveCarDao and sets the chosen-car flag in SharedPerUtils. It then
 * opens BiHuMainActivity, or ServicePageActivity when the origin is servicecar. Two tests remove
 * or replace network info through the shadow ConnectivityManager to check how the screens behave
 * without a mobile network.
 */
package com.obtenix.yangche.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;
import com.obtenix.yangche.domain.entity.CarBandItemEntity;
import com.obtenix.yangche.domain.entity.LoveCarInfoDao;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.widget.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The car choice: brand (A-Z with the letter bar), line, type; the saved car and the flag the launch reads. */
@RunWith(RobolectricTestRunner.class)
public class CarChoiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Joins each brand's sort letter in list order, one letter per brand, so a group of three B
	 * brands reads BBB.
	 */
	private static String letters(CarBandActivity activity) {
		StringBuilder s = new StringBuilder();
		for (CarBandItemEntity band : activity.bandItems) {
			s.append(band.getSortLetters());
		}
		return s.toString();
	}

	/**
	 * Matches exact names, and when no brand matches it fails the test with that name instead of
	 * returning -1.
	 */
	private static int indexOf(List<CarBandItemEntity> items, String name) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getName().equals(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	private CarBandActivity brands() {
		CarBandActivity activity = Robolectric.buildActivity(CarBandActivity.class).setup().get();
		// Waits for the brand reply to fill the adapter.
		TestSupport.waitFor(() -> activity.adapter.getCount() > 0);
		return activity;
	}

	@Test
	public void brandsAreGroupedAToZAndOpenTheirLines() {
		CarBandActivity activity = brands();
		assertEquals("选择我的车型", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.title_back_iv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_autorefresh).getVisibility());
		// the server groups by popularity; the screen sorts the groups A-Z
		assertEquals("ABBBDFFJMRXX", letters(activity));

		// the letter heads only the first row of its group
		ListView list = activity.listView;
		int bmw = indexOf(activity.bandItems, "宝马");
		// Given the order ABBB..., rows 1 and 2 both belong to the B group, so only row 1, the
		// group's first row, shows its letter.
		View first = activity.adapter.getView(1, null, list);
		View second = activity.adapter.getView(2, null, list);
		assertEquals("B", ((TextView) first.findViewById(R.id.catalog)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.catalog).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.catalog).getVisibility());

		// The index in bandItems is used as the click position, which holds only while the list
		// has no header row.
		list.performItemClick(null, bmw, bmw);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarBandLineAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("bandId"));
		assertEquals("宝马", next.getStringExtra("bandName"));
		assertEquals("http://img.carservice.example/car/logo/5.png", next.getStringExtra("bandPath"));
	}

	private static void touch(SideBar bar, String letter, int action) {
		// The bar's height is split evenly among SideBar.LETTERS, and each touch lands in the
		// middle of its letter's slot. For example, index 3 of 26 letters on a 520 px bar gives y
		// = 520 × 3.5 / 26 = 70.
		int i = java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter);
		float y = bar.getHeight() * (i + 0.5f) / SideBar.LETTERS.length;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
	}

	@Test
	public void sideBarLetterJumpsToItsFirstBrand() {
		CarBandActivity activity = brands();
		SideBar bar = (SideBar) activity.findViewById(R.id.sidrbar);
		TextView dialog = (TextView) activity.findViewById(R.id.dialog);
		// Layout must have run; at zero height every touch would land at y 0.
		assertTrue(bar.getHeight() > 0);

		touch(bar, "D", MotionEvent.ACTION_DOWN);
		// A condition that is already true makes waitFor idle the main looper exactly once.
		TestSupport.waitFor(() -> true);
		assertEquals("D", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		int dazhong = indexOf(activity.bandItems, "大众");
		// The list scrolls so that the first brand in the D group is at the top.
		assertEquals(dazhong, activity.listView.getFirstVisiblePosition());

		// a letter without brands shows the letter but leaves the list where it is
		touch(bar, "C", MotionEvent.ACTION_MOVE);
		TestSupport.waitFor(() -> true);
		assertEquals("C", dialog.getText().toString());
		assertEquals(dazhong, activity.listView.getFirstVisiblePosition());

		touch(bar, "C", MotionEvent.ACTION_UP);
		// When the finger lifts, the letter popup is hidden; either GONE or INVISIBLE passes.
		assertNotEquals(View.VISIBLE, dialog.getVisibility());
	}

	@Test
	public void withoutNetworkTheScreensToastAndLoadNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, each screen shows one toast on create and loads nothing.
		shadowOf(cm).setActiveNetworkInfo(null);

		CarBandActivity bands = Robolectric.buildActivity(CarBandActivity.class).setup().get();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(0, bands.adapter.getCount());

		Intent intent = new Intent(app, CarBandTypeActivity.class).putExtra("lineId", "401");
		CarBandTypeActivity types = Robolectric.buildActivity(CarBandTypeActivity.class, intent).setup().get();
		assertEquals(2, ShadowToast.shownToastCount());
		// The types screen also leaves its progress bar hidden.
		assertNotEquals(View.VISIBLE, types.findViewById(R.id.progressbar_autorefresh).getVisibility());
	}

	@Test
	public void onAWifiOnlyDeviceAConnectivityBroadcastLeavesTheScreensAsTheyAre() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Mobile info reads null, as on a device without a mobile network, while Wi-Fi is
		// connected and active.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);

		CarBandActivity bands = brands();
		Robolectric.buildActivity(CarBandLineAvtivity.class, new Intent(app, CarBandLineAvtivity.class).putExtra("bandId", "4")).setup();
		Robolectric.buildActivity(CarBandTypeActivity.class, new Intent(app, CarBandTypeActivity.class).putExtra("lineId", "401")).setup();
		// The broadcast is sent while all three screens are open. None of them may show a toast or
		// clear the brands it has already loaded.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(bands.adapter.getCount() > 0);
	}

	@Test
	public void linesOfTheBrandOpenTheirTypes() {
		Intent intent = new Intent(app, CarBandLineAvtivity.class).putExtra("bandId", "4")
				.putExtra("bandName", "奥迪").putExtra("bandPath", "http://img.carservice.example/car/logo/4.png");
		CarBandLineAvtivity activity = Robolectric.buildActivity(CarBandLineAvtivity.class, intent).setup().get();
		TestSupport.waitFor(() -> activity.adapter.getCount() > 0);
		assertEquals("奥迪", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		assertEquals("奥迪A4L", activity.lineItems.get(0).getName());
		// Brand 4 has two lines; the click below picks row 1, the second line.
		assertEquals(2, activity.lineItems.size());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar_autorefresh).getVisibility());

		ListView list = (ListView) activity.findViewById(R.id.country_lvcountry);
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarBandTypeActivity.class.getName(), next.getComponent().getClassName());
		// The brand extras pass through unchanged, together with the picked line's id and name.
		assertEquals("402", next.getStringExtra("lineId"));
		assertEquals("奥迪Q5", next.getStringExtra("lineName"));
		assertEquals("4", next.getStringExtra("bandId"));
		assertEquals("奥迪", next.getStringExtra("bandName"));
		assertEquals("http://img.carservice.example/car/logo/4.png", next.getStringExtra("bandPath"));
	}

	/**
	 * Opens the type list for the given line under brand 4, waits for the types to load and clicks
	 * the row at position; the caller checks the outcome.
	 */
	private CarBandTypeActivity chooseType(String lineId, String lineName, int position) {
		Intent intent = new Intent(app, CarBandTypeActivity.class).putExtra("lineId", lineId)
				.putExtra("lineName", lineName).putExtra("bandId", "4").putExtra("bandName", "奥迪")
				.putExtra("bandPath", "http://img.carservice.example/car/logo/4.png");
		CarBandTypeActivity activity = Robolectric.buildActivity(CarBandTypeActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> activity.adapter.getCount() > 0);
		((ListView) activity.findViewById(R.id.country_lvcountry)).performItemClick(null, position, position);
		return activity;
	}

	@Test
	public void choosingATypeSavesTheCarAndTheNextLaunchGoesToTheMainScreen() throws Exception {
		CarBandTypeActivity activity = chooseType("401", "奥迪A4L", 1);
		assertEquals("奥迪A4L", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());

		LoveCarInfoDao car = BiHuApplication.MyLoveCarDao.queryBuilder().where().eq("UserId", "-1").queryForFirst();
		assertEquals("奥迪", car.getCarBand());
		assertEquals("4", car.getCarBandID());
		assertEquals("奥迪A4L", car.getCarLine());
		assertEquals("401", car.getCarLineID());
		assertEquals("2015款 45 TFSI quattro 个性运动型", car.getCarType());
		assertEquals("40102", car.getCarTypeID());
		assertEquals("http://img.carservice.example/car/logo/4.png", car.getImgPath());
		assertTrue(SharedPerUtils.getInstanse(app).getIsChooseCarInfo());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BiHuMainActivity.class.getName(), next.getComponent().getClassName());
		// CLEAR_TASK makes the main screen the only screen in the task, so back cannot return to
		// the choice screens.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aLoggedInUsersNewCarReplacesTheSavedOneAndReturnsWhereItCameFrom() throws Exception {
		// Picks a first car with nobody logged in, then logs in as user 42 with homecar as the
		// origin.
		chooseType("401", "奥迪A4L", 0);
		SharedPerUtils prefs = SharedPerUtils.getInstanse(app);
		prefs.setUserLoginState(true);
		prefs.setCurrentUserId("42");
		prefs.setfromchoosecar("homecar");

		// once a car is chosen the brand screen offers its back button
		CarBandActivity bands = Robolectric.buildActivity(CarBandActivity.class).setup().get();
		assertEquals(View.VISIBLE, bands.findViewById(R.id.title_back_iv).getVisibility());

		// Choosing again as user 42 still leaves a single stored row, now holding type 40201.
		CarBandTypeActivity activity = chooseType("402", "奥迪Q5", 0);
		List<LoveCarInfoDao> cars = BiHuApplication.MyLoveCarDao.queryForAll();
		assertEquals(1, cars.size());
		assertEquals("40201", cars.get(0).getCarTypeID());
		// logged out, My car still finds the one stored car
		prefs.setUserLoginState(false);
		PersonalMyCarActivity myCar = Robolectric.setupActivity(PersonalMyCarActivity.class);
		// The title joins brand, line and type with spaces.
		assertEquals("奥迪 奥迪Q5 2015款 40 TFSI 技术型", ((TextView) myCar.findViewById(R.id.iv_my_car_name)).getText().toString());

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BiHuMainActivity.class.getName(), next.getComponent().getClassName());
		// From homecar, the main screen is reached with CLEAR_TOP and without CLEAR_TASK, unlike
		// on the first choice.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		// With servicecar as the origin, the choice returns to ServicePageActivity instead.
		prefs.setfromchoosecar("servicecar");
		next = shadowOf(chooseType("401", "奥迪A4L", 0)).getNextStartedActivity();
		assertEquals(ServicePageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
