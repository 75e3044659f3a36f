/*
 * Checks that showMap parses lat, lng, zoom_level, name, show_name and address and opens
 * LocationShowActivity. The map fragment's view is a TextView whose text describes the centre, the
 * zoom and the single marker, and the tests compare that text.
 */
package com.evvodor.app.EvvoDorApp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvodor.app.EvvoDorApp.GameTestBase;
import com.evvodor.app.EvvoDorApp.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;

public class MapTest extends GameTestBase {

    private LocationShowActivity openMap(String json) {
        game("showMap", json);
        return launch(LocationShowActivity.class);
    }

    private static String mapText(LocationShowActivity map) {
        // The fragment is found through the platform fragment manager, and its view is read as a
        // TextView.
        return ((TextView) map.getFragmentManager().findFragmentById(R.id.fragment_map).getView()).getText().toString();
    }

    @Test
    public void showMapOpensTheScreenWithOneMarkerAndItsAddress() {
        LocationShowActivity map = openMap("{\"lat\":31.23,\"lng\":121.47,\"zoom_level\":15,\"name\":\"Shop\",\"show_name\":true,\"address\":\"1 Road\"}");
        assertEquals("Shop", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        // The zoom prints as a float ("15.0"), and with show_name true the address follows the
        // marker after a colon.
        assertEquals("centre 31.23,121.47 zoom 15.0\nmarker Shop at 31.23,121.47: 1 Road", mapText(map));

        map.show(30.5, 120.5, 12, "Home", false, "2 Road");
        // Calling show directly replaces the earlier text, and with show_name false the address is
        // left out.
        assertEquals("centre 30.5,120.5 zoom 12.0\nmarker Home at 30.5,120.5", mapText(map));

        map.findViewById(R.id.backBtn).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void showMapDefaultsTheTitleAndNeedsAZoomLevel() {
        LocationShowActivity map = openMap("{\"lat\":1,\"lng\":2,\"zoom_level\":3}");
        // Without a name, the title and the marker use "地址".
        assertEquals("地址", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("centre 1.0,2.0 zoom 3.0\nmarker 地址 at 1.0,2.0", mapText(map));

        game("showMap", "{\"lat\":1,\"lng\":2}");
        // Without zoom_level, no screen opens and a JSON error is reported with the raw message.
        assertNull(nextStarted());
        assertEquals("reportError [JSON Error] showMap JSON Error:{\"lat\":1,\"lng\":2}", logs(MobclickAgent.TAG).get(0));
    }
}
