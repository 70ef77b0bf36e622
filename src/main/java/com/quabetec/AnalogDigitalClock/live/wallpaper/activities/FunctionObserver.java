package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import F2.LambdaFunction;

import S2.ValueFunction;

import T2.FunctionAdapter;
import T2.Intrinsics;

import androidx.lifecycle.Observer;

/**
 * Adapts a ValueFunction to a LiveData Observer. Every new value is passed to the function as it
 * arrives.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final ValueFunction function;

    FunctionObserver(ValueFunction function) {
        Intrinsics.e(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object it) {
        function.invoke(it);
    }

    @Override
    public final LambdaFunction b() {
        return this.function;
    }

    /**
     * equals and hashCode both use the wrapped function, so two wrappers around the same function
     * compare equal and hash alike.
     */
    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.a(this.b(), ((FunctionAdapter) other).b());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }
}
