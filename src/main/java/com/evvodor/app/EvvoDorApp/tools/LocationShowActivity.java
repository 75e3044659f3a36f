/*
 * Shows one point on a Tencent map on its own screen. The static showMap overloads put the
 * coordinates, the title and the options into Intent extras and start this activity from
 * Global.activity. onCreate reads the extras back, using defaults for any that are missing, and
 * sets the title bar text. It then calls show, which centres the camera and places the single
 * marker. The back button only finishes the activity.
 */
package com.evvodor.app.EvvoDorApp.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.evvodor.app.EvvoDorApp.R;
import com.evvodor.app.EvvoDorApp.cordy.plus.Global;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public class LocationShowActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatImageView backBtn;
    /**
     * Set only when the map fragment is found in the layout; show calls it directly, so show
     * depends on this being assigned first.
     */
    private TencentMap mMap;
    /**
     * Holds the marker currently drawn, so a later show call can remove it before adding the next
     * one, which keeps at most one marker on the map.
     */
    private Marker mMapCenterMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_show);

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            mMap = mapFragment.getMap();
        }

        Intent it = getIntent();
        // Missing extras fall back to defaults: lat and lng become 0, zoom becomes 13 and
        // show_name becomes false, while name and address stay null. For example, the
        // three-argument showMap sends no zoom, so the map opens at level 13 with the info window
        // hidden.
        double lat = it.getDoubleExtra("lat", 0);
        double lng = it.getDoubleExtra("lng", 0);
        int zoom = it.getIntExtra("zoom", 13);
        String name = it.getStringExtra("name");
        String address = it.getStringExtra("address");
        boolean showWindow = it.getBooleanExtra("show_name", false);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(name);

        show(lat, lng, zoom, name, showWindow, address);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            this.finish();
        }
    }

    protected void show(double lat, double lng, int zoom, String name, boolean showWindow, String address) {
        LatLng ll = new LatLng(lat, lng);
        // The camera jumps to the point without animation before the marker is placed.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, zoom));
        if (mMapCenterMarker != null) {
            mMapCenterMarker.remove();
        }
        mMapCenterMarker = mMap.addMarker(new MarkerOptions(ll).title(name).snippet(address));
        // The info window shows the marker title (name) and snippet (address); otherwise it is
        // hidden explicitly.
        if (showWindow) {
            mMapCenterMarker.showInfoWindow();
        } else {
            mMapCenterMarker.hideInfoWindow();
        }
    }

    /**
     * The overloads differ only in which extras they add, and the ones left out take the defaults
     * read in onCreate. Each overload starts the activity from Global.activity, so that field must
     * hold a running activity.
     */
    public static void showMap(double lat, double lng, String name) {
        Intent it = new Intent(Global.activity, LocationShowActivity.class);
        it.putExtra("lat", lat);
        it.putExtra("lng", lng);
        it.putExtra("name", name);
        Global.activity.startActivity(it);
    }

    public static void showMap(double lat, double lng, String name, boolean showWindow) {
        Intent it = new Intent(Global.activity, LocationShowActivity.class);
        it.putExtra("lat", lat);
        it.putExtra("lng", lng);
        it.putExtra("name", name);
        it.putExtra("show_name", showWindow);
        Global.activity.startActivity(it);
    }

    public static void showMap(double lat, double lng, int zoom, String name, boolean showWindow) {
        Intent it = new Intent(Global.activity, LocationShowActivity.class);
        it.putExtra("lat", lat);
        it.putExtra("lng", lng);
        it.putExtra("name", name);
        it.putExtra("zoom", zoom);
        it.putExtra("show_name", showWindow);
        Global.activity.startActivity(it);
    }

    public static void showMap(double lat, double lng, int zoom, String name, boolean showWindow, String address) {
        Intent it = new Intent(Global.activity, LocationShowActivity.class);
        it.putExtra("lat", lat);
        it.putExtra("lng", lng);
        it.putExtra("name", name);
        it.putExtra("zoom", zoom);
        it.putExtra("show_name", showWindow);
        it.putExtra("address", address);
        Global.activity.startActivity(it);
    }
}
