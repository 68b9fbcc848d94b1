package com.obnotix.buding.publish;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obnotix.buding.App;
import com.obnotix.buding.R;
import com.obnotix.buding.base.BaseSingleTypeAdapter;
import com.obnotix.buding.base.BasicViewHolder;
import com.obnotix.buding.base.LocationManager;
import com.obnotix.buding.base.model.LocationVO;
import com.obnotix.buding.helper.CommonUtils;
import com.obnotix.buding.helper.KeyboardUtils;
import com.obnotix.buding.helper.ToastUtils;
import com.obnotix.buding.ui.BottomSheetMapView;
import com.obnotix.logger.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.a.l;
import kotlin.f.b.j;
import kotlin.m;

@m(a = {1, 1, 15}, b = "\0\u00a8\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 G2\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004:\u0003GHIB\u0005\u00a2\u0006\u0002\u0010\u0005J\u0012\u0010\u001b\u001a\u00020\u001c2\b\u0010\u001d\u001a\u0004\u0018\u00010\u0012H\u0016J\b\u0010\u001e\u001a\u00020\u001cH\u0016J\u0010\u0010\u001f\u001a\u00020\u001c2\u0006\u0010 \u001a\u00020!H\u0002J\u0010\u0010\"\u001a\u00020\u001c2\u0006\u0010#\u001a\u00020$H\u0002J\b\u0010%\u001a\u00020\u001cH\u0002J\b\u0010&\u001a\u00020\u001cH\u0002J\u0010\u0010'\u001a\u00020\u001c2\u0006\u0010(\u001a\u00020)H\u0016J&\u0010*\u001a\u0004\u0018\u00010+2\u0006\u0010,\u001a\u00020-2\b\u0010.\u001a\u0004\u0018\u00010/2\b\u00100\u001a\u0004\u0018\u000101H\u0016J\b\u00102\u001a\u00020\u001cH\u0016J\b\u00103\u001a\u00020\u001cH\u0016J\u0012\u00104\u001a\u00020\u001c2\b\u00105\u001a\u0004\u0018\u000106H\u0016J\u0012\u00107\u001a\u00020\u001c2\b\u00105\u001a\u0004\u0018\u000108H\u0016J\b\u00109\u001a\u00020\u001cH\u0016J\b\u0010:\u001a\u00020\u001cH\u0016J\u0010\u0010;\u001a\u00020\u001c2\u0006\u0010<\u001a\u000201H\u0016J\b\u0010=\u001a\u00020\u001cH\u0016J\u001a\u0010>\u001a\u00020\u001c2\u0006\u0010?\u001a\u00020+2\b\u00100\u001a\u0004\u0018\u000101H\u0016J\b\u0010@\u001a\u00020\u001cH\u0002J\u0010\u0010A\u001a\u00020\u001c2\u0006\u00105\u001a\u000206H\u0002J\u0010\u0010B\u001a\u00020\u001c2\u0006\u0010#\u001a\u00020$H\u0002J\u0016\u0010C\u001a\u00020\u001c2\f\u0010D\u001a\b\u0012\u0004\u0012\u00020F0EH\u0002R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0012\u0010\b\u001a\u00060\tR\u00020\0X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082.\u00a2\u0006\u0002\n\0R\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u0004\u0018\u00010\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0015\u001a\u0004\u0018\u00010\u0016X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0017\u001a\u0004\u0018\u00010\u0018X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0019\u001a\u0004\u0018\u00010\u001aX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006J", c = {"Lcom/obnotix/buding/publish/ChooseLocationDialogFragment;", "Lcom/google/android/material/bottomsheet/BottomSheetDialogFragment;", "Lcom/amap/api/maps2d/LocationSource;", "Lcom/amap/api/location/AMapLocationListener;", "Lcom/amap/api/maps2d/AMap$OnMyLocationChangeListener;", "()V", "aMap", "Lcom/amap/api/maps2d/AMap;", "adapter", "Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$ItemAdapter;", "first", "", "geocoderSearch", "Lcom/amap/api/services/geocoder/GeocodeSearch;", "gpsMarker", "Lcom/amap/api/maps2d/model/Marker;", "handDrag", "locationChangeListener", "Lcom/amap/api/maps2d/LocationSource$OnLocationChangedListener;", "locationChooseListener", "Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$LocationChooseListener;", "locationClient", "Lcom/amap/api/location/AMapLocationClient;", "poiSearch", "Lcom/amap/api/services/poisearch/PoiSearch;", "query", "Lcom/amap/api/services/poisearch/PoiSearch$Query;", "activate", "", "listener", "deactivate", "doSearchQuery", "keyWord", "", "getAddress", "latLng", "Lcom/amap/api/maps2d/model/LatLng;", "init", "initAmap", "onAttach", "context", "Landroid/content/Context;", "onCreateView", "Landroid/view/View;", "inflater", "Landroid/view/LayoutInflater;", "container", "Landroid/view/ViewGroup;", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onDetach", "onLocationChanged", "loc", "Lcom/amap/api/location/AMapLocation;", "onMyLocationChange", "Landroid/location/Location;", "onPause", "onResume", "onSaveInstanceState", "outState", "onStart", "onViewCreated", "view", "searchPoi", "setLocation", "setMarker", "showSuggestCity", "cities", "", "Lcom/amap/api/services/core/SuggestionCity;", "Companion", "ItemAdapter", "LocationChooseListener", "app_release"})
public final class ChooseLocationDialogFragment extends BottomSheetDialogFragment implements AMapLocationListener, AMap.OnMyLocationChangeListener, LocationSource {
    public static final Companion companion = new Companion();
    private LocationChooseListener locationChooseListener;
    private PoiSearch.Query query;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    private Marker gpsMarker;
    private LocationSource.OnLocationChangedListener locationChangeListener;
    private AMapLocationClient locationClient;
    private PoiSearch poiSearch;
    private ChooseLocationDialogFragment.ItemAdapter adapter;
    private boolean first;
    private boolean handDrag;
    private HashMap viewCache;

    public ChooseLocationDialogFragment() {
        this.adapter = new ChooseLocationDialogFragment.ItemAdapter((List)(new ArrayList()));
        this.first = true;
        this.handDrag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j.b(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_choose_location_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        j.b(view, "view");
        ((BottomSheetMapView)this.findCachedView(R.id.map_view)).onCreate(savedInstanceState);
        if (this.aMap == null) {
            BottomSheetMapView mapView = (BottomSheetMapView)this.findCachedView(R.id.map_view);
            j.a(mapView, "map_view");
            this.aMap = mapView.getMap();
        }

        this.initViews();
    }

    private final void initViews() {
        this.initAmap();
        RecyclerView list = (RecyclerView)this.findCachedView(R.id.list);
        j.a(list, "list");
        list.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
        list = (RecyclerView)this.findCachedView(R.id.list);
        j.a(list, "list");
        list.setAdapter((RecyclerView.Adapter)this.adapter);
        ((TextView)this.findCachedView(R.id.tv_cancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChooseLocationDialogFragment.this.a();
            }
        }));
        ((TextView)this.findCachedView(R.id.tv_confirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!((Collection)adapter.getDataList()).isEmpty() && locationChooseListener != null) {
                    LocationChooseListener listener = locationChooseListener;
                    if (listener != null) {
                        listener.onLocationChoose((LocationVO)adapter.getDataList().get(adapter.getSelectedPosition()));
                    }
                }

                ChooseLocationDialogFragment.this.a();
            }
        }));
        ((TextView)this.findCachedView(R.id.btn_search)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChooseLocationDialogFragment.this.searchPoi();
            }
        }));
        ((EditText)this.findCachedView(R.id.et_search)).setOnEditorActionListener((TextView.OnEditorActionListener)(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if ((event == null || event.getKeyCode() != 66) && actionId != 4) {
                    return false;
                } else {
                    ChooseLocationDialogFragment.this.searchPoi();
                    return true;
                }
            }
        }));
    }

    private final void searchPoi() {
        String keyWord;
        boolean blank;
        blankCheck: {
            keyWord = CommonUtils.getTrimmedText((EditText)this.findCachedView(R.id.et_search));
            CharSequence text = (CharSequence)keyWord;
            if (text != null) {
                blank = kotlin.j.m.a(text);
                if (!blank) {
                    blank = false;
                    break blankCheck;
                }
            }

            blank = true;
        }

        if (blank) {
            ToastUtils.showToast(this.getContext(), "请输入搜索关键字");
        } else {
            this.doSearchQuery(keyWord);
        }
    }

    private final void doSearchQuery(String keyWord) {
        KeyboardUtils.hideKeyboard((EditText)this.findCachedView(R.id.et_search));
        LocationVO location = LocationManager.instance.getLocation();
        this.query = new PoiSearch.Query(keyWord, "", location != null ? location.getCity() : null);
        PoiSearch.Query poiQuery = this.query;
        if (poiQuery != null) {
            poiQuery.setPageSize(6);
            poiQuery.setPageNum(0);
            poiQuery.setCityLimit(true);
        }

        this.poiSearch = new PoiSearch(this.getContext(), this.query);
        PoiSearch search = this.poiSearch;
        if (search != null) {
            search.setOnPoiSearchListener((PoiSearch.OnPoiSearchListener)(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {
                }

                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    ((EditText)ChooseLocationDialogFragment.this.findCachedView(R.id.et_search)).setText((CharSequence)"");
                    if (rcode == 1000) {
                        if (result != null && result.getQuery() != null) {
                            if (j.a(result.getQuery(), ChooseLocationDialogFragment.this.query)) {
                                ArrayList poiItems = result.getPois();
                                List suggestionCities = result.getSearchSuggestionCitys();
                                if (poiItems != null && poiItems.size() > 0) {
                                    ChooseLocationDialogFragment.this.first = false;
                                    ItemAdapter itemAdapter = ChooseLocationDialogFragment.this.adapter;
                                    Iterable items = (Iterable)poiItems;
                                    Collection locations = (Collection)(new ArrayList(l.a(items, 10)));
                                    Iterator iterator = items.iterator();

                                    while(iterator.hasNext()) {
                                        Object item = iterator.next();
                                        PoiItem poi = (PoiItem)item;
                                        j.a(poi, "poi");
                                        String poiName = poi.getTitle();
                                        LatLonPoint point = poi.getLatLonPoint();
                                        j.a(point, "poi.latLonPoint");
                                        double latitude = point.getLatitude();
                                        point = poi.getLatLonPoint();
                                        j.a(point, "poi.latLonPoint");
                                        double longitude = point.getLongitude();
                                        locations.add(new LocationVO(poiName, latitude, longitude));
                                    }

                                    itemAdapter.set((List)locations);
                                } else if (suggestionCities != null && suggestionCities.size() > 0) {
                                    ChooseLocationDialogFragment.this.showSuggestCity(suggestionCities);
                                } else {
                                    ToastUtils.showToast(ChooseLocationDialogFragment.this.getContext(), "对不起，没有搜索到相关数据！");
                                }
                            }
                        } else {
                            ToastUtils.showToast(ChooseLocationDialogFragment.this.getContext(), "对不起，没有搜索到相关数据！");
                        }
                    } else {
                        Logger.INSTANCE.error("搜索poi出错" + rcode);
                        ToastUtils.showToast(ChooseLocationDialogFragment.this.getContext(), rcode);
                    }

                }
            }));
            search.searchPOIAsyn();
        }

    }

    private final void showSuggestCity(List cities) {
        int count = ((Collection)cities).size();
        String message = "推荐城市\n";

        for(int i = 0; i < count; ++i) {
            message = message + "城市名称:" + ((SuggestionCity)cities.get(i)).getCityName() + "城市区号:" + ((SuggestionCity)cities.get(i)).getCityCode() + "城市编码:" + ((SuggestionCity)cities.get(i)).getAdCode() + "\n";
        }

        ToastUtils.showToast(this.getContext(), message);
    }

    private final void initAmap() {
        AMap map = this.aMap;
        if (map != null) {
            map.setOnMapLoadedListener((AMap.OnMapLoadedListener)NoOpMapLoadedListener.INSTANCE);
            map.setLocationSource((LocationSource)this);
            map.setOnCameraChangeListener((AMap.OnCameraChangeListener)(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    j.b(position, "position");
                    if (first) {
                        LatLng target = position.target;
                        j.a(target, "position.target");
                        getAddress(target);
                    } else {
                        LatLng target = position.target;
                        j.a(target, "position.target");
                        setMarker(target);
                    }

                    first = true;
                    AMapLocationClient client = locationClient;
                    if (client != null) {
                        client.stopLocation();
                        client.onDestroy();
                    }

                }

                @Override
                public void onCameraChange(CameraPosition position) {
                    j.b(position, "p0");
                }
            }));
            map.setOnMyLocationChangeListener((AMap.OnMyLocationChangeListener)this);
            UiSettings uiSettings = map.getUiSettings();
            j.a(uiSettings, "uiSettings");
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings = map.getUiSettings();
            j.a(uiSettings, "uiSettings");
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings = map.getUiSettings();
            j.a(uiSettings, "uiSettings");
            uiSettings.setZoomGesturesEnabled(true);
            map.setMyLocationEnabled(true);
        }

        GeocodeSearch search = new GeocodeSearch(this.getContext());
        search.setOnGeocodeSearchListener((GeocodeSearch.OnGeocodeSearchListener)(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                j.b(regeocodeResult, "regeocodeResult");
                if (rCode == 1000) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    ItemAdapter itemAdapter = ChooseLocationDialogFragment.this.adapter;
                    j.a(address, "address");
                    List pois = address.getPois();
                    j.a(pois, "address.pois");
                    Iterable items = (Iterable)pois;
                    Collection locations = (Collection)(new ArrayList(l.a(items, 10)));
                    Iterator iterator = items.iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        PoiItem poi = (PoiItem)item;
                        j.a(poi, "poi");
                        String poiName = poi.getTitle();
                        LatLonPoint point = poi.getLatLonPoint();
                        j.a(point, "poi.latLonPoint");
                        double latitude = point.getLatitude();
                        point = poi.getLatLonPoint();
                        j.a(point, "poi.latLonPoint");
                        double longitude = point.getLongitude();
                        locations.add(new LocationVO(poiName, latitude, longitude));
                    }

                    itemAdapter.set((List)locations);
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                j.b(geocodeResult, "result");
            }
        }));
        this.geocoderSearch = search;
    }

    private final void getAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500.0F, "autonavi");
        GeocodeSearch search = this.geocoderSearch;
        if (search == null) {
            j.b("geocoderSearch");
        }

        search.getFromLocationAsyn(query);
    }

    private final void setMarker(LatLng latLng) {
        if (this.gpsMarker == null) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.draggable(false).zIndex(2.0F).icon(BitmapDescriptorFactory.defaultMarker(0.0F));
            AMap map = this.aMap;
            this.gpsMarker = map != null ? map.addMarker(markerOption) : null;
        }

        Marker marker = this.gpsMarker;
        if (marker != null) {
            marker.setAnchor(0.5F, 1.0F);
        }

        AMap map = this.aMap;
        if (map != null) {
            Projection projection = map.getProjection();
            Point point = projection != null ? projection.toScreenLocation(latLng) : null;
            if (point != null) {
                Marker markerToMove = this.gpsMarker;
                if (markerToMove != null) {
                    markerToMove.setPositionByPixels(point.x, point.y);
                }
            }
        }

    }

    @Override
    public void deactivate() {
        this.locationChangeListener = null;
        AMapLocationClient client = this.locationClient;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }

        this.locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        LocationSource.OnLocationChangedListener listener = this.locationChangeListener;
        if (listener != null && loc != null && loc.getErrorCode() == 0) {
            CameraUpdate cameraUpdate;
            if (this.handDrag) {
                if (loc.getLatitude() > (double)0 && loc.getLongitude() > (double)0) {
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 17.0F);
                    AMap map = this.aMap;
                    if (map != null) {
                        map.moveCamera(cameraUpdate);
                    }
                } else {
                    ToastUtils.showToast(this.getContext(), "定位失败");
                }

                this.handDrag = false;
            }

            listener.onLocationChanged((Location)loc);
            this.setLocation(loc);
        }

    }

    private final void setLocation(AMapLocation loc) {
        this.adapter.set((List)l.c(new LocationVO[]{new LocationVO(loc.getAoiName(), loc.getLatitude(), loc.getLongitude())}));
        this.setMarker(new LatLng(loc.getLatitude(), loc.getLongitude()));
        AMapLocationClient client = this.locationClient;
        if (client != null) {
            client.stopLocation();
        }

    }

    @Override
    public void onMyLocationChange(Location loc) {
        AMapLocation aMapLocation = null;
        if (loc instanceof AMapLocation) {
            aMapLocation = (AMapLocation)loc;
        }

        if ((aMapLocation != null ? aMapLocation.getErrorCode() : -1) == 0) {
            this.setLocation(aMapLocation);
        }

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationChangeListener = listener;
        if (this.locationClient == null) {
            this.locationClient = new AMapLocationClient(App.contextHolder.getAppContext());
            AMapLocationClient client = this.locationClient;
            if (client != null) {
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                client.setLocationListener((AMapLocationListener)this);
                mLocationOption.setOnceLocation(true);
                mLocationOption.setWifiScan(true);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setInterval(5000L);
                client.setLocationOption(mLocationOption);
                client.startLocation();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        j.b(context, "context");
        super.onAttach(context);
        Fragment parentFragment = this.getParentFragment();
        this.locationChooseListener = parentFragment != null ? (LocationChooseListener)parentFragment : (LocationChooseListener)context;
    }

    @Override
    public void onDetach() {
        this.locationChooseListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BottomSheetMapView)this.findCachedView(R.id.map_view)).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BottomSheetMapView)this.findCachedView(R.id.map_view)).onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BottomSheetMapView mapView = (BottomSheetMapView)this.findCachedView(R.id.map_view);
        if (mapView != null) {
            mapView.onDestroy();
        }

        AMapLocationClient client = this.locationClient;
        if (client != null) {
            client.onDestroy();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        j.b(outState, "outState");
        super.onSaveInstanceState(outState);
        ((BottomSheetMapView)this.findCachedView(R.id.map_view)).onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.c();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            j.a(bottomSheet, "bottomSheet");
            bottomSheet.getLayoutParams().height = -1;

            try {
                BottomSheetBehavior behavior = BottomSheetBehavior.b(bottomSheet);
                j.a(behavior, "BottomSheetBehavior.from(bottomSheet)");
                behavior.b(3);
            } catch (Exception ignored) {
            }
        }

    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(i);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }

        return view;
    }

    public void clearCachedViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    @m(a = {1, 1, 15}, b = "\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0082\u0004\u0018\u00002\u0016\u0012\u0004\u0012\u00020\u0002\u0012\f\u0012\n0\u0003R\u00060\0R\u00020\u00040\u0001:\u0001\u0012B\u0017\b\0\u0012\u000e\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0006\u00a2\u0006\u0002\u0010\u0007J\u0006\u0010\n\u001a\u00020\tJ \u0010\u000b\u001a\n0\u0003R\u00060\0R\u00020\u00042\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\tH\u0016J\u0018\u0010\u000f\u001a\u00020\u00102\u000e\u0010\u0011\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0006H\u0016R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", c = {"Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$ItemAdapter;", "Lcom/obnotix/buding/base/BaseSingleTypeAdapter;", "Lcom/obnotix/buding/base/model/LocationVO;", "Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$ItemAdapter$ViewHolder;", "Lcom/obnotix/buding/publish/ChooseLocationDialogFragment;", "locations", "", "(Lcom/obnotix/buding/publish/ChooseLocationDialogFragment;Ljava/util/List;)V", "selectedPosition", "", "getSelectedPosition", "onCreateViewHolder", "parent", "Landroid/view/ViewGroup;", "viewType", "set", "", "dataList", "ViewHolder", "app_release"})
    private final class ItemAdapter extends BaseSingleTypeAdapter {
        private int selectedPosition;

        public final int getSelectedPosition() {
            return this.selectedPosition;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (RecyclerView.ViewHolder)this.createItemViewHolder(parent, viewType);
        }

        public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            j.b(parent, "parent");
            return new ViewHolder(parent, R.layout.item_line_select);
        }

        @Override
        public void set(List dataList) {
            if (dataList != null) {
                this.selectedPosition = 0;
                super.set(dataList);
            }
        }

        public ItemAdapter(List locations) {
            super(locations);
        }

        @m(a = {1, 1, 15}, b = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\b\u0086\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0019\b\0\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\b\b\u0001\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0002H\u0002J\u0010\u0010\u000b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0002H\u0016\u00a8\u0006\f", c = {"Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$ItemAdapter$ViewHolder;", "Lcom/obnotix/buding/base/BasicViewHolder;", "Lcom/obnotix/buding/base/model/LocationVO;", "parent", "Landroid/view/ViewGroup;", "layoutId", "", "(Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$ItemAdapter;Landroid/view/ViewGroup;I)V", "moveMarker", "", "vo", "setContent", "app_release"})
        public final class ViewHolder extends BasicViewHolder<LocationVO> {
            @Override
            public void setContent(final LocationVO vo) {
                j.b(vo, "vo");
                final int position = ItemAdapter.this.getDataList().indexOf(vo);
                if (locationChooseListener != null) {
                    View itemView = this.itemView;
                    TextView textView = (TextView)itemView.findViewById(R.id.tv_text);
                    j.a(textView, "tv_text");
                    textView.setText((CharSequence)vo.getAddr());
                    ImageView selectView;
                    if (ItemAdapter.this.selectedPosition == position) {
                        selectView = (ImageView)itemView.findViewById(R.id.iv_select);
                        j.a(selectView, "iv_select");
                        selectView.setVisibility(0);
                        if (!ChooseLocationDialogFragment.this.first) {
                            this.moveMarker(vo);
                        }
                    } else {
                        selectView = (ImageView)itemView.findViewById(R.id.iv_select);
                        j.a(selectView, "iv_select");
                        selectView.setVisibility(8);
                    }

                    this.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            if (selectedPosition != position) {
                                ChooseLocationDialogFragment.this.first = false;
                                ViewHolder.this.moveMarker(vo);
                                selectedPosition = position;
                                ItemAdapter.this.notifyDataSetChanged();
                            }

                        }
                    }));
                }

            }

            private final void moveMarker(LocationVO vo) {
                LatLng latLng = new LatLng(vo.getLatitude(), vo.getLongitude());
                AMap map = ChooseLocationDialogFragment.this.aMap;
                if (map != null) {
                    AMap aMap = map;
                    CameraPosition cp = aMap.getCameraPosition();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, cp != null ? cp.zoom : 17.0F));
                }

            }

            public ViewHolder(ViewGroup parent, int layoutId) {
                super(parent, layoutId);
                j.b(parent, "parent");
            }
        }
    }

    @m(a = {1, 1, 15}, b = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", c = {"Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$Companion;", "", "()V", "newInstance", "Lcom/obnotix/buding/publish/ChooseLocationDialogFragment;", "app_release"})
    public static final class Companion {
        public final ChooseLocationDialogFragment newInstance() {
            return new ChooseLocationDialogFragment();
        }

        private Companion() {
        }
    }

    @m(a = {1, 1, 15}, b = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", c = {"Lcom/obnotix/buding/publish/ChooseLocationDialogFragment$LocationChooseListener;", "", "onLocationChoose", "", "vo", "Lcom/obnotix/buding/base/model/LocationVO;", "app_release"})
    public interface LocationChooseListener {
        void onLocationChoose(LocationVO vo);
    }
}
