// Stand-in for AMap search 6.9.2 (com.amap.api.services; the served SDK asks AMap's servers, which
// can't be reached here): a keyword search among the places that KnownPlaces keeps. With city
// limit on and a city given, only that city's matches are answered; when it has none but other
// cities do, those cities come back as suggestions. The answer (code 1000) comes on the main
// thread, as the SDK's does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.KnownPlaces;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiSearch {
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        List<PoiItem> matches = KnownPlaces.find(q.getQueryString());
        List<PoiItem> inCity = new ArrayList<>();
        String city = q.getCity() == null ? "" : q.getCity();
        for (PoiItem item : matches) {
            if (city.isEmpty() || !q.getCityLimit() || KnownPlaces.inCity(item, city)) inCity.add(item);
        }
        List<SuggestionCity> suggestions = inCity.isEmpty() ? KnownPlaces.cities(matches) : Collections.<SuggestionCity>emptyList();
        int from = Math.min(inCity.size(), q.getPageNum() * q.getPageSize());
        final PoiResult result = new PoiResult(q, new ArrayList<>(inCity.subList(from, Math.min(inCity.size(), from + q.getPageSize()))), suggestions);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }
}
