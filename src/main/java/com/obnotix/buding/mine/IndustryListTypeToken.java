/*
 * Gson type token that tells the JSON parser to build a list of IndustryVO items.
 */
package com.obnotix.buding.mine;

import com.google.gson.reflect.TypeToken;
import com.obnotix.buding.mine.model.IndustryVO;

import java.util.List;

/**
 * Used by MineBriefActivity to parse the industry JSON asset.
 */
public final class IndustryListTypeToken extends TypeToken<List<? extends IndustryVO>> {
    IndustryListTypeToken() {
    }
}
