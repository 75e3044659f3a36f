// Stand-in for the Tencent map SDK (a renderer with native libraries): the map's fragment, whose
// view is a text view that the map writes its state to.
package com.tencent.tencentmap.mapsdk.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private TextView mapView;
    private TencentMap map;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mapView = new TextView(context);
        map = new TencentMap(mapView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mapView;
    }

    public TencentMap getMap() {
        return map;
    }
}
