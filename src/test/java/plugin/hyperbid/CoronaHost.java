package plugin.hyperbid;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;

import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the tests and the example: starts the stand-in CoronaActivity, runs
 * Lua in its runtime and lets the main thread's queued work run.
 */
class CoronaHost implements CoronaRuntimeListener {
  CoronaRuntime runtime;
  final ActivityController<CoronaActivity> controller;

  CoronaHost() {
    CoronaEnvironment.addRuntimeListener(this);
    controller = Robolectric.buildActivity(CoronaActivity.class).setup();
  }

  LuaValue lua(String code) {
    return runtime.getLuaState().getGlobals().load(code).call();
  }

  void idle() {
    shadowOf(getMainLooper()).idle();
  }

  @Override
  public void onLoaded(CoronaRuntime runtime) {
    this.runtime = runtime;
  }

  @Override
  public void onStarted(CoronaRuntime runtime) {
  }

  @Override
  public void onSuspended(CoronaRuntime runtime) {
  }

  @Override
  public void onResumed(CoronaRuntime runtime) {
  }

  @Override
  public void onExiting(CoronaRuntime runtime) {
  }
}
