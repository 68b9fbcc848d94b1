package com.obnotix.buding.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Appends each line read from an asset file to the given builder.
final class AssetLineAppender implements Function1<String, Unit> {
    final StringBuilder builder;

    AssetLineAppender(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public Unit invoke(String line) {
        this.appendLine(line);
        return Unit.INSTANCE;
    }

    public final void appendLine(String line) {
        this.builder.append(line);
    }

}
