package com.obnotix.buding.mine.model;

import java.util.List;

// An industry with its sub-industries, from the industry.json asset.
public class IndustryVO {
    private String name;
    private List<String> sub;

    public String getName() {
        return name;
    }

    public List<String> getSub() {
        return sub;
    }
}
