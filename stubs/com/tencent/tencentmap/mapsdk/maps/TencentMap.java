// Stand-in for the Tencent map SDK (a renderer with native libraries). Nothing is drawn: the map
// shows, as text, the camera's centre and zoom and each marker that is on it.
package com.tencent.tencentmap.mapsdk.maps;

import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;

    TencentMap(TextView view) {
        this.view = view;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::render);
        markers.add(marker);
        render();
        return marker;
    }

    private void render() {
        StringBuilder text = new StringBuilder();
        if (camera != null) {
            text.append("centre ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        markers.removeIf(Marker::isRemoved);
        for (Marker marker : markers) {
            text.append('\n').append(marker);
        }
        view.setText(text);
    }
}
