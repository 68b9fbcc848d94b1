package com.obnotix.buding.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obnotix.buding.AppTest;
import com.obnotix.buding.R;
import com.obnotix.buding.base.LocationManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;


/**
 * Home, task and publish tests: tasks made on the backend stand-in, the device's position, the home
 * screen hosted as the main screen hosts it.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class HomeTestSupport extends AppTest {

    /** LocationManager is a process-wide singleton: each test starts with no position and no client. */
    @Before
    public void forgetLocation() throws Exception {
        for (String name : new String[]{"lastLocation", "client"}) {
            Field field = LocationManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field listeners = LocationManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    /** The device's position, as its GPS reports it, with the app allowed to read it. */
    protected static void deviceAt(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        positionAt(lat, lng);
    }

    /** The device's position, as its GPS reports it to Android. */
    protected static void positionAt(double lat, double lng) {
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    static String publish(String type, String title, double lat, double lng, String images) throws Exception {
        return api("/api/v1/task/add", "{\"taskType\":\"" + type + "\",\"title\":\"" + title + "\",\"content\":\"c\",\"price\":"
                + ("event".equals(type) ? 0 : 10) + ",\"address\":\"路" + title + "\",\"gpsLat\":" + lat + ",\"gpsLng\":" + lng
                + ",\"taskImages\":[" + images + "]}").getAsJsonObject().get("taskId").getAsString();
    }

    /** The task is done: a worker applies, the publisher (logged in again) agrees and confirms. */
    static void finish(String taskId, String publisherPhone, String workerPhone) throws Exception {
        loginAs(workerPhone);
        String applyId = api("/api/v1/task/apply", "{\"taskId\":\"" + taskId + "\"}").getAsJsonObject().get("applyId").getAsString();
        loginAs(publisherPhone);
        api("/api/v1/task/apply/agree", "{\"taskId\":\"" + taskId + "\",\"applyId\":\"" + applyId + "\"}");
        api("/api/v1/task/success", "{\"taskId\":\"" + taskId + "\"}");
    }

    static HomeFragment openHome(AppCompatActivity host) {
        HomeFragment home = HomeFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        return home;
    }

    static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    static <T extends Fragment> T page(HomeFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The titles the list shows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }
}
