// Stand-in for JNLua's LuaState: a value stack over a LuaJ Lua state. Index 1 is the first
// argument of the current call, negative indexes count from the top of the stack.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {
    private final Globals globals;
    private final List<LuaValue> stack = new ArrayList<>();

    public LuaState() {
        this(JsePlatform.standardGlobals());
    }

    private LuaState(Globals globals) {
        this.globals = globals;
    }

    public Globals getGlobals() {
        return globals;
    }

    public LuaValue get(int index) {
        int i = index > 0 ? index - 1 : stack.size() + index;
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    public void push(LuaValue value) {
        stack.add(value);
    }

    // A Lua function that calls the Java function with its arguments as a fresh stack and
    // returns the values that it leaves on top.
    public LuaValue function(final JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                LuaState L = new LuaState(globals);
                for (int i = 1; i <= args.narg(); i++) {
                    L.push(args.arg(i));
                }
                int n = function.invoke(L);
                int top = L.stack.size();
                return LuaValue.varargsOf(L.stack.subList(top - n, top).toArray(new LuaValue[0]));
            }
        };
    }

    public String toString(int index) {
        LuaValue value = get(index);
        return value.isstring() ? value.tojstring() : null;
    }

    public String checkString(int index) {
        return get(index).checkjstring();
    }

    public boolean isTable(int index) {
        return get(index).istable();
    }

    public boolean isString(int index) {
        return get(index).isstring();
    }

    public boolean isBoolean(int index) {
        return get(index).isboolean();
    }

    public boolean toBoolean(int index) {
        return get(index).toboolean();
    }

    public void getField(int index, String key) {
        push(get(index).get(key));
    }

    public void setField(int index, String key) {
        get(index).set(key, get(-1));
        pop(1);
    }

    public void pop(int count) {
        stack.subList(stack.size() - count, stack.size()).clear();
    }

    public void pushString(String value) {
        push(LuaValue.valueOf(value));
    }

    public void pushBoolean(boolean value) {
        push(LuaValue.valueOf(value));
    }

    // Makes a table of the functions, stores it as package.loaded[name] and leaves it on top.
    public void register(String name, NamedJavaFunction[] functions) {
        LuaTable library = new LuaTable();
        for (NamedJavaFunction function : functions) {
            library.set(function.getName(), function(function));
        }
        globals.get("package").get("loaded").set(name, library);
        push(library);
    }
}
