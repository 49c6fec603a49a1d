/*
 * Drives SwitchCityActivity under Robolectric with a shadowed LocationManager and geocoder. It
 * checks the located-city row, the hot-city grid, the letter bar with its floating letter and
 * sticky header, and the search filter. It also checks the result handed back to MainActivity's
 * location label. A picked city is stored through FileUtil and returned in the result intent. The
 * test delivers that result to the main screen by hand with receiveResult, because Robolectric
 * does not route it.
 */
package com.lorvolia.xueyuan.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.lorvolia.xueyuan.AppTestSupport;
import com.lorvolia.xueyuan.MainActivity;
import com.lorvolia.xueyuan.MainScreenTest;
import com.lorvolia.xueyuan.R;
import com.lorvolia.xueyuan.common.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the city picker (hot cities, letter list, search, located city) and its result. */
public class SwitchCityTest extends AppTestSupport {

    /**
     * Coarse and fine location are always granted or denied together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private static SwitchCityActivity open(Intent intent) {
        SwitchCityActivity city = Robolectric.buildActivity(SwitchCityActivity.class, intent).setup().get();
        RecyclerView all = city.findViewById(R.id.rv_all_city);
        // More than one child means rows beyond the located-city row at position 0 are laid out.
        waitFor(() -> all.getChildCount() > 1);
        return city;
    }

    private static TextView locatedCity(SwitchCityActivity city) {
        RecyclerView all = city.findViewById(R.id.rv_all_city);
        // The located-city row is adapter item 0, and findViewHolderForAdapterPosition finds it
        // only while that row is laid out, which is why the list is scrolled back to the top
        // before it is tapped.
        return all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_location_city);
    }

    /** The texts of the rows laid out, top first. */
    private static List<String> rows(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theLocatedCityPickedGoesBackToTheMainLabelAndIsStored() {
        shadowOf(app()).grantPermissions(LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.62);
        fix.setLongitude(112.45);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("河南省");
        address.setLocality("洛阳市");
        // The geocoder returns this address for any coordinates. Its locality "洛阳市" is shown as
        // "洛阳" but stored in full, as checked below.
        shadowOf(AMapLocationClient.geocoder(app())).setFromLocation(Collections.singletonList(address));

        installQuestionBank();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getRedirectNoneIntent(app())).setup().get();
        TextView label = main.findViewById(R.id.tv_location);
        // Before any city is picked, the label shows "郑州".
        assertEquals("郑州", label.getText().toString());
        MainScreenTest.tap(label);
        ShadowActivity.IntentForResult forCity = shadowOf(main).getNextStartedActivityForResult();
        SwitchCityActivity city = open(forCity.intent);

        waitFor(() -> "洛阳".equals(locatedCity(city).getText().toString()));
        ViewGroup hot = city.findViewById(R.id.gl_hot_city);
        assertEquals(Arrays.asList("郑州", "北京", "上海", "广州", "深圳", "杭州", "武汉", "成都", "西安", "南京"),
                rows(hot));

        // Touching L on the letter bar shows the letter and brings L's header to the top, where
        // the sticky header shows it.
        View bar = city.findViewById(R.id.letter_bar);
        TextView floating = city.findViewById(R.id.tv_char);
        // The bar has 22 letters (no I, O, U or V), and L is index 10, so the touch lands at the
        // middle of its slot: height × 10.5 / 22.
        float y = bar.getHeight() * (10 + 0.5f) / "ABCDEFGHJKLMNPQRSTWXYZ".length();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                bar.getWidth() / 2f, y, 0));
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals("L", floating.getText().toString());
        // Gives the list time to scroll so L's header reaches the top.
        idleFor(32);
        RecyclerView all = city.findViewById(R.id.rv_all_city);
        assertEquals(Arrays.asList("L", "洛阳", "漯河"), rows(all).subList(0, 3));
        ViewGroup sticker = city.findViewById(R.id.sticker);
        assertEquals("L", ((TextView) sticker.getChildAt(0)).getText().toString());
        // A translation of 0 means the sticky header sits at rest, not pushed up by the next
        // header.
        assertEquals(0f, sticker.getChildAt(0).getTranslationY(), 0f);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                bar.getWidth() / 2f, y, 0));
        assertEquals(View.GONE, floating.getVisibility());

        // Scrolling back to the top brings item 0 into layout again, so locatedCity can find it.
        all.scrollToPosition(0);
        idleFor(32);
        MainScreenTest.tap(locatedCity(city));
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("洛阳", FileUtil.loadSelectedCity(app()));
        assertEquals("洛阳市", FileUtil.loadLocation(app()).city);
        // Robolectric does not route the result, so it is passed to the main screen by hand, which
        // updates the label.
        shadowOf(main).receiveResult(forCity.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("洛阳", label.getText().toString());
    }

    @Test
    public void withoutAFixOrPermissionTheLocationFails() {
        shadowOf(app()).grantPermissions(LOCATION);
        SwitchCityActivity noFix = open(new Intent(app(), SwitchCityActivity.class));
        waitFor(() -> "定位失败".equals(locatedCity(noFix).getText().toString()));
        // A failed location is not a city: tapping it leaves the screen open.
        MainScreenTest.tap(locatedCity(noFix));
        assertFalse(noFix.isFinishing());

        shadowOf(app()).denyPermissions(LOCATION);
        SwitchCityActivity refused = open(new Intent(app(), SwitchCityActivity.class));
        // With permission denied, the row stays at "定位中..." until the permission result arrives,
        // and that result is delivered directly here.
        assertEquals("定位中...", locatedCity(refused).getText().toString());
        refused.onRequestPermissionsResult(0, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("未获得位置权限", ShadowToast.getTextOfLatestToast());
        assertEquals("定位失败", locatedCity(refused).getText().toString());
    }

    @Test
    public void searchFiltersByNameOrByOneLetter() {
        SwitchCityActivity city = open(new Intent(app(), SwitchCityActivity.class));
        EditText search = city.findViewById(R.id.et_search);
        RecyclerView found = city.findViewById(R.id.rv_filter_city);
        View noResult = city.findViewById(R.id.tv_no_result);

        search.setText("州");
        // "州" matches 15 names. The filter list replaces the full list, and the letter bar is
        // hidden while searching.
        waitFor(() -> found.getAdapter().getItemCount() == 15 && found.getChildCount() > 0);
        assertEquals("常州", rows(found).get(0));
        assertEquals(View.GONE, city.findViewById(R.id.rv_all_city).getVisibility());
        assertEquals(View.GONE, city.findViewById(R.id.letter_bar).getVisibility());

        // One letter, either case, gives the names under that letter's header.
        search.setText("l");
        waitFor(() -> found.getAdapter().getItemCount() == 5);
        idleFor(32);
        assertEquals(Arrays.asList("洛阳", "漯河", "兰州", "拉萨", "柳州"), rows(found));

        // I has no header; a name nobody has matches nothing.
        for (String nothing : new String[]{"i", "上海滩"}) {
            search.setText(nothing);
            waitFor(() -> noResult.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, found.getVisibility());
            // Each no-match case is followed by "州" so the no-result view is seen to hide again
            // before the next case.
            search.setText("州");
            waitFor(() -> noResult.getVisibility() == View.GONE);
        }

        MainScreenTest.tap(city.findViewById(R.id.iv_close));
        // The close icon clears the search text and brings back the full list and the letter bar.
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, city.findViewById(R.id.rv_all_city).getVisibility());
        assertEquals(View.VISIBLE, city.findViewById(R.id.letter_bar).getVisibility());
        assertEquals(View.GONE, found.getVisibility());

        search.setText("兰");
        waitFor(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        MainScreenTest.tap(found.getChildAt(0));
        // Tapping a search result returns the city in EXTRA_CITY and stores it, just like tapping
        // a row of the full list.
        assertEquals("兰州", shadowOf(city).getResultIntent().getStringExtra(MainActivity.EXTRA_CITY));
        assertEquals("兰州", FileUtil.loadSelectedCity(app()));
    }
}
