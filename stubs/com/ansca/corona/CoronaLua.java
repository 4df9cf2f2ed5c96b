// Stand-in for Corona's CoronaLua: Lua listener references and events.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import java.util.HashMap;
import java.util.Map;

public class CoronaLua {
    private static final Map<Integer, LuaValue> refs = new HashMap<>();
    private static int nextRef = 1;

    // A function, or a table with a function field of that name.
    public static boolean isListener(LuaState L, int index, String name) {
        LuaValue value = L.get(index);
        return value.isfunction() || value.istable() && value.get(name).isfunction();
    }

    public static int newRef(LuaState L, int index) {
        refs.put(nextRef, L.get(index));
        return nextRef++;
    }

    public static void deleteRef(LuaState L, int ref) {
        refs.remove(ref);
    }

    public static void newEvent(LuaState L, String name) {
        LuaTable event = new LuaTable();
        event.set("name", name);
        L.push(event);
    }

    // Pops the event on top and calls the listener that ref holds with it, if there is one.
    public static void dispatchEvent(LuaState L, int ref, int nresults) {
        LuaValue event = L.get(-1);
        L.pop(1);
        LuaValue listener = refs.get(ref);
        if (listener == null) {
            return;
        }
        if (listener.istable()) {
            listener.get(event.get("name")).call(listener, event);
        } else {
            listener.call(event);
        }
    }
}
