/*
 * Wraps the lambdas that ActivityDigitalClock passes to LiveData.observe and exposes each wrapped
 * function through FunctionAdapter.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.activities;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

/**
 * Adapts a one-argument function to a LiveData Observer. Every new value is passed to the function
 * as it arrives.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object it) {
        // The function's return value, Unit for the lambdas in ActivityDigitalClock, is ignored.
        function.invoke(it);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object other) {
        // Any Observer that is also a FunctionAdapter is compared by its delegate, so two wrappers
        // of the same function are equal; hashCode uses the same delegate to stay consistent with
        // this.
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
