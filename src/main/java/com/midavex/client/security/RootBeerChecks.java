/*
 * Adapts the RootBeer library to the RootChecks interface, mapping each check one-to-one onto a
 * RootBeer detection method, so RootRiskEvaluator depends only on the interface.
 */
package com.midavex.client.security;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

final class RootBeerChecks implements RootRiskEvaluator.RootChecks {
    private final RootBeer rootBeer;

    public RootBeerChecks(Context context) {
        // Uses the application context so the held RootBeer instance does not keep an activity
        // alive.
        this.rootBeer = new RootBeer(context.getApplicationContext());
    }

    @Override
    public boolean hasTestKeys() {
        return rootBeer.detectTestKeys();
    }

    @Override
    public boolean hasSuBinary() {
        return rootBeer.checkForSuBinary();
    }

    @Override
    public boolean hasMagiskBinary() {
        return rootBeer.checkForMagiskBinary();
    }

    @Override
    public boolean hasDangerousProperties() {
        return rootBeer.checkForDangerousProps();
    }

    @Override
    public boolean hasWritableSystemPaths() {
        return rootBeer.checkForRWPaths();
    }

    @Override
    public boolean hasSuCommand() {
        return rootBeer.checkSuExists();
    }

    @Override
    public boolean hasNativeRootSignal() {
        return rootBeer.checkForRootNative();
    }
}
