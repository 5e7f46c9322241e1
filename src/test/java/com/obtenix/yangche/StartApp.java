package com.obtenix.yangche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): starts the stand-in server, launches the manifest's launcher activity
 * under Robolectric, follows each activity it starts and prints each screen's class and visible
 * texts. Run with: mvn -B test -Dtest=StartApp [-Dtap=id1,id2,...] where each id names a view to
 * tap on the first screen that has it (a user's tap), e.g. -Dtap=anim_image for the guide's arrow;
 * id:n taps row n of the list with that id.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final long WAIT_MS = 6000;

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		String[] taps = System.getProperty("tap", "").split(",");
		int tap = 0;
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			String name = intent.getComponent().getClassName();
			Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			Intent next = waitForStart(app, 1500);
			System.out.println("== screen " + name);
			if (!print(activity.getWindow().getDecorView(), "   ")) {
				System.out.println("   (no text)");
			}
			if (next == null && tap < taps.length && !taps[tap].isEmpty()) {
				String[] target = taps[tap].split(":");
				int id = app.getResources().getIdentifier(target[0], "id", app.getPackageName());
				View view = id == 0 ? null : activity.findViewById(id);
				if (view != null) {
					System.out.println("   tap " + taps[tap++]);
					if (target.length > 1) {
						int row = Integer.parseInt(target[1]);
						((AdapterView<?>) view).performItemClick(null, row, row);
					} else {
						view.performClick();
					}
				}
			}
			intent = next != null ? next : waitForStart(app, WAIT_MS);
		}
		System.out.println("== nothing more started");
	}

	private static Intent waitForStart(Application app, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Prints the shown texts under view; answers whether there was one. */
	private static boolean print(View view, String indent) {
		boolean any = false;
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			any = true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				any |= print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
		return any;
	}
}
