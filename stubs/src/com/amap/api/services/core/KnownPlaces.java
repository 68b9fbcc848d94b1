// Part of the stand-in for AMap search 6.9.2 (com.amap.api.services; AMap's servers can't be
// reached here). It keeps a small table of known places (name, address, city, point) in place of
// AMap's place data: PoiSearch looks a keyword up in their names and addresses, GeocodeSearch
// lists those within a radius of a point, nearest first, and when none is that near, the point
// itself as a place named by its coordinates.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class KnownPlaces {
    /** Each row: name, address, city, city code, adcode, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", "北京市", "010", "110000", 39.903179, 116.397755},
            {"王府井大街", "北京市东城区王府井大街", "北京市", "010", "110000", 39.914118, 116.410874},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "010", "110000", 39.894912, 116.321426},
            {"北京大学", "北京市海淀区颐和园路5号", "北京市", "010", "110000", 39.992907, 116.310315},
            {"中关村广场", "北京市海淀区中关村大街", "北京市", "010", "110000", 39.983424, 116.316833},
            {"上海火车站", "上海市静安区秣陵路303号", "上海市", "021", "310000", 31.249563, 121.455708},
            {"人民广场", "上海市黄浦区人民大道", "上海市", "021", "310000", 31.231706, 121.472644},
            {"外滩", "上海市黄浦区中山东一路", "上海市", "021", "310000", 31.240140, 121.490317},
            {"杭州东站", "杭州市江干区天城路1号", "杭州市", "0571", "330100", 30.290851, 120.212669},
            {"西湖", "杭州市西湖区龙井路1号", "杭州市", "0571", "330100", 30.242945, 120.148732},
    };

    private KnownPlaces() {
    }

    /** The known places whose name or address contains the keyword (case ignored). */
    public static List<PoiItem> find(String keyword) {
        String kw = keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiItem> found = new ArrayList<>();
        for (Object[] row : PLACES) {
            if (!kw.isEmpty() && (((String) row[0]).toLowerCase(Locale.ROOT).contains(kw) || ((String) row[1]).toLowerCase(Locale.ROOT).contains(kw))) {
                found.add(item(row));
            }
        }
        return found;
    }

    /** Whether a place lies in the city, however the city is written ("北京" / "北京市" / "010"). */
    public static boolean inCity(PoiItem item, String city) {
        String c = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return item.getCityName().startsWith(c) || item.getCityCode().equals(city) || item.getAdCode().equals(city);
    }

    /** The cities of the places, each once. */
    public static List<SuggestionCity> cities(List<PoiItem> items) {
        List<SuggestionCity> cities = new ArrayList<>();
        for (PoiItem item : items) {
            boolean seen = false;
            for (SuggestionCity city : cities) {
                seen |= city.getCityName().equals(item.getCityName());
            }
            if (!seen) cities.add(new SuggestionCity(item.getCityName(), item.getCityCode(), item.getAdCode()));
        }
        return cities;
    }

    /** The known places within radius metres of the point, nearest first; else the point itself. */
    public static List<PoiItem> near(final LatLonPoint point, float radius) {
        List<PoiItem> found = new ArrayList<>();
        for (Object[] row : PLACES) {
            PoiItem item = item(row);
            if (distance(point, item.getLatLonPoint()) <= radius) found.add(item);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distance(point, a.getLatLonPoint()), distance(point, b.getLatLonPoint()));
            }
        });
        if (found.isEmpty()) {
            String name = String.format(Locale.ROOT, "%.5f,%.5f", point.getLatitude(), point.getLongitude());
            found.add(new PoiItem(point, name));
        }
        return found;
    }

    /** Metres between two points on the earth's surface (haversine). */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static PoiItem item(Object[] row) {
        PoiItem item = new PoiItem(new LatLonPoint((Double) row[5], (Double) row[6]), (String) row[0]);
        item.setCityName((String) row[2]);
        item.setCityCode((String) row[3]);
        item.setAdCode((String) row[4]);
        return item;
    }
}
