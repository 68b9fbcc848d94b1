package com.obnotix.buding.mine;

import com.google.gson.reflect.TypeToken;
import com.obnotix.buding.mine.model.ProvinceVO;

import java.util.List;

/**
 * Gson type token that tells the JSON parser to build a list of ProvinceVO items.
 */
public final class ProvinceListTypeToken extends TypeToken<List<? extends ProvinceVO>> {
    ProvinceListTypeToken() {
    }
}
