package com.obnotix.buding.mine.model;

import java.util.List;

// A province with its cities, from the city.json asset.
public class ProvinceVO {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
