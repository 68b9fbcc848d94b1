/*
 * Singleton Function0 passed to ReportActivity's lazy delegate. Each invoke builds a new
 * ReportAdapter over a mutable list of the report_reasons string array, read through the
 * application context's resources.
 */
package com.obnotix.buding.home;

import com.obnotix.buding.App;
import com.obnotix.buding.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily builds the adapter holding the report reasons.
 */
final class ReportAdapterFactory extends Lambda implements Function0 {
    public static final ReportAdapterFactory INSTANCE = new ReportAdapterFactory();

    ReportAdapterFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }

    public final ReportAdapter create() {
        return new ReportAdapter((List) CollectionsKt.mutableListOf(App.Companion.getContext().getResources().getStringArray(R.array.report_reasons)));
    }
}
