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
import android.view.inputmethod.EditorInfo;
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

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ChooseLocationDialogFragment extends BottomSheetDialogFragment implements AMapLocationListener, AMap.OnMyLocationChangeListener, LocationSource {
    public static final Companion Companion = new Companion();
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
        this.adapter = new ChooseLocationDialogFragment.ItemAdapter(new ArrayList());
        this.first = true;
        this.handDrag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_location_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((BottomSheetMapView)this.findCachedViewById(R.id.map_view)).onCreate(savedInstanceState);
        if (this.aMap == null) {
            BottomSheetMapView mapView = (BottomSheetMapView)this.findCachedViewById(R.id.map_view);
            this.aMap = mapView.getMap();
        }

        this.initViews();
    }

    private final void initViews() {
        this.initAmap();
        RecyclerView list = (RecyclerView)this.findCachedViewById(R.id.list);
        list.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
        list = (RecyclerView)this.findCachedViewById(R.id.list);
        list.setAdapter((RecyclerView.Adapter)this.adapter);
        ((TextView)this.findCachedViewById(R.id.tv_cancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChooseLocationDialogFragment.this.dismiss();
            }
        }));
        ((TextView)this.findCachedViewById(R.id.tv_confirm)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!((Collection)adapter.getDataList()).isEmpty() && locationChooseListener != null) {
                    LocationChooseListener listener = locationChooseListener;
                    if (listener != null) {
                        listener.onLocationChoose((LocationVO)adapter.getDataList().get(adapter.getSelectedPosition()));
                    }
                }

                ChooseLocationDialogFragment.this.dismiss();
            }
        }));
        ((TextView)this.findCachedViewById(R.id.btn_search)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChooseLocationDialogFragment.this.searchPoi();
            }
        }));
        ((EditText)this.findCachedViewById(R.id.et_search)).setOnEditorActionListener((TextView.OnEditorActionListener)(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if ((event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) && actionId != EditorInfo.IME_ACTION_SEARCH) {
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
            keyWord = CommonUtils.getTrimmedText((EditText)this.findCachedViewById(R.id.et_search));
            CharSequence text = (CharSequence)keyWord;
            if (text != null) {
                blank = StringsKt.isBlank(text);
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
        KeyboardUtils.hideKeyboard((EditText)this.findCachedViewById(R.id.et_search));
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
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }

                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    ((EditText)ChooseLocationDialogFragment.this.findCachedViewById(R.id.et_search)).setText((CharSequence)"");
                    if (rcode == 1000) {
                        if (result != null && result.getQuery() != null) {
                            if (result.getQuery().equals(ChooseLocationDialogFragment.this.query)) {
                                ArrayList poiItems = result.getPois();
                                List suggestionCities = result.getSearchSuggestionCitys();
                                if (poiItems != null && poiItems.size() > 0) {
                                    ChooseLocationDialogFragment.this.first = false;
                                    ItemAdapter itemAdapter = ChooseLocationDialogFragment.this.adapter;
                                    Iterable items = (Iterable)poiItems;
                                    Collection locations = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
                                    Iterator iterator = items.iterator();

                                    while(iterator.hasNext()) {
                                        Object item = iterator.next();
                                        PoiItem poi = (PoiItem)item;
                                        String poiName = poi.getTitle();
                                        LatLonPoint point = poi.getLatLonPoint();
                                        double latitude = point.getLatitude();
                                        point = poi.getLatLonPoint();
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
                        ToastUtils.showToast(ChooseLocationDialogFragment.this.getContext(), String.valueOf(rcode));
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
                    if (first) {
                        LatLng target = position.target;
                        getAddress(target);
                    } else {
                        LatLng target = position.target;
                        setMarker(target);
                    }

                    first = true;
                    AMapLocationClient client = locationClient;
                    if (client != null) {
                        client.stopLocation();
                        client.onDestroy();
                    }
                    locationClient = null;

                }

                @Override
                public void onCameraChange(CameraPosition position) {
                }
            }));
            map.setOnMyLocationChangeListener((AMap.OnMyLocationChangeListener)this);
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings = map.getUiSettings();
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings = map.getUiSettings();
            uiSettings.setZoomGesturesEnabled(true);
            map.setMyLocationEnabled(true);
        }

        GeocodeSearch search = new GeocodeSearch(this.getContext());
        search.setOnGeocodeSearchListener((GeocodeSearch.OnGeocodeSearchListener)(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode == 1000 && regeocodeResult != null) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    ItemAdapter itemAdapter = ChooseLocationDialogFragment.this.adapter;
                    List pois = address.getPois();
                    Iterable items = (Iterable)pois;
                    Collection locations = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
                    Iterator iterator = items.iterator();

                    while(iterator.hasNext()) {
                        Object item = iterator.next();
                        PoiItem poi = (PoiItem)item;
                        String poiName = poi.getTitle();
                        LatLonPoint point = poi.getLatLonPoint();
                        double latitude = point.getLatitude();
                        point = poi.getLatLonPoint();
                        double longitude = point.getLongitude();
                        locations.add(new LocationVO(poiName, latitude, longitude));
                    }

                    itemAdapter.set((List)locations);
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        }));
        this.geocoderSearch = search;
    }

    private final void getAddress(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500.0F, "autonavi");
        this.geocoderSearch.getFromLocationAsyn(query);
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
        this.adapter.set((List)CollectionsKt.mutableListOf(new LocationVO[]{new LocationVO(loc.getAoiName(), loc.getLatitude(), loc.getLongitude())}));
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
            this.locationClient = new AMapLocationClient(App.Companion.getContext());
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
        ((BottomSheetMapView)this.findCachedViewById(R.id.map_view)).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BottomSheetMapView)this.findCachedViewById(R.id.map_view)).onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BottomSheetMapView mapView = (BottomSheetMapView)this.findCachedViewById(R.id.map_view);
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
        super.onSaveInstanceState(outState);
        ((BottomSheetMapView)this.findCachedViewById(R.id.map_view)).onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            try {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (Exception ignored) {
            }
        }

    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        BottomSheetMapView mapView = (BottomSheetMapView)this.findCachedViewById(R.id.map_view);
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }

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

        public final class ViewHolder extends BasicViewHolder<LocationVO> {
            @Override
            public void setContent(final LocationVO vo) {
                final int position = ItemAdapter.this.getDataList().indexOf(vo);
                if (locationChooseListener != null) {
                    View itemView = this.itemView;
                    TextView textView = (TextView)itemView.findViewById(R.id.tv_text);
                    textView.setText((CharSequence)vo.getAddr());
                    ImageView selectView;
                    if (ItemAdapter.this.selectedPosition == position) {
                        selectView = (ImageView)itemView.findViewById(R.id.iv_select);
                        selectView.setVisibility(View.VISIBLE);
                        if (!ChooseLocationDialogFragment.this.first) {
                            this.moveMarker(vo);
                        }
                    } else {
                        selectView = (ImageView)itemView.findViewById(R.id.iv_select);
                        selectView.setVisibility(View.GONE);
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
            }
        }
    }

    public static final class Companion {
        public final ChooseLocationDialogFragment newInstance() {
            return new ChooseLocationDialogFragment();
        }

        private Companion() {
        }
    }

    public interface LocationChooseListener {
        void onLocationChoose(LocationVO vo);
    }
}
