// Stand-in for Corona's runtime: holds the Lua state and runs an app's Lua as Corona runs its
// main.lua, where require "plugin.X" creates plugin.X.LuaLoader and calls its invoke.
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class CoronaRuntime {
    private final LuaState L;

    CoronaRuntime(final LuaState L) {
        this.L = L;
        LuaTable searchers = (LuaTable) L.getGlobals().get("package").get("searchers");
        searchers.insert(1, new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue name) {
                try {
                    Class<?> loader = Class.forName(name.tojstring() + ".LuaLoader");
                    return L.function((JavaFunction) loader.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    return valueOf("\n\tno class '" + name + ".LuaLoader'");
                }
            }
        });
    }

    public LuaState getLuaState() {
        return L;
    }

    // The host's part: runs the Lua file and returns its first result.
    public LuaValue run(String path) {
        return L.getGlobals().loadfile(path).call();
    }
}
