// Stand-in for JNLua's JavaFunction: a Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {
    // Reads its arguments from L and returns how many values on top of L it returns.
    int invoke(LuaState L);
}
