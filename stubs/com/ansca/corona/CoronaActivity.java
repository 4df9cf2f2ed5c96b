// Stand-in for Corona's CoronaActivity: the host activity with an overlay for native views. It
// creates the runtime and tells the runtime listeners of its life.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaState;

public class CoronaActivity extends Activity {
    private FrameLayout overlay;
    private CoronaRuntime runtime;
    private CoronaRuntimeTaskDispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlay = new FrameLayout(this);
        setContentView(overlay);
        runtime = new CoronaRuntime(new LuaState());
        dispatcher = new CoronaRuntimeTaskDispatcher(runtime);
        CoronaEnvironment.activity = this;
        CoronaEnvironment.listeners.forEach(listener -> listener.onLoaded(runtime));
        // In this stub onStarted follows onLoaded at once, before any Lua runs, while in Corona
        // onLoaded comes just before main.lua runs and onStarted just after it.
        CoronaEnvironment.listeners.forEach(listener -> listener.onStarted(runtime));
    }

    @Override
    protected void onPause() {
        super.onPause();
        CoronaEnvironment.listeners.forEach(listener -> listener.onSuspended(runtime));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CoronaEnvironment.listeners.forEach(listener -> listener.onResumed(runtime));
    }

    @Override
    protected void onDestroy() {
        CoronaEnvironment.listeners.forEach(listener -> listener.onExiting(runtime));
        if (CoronaEnvironment.activity == this) {
            CoronaEnvironment.activity = null;
        }
        super.onDestroy();
    }

    public FrameLayout getOverlayView() {
        return overlay;
    }

    public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
        return dispatcher;
    }

    public DisplayCutout getDisplayCutout() {
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
