/*
 * Holds two loosely typed fields whose meaning depends on the constructor used. With the
 * no-argument constructor the class is a command dispatcher: registry maps each command code, as
 * decimal text, to its handler. dispatch sends a call expression to the handler registered under
 * its name, or to fallbackHandler. The other constructors reuse the same fields as a string key,
 * as two instance providers for get, or as a scope, name and parameter map for attach and
 * getParams.
 */
package eventbus;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.CallExpression;
import core.Checks;
import core.Command;
import core.CommandHandler;
import core.CoreCommands;
import core.Expression;
import core.ExtendedCommands;
import core.GeneralCommands;
import core.ScopeAttacher;

import inject.InstanceProvider;

import runtime.Scope;

import service.ContextService;
import service.ServiceOptions;

public final class HandlerRegistry implements InstanceProvider, ScopeAttacher {
    public final Object registry;
    public Object fallbackHandler;

    /**
     * Registration order matters: if two handlers list the same code, the later put replaces the
     * earlier one.
     */
    public HandlerRegistry() {
        registry = new HashMap();
        fallbackHandler = new GeneralCommands(1);
        register(new CoreCommands(0));
        register(new ExtendedCommands(0));
        register(new CoreCommands(1));
        register(new GeneralCommands(0));
        register(new ExtendedCommands(1));
        register(new CoreCommands(2));
        register(new ExtendedCommands(2));
    }

    @SuppressWarnings("unchecked")
    public void register(CommandHandler cmdRunner) {
        for (Command cmd : (List<Command>) cmdRunner.commands) {
            final String cmdName = Integer.valueOf(cmd.code).toString();
            ((Map<String, CommandHandler>) registry).put(cmdName, cmdRunner);
        }
    }

    @SuppressWarnings("unchecked")
    public Expression dispatch(Scope bus, Expression cmd) {
        Checks.checkScope(bus);
        if (cmd instanceof CallExpression){
                CallExpression call = (CallExpression) cmd;

                final ArrayList arguments = call.arguments;
                final String domainName = call.name;
                CommandHandler cmdRunner;
                if (((Map<String, CommandHandler>) registry).containsKey(domainName)) {
                    cmdRunner = ((Map<String, CommandHandler>) registry).get(domainName);
                } else {
                    cmdRunner = (GeneralCommands) fallbackHandler;
                }
                return cmdRunner.evaluate(domainName, bus, arguments);
        }

        return cmd;
    }

    @Override
    public Object get() {
        return new ContextService(
            (Context) ((InstanceProvider) registry).get(), 
            (ServiceOptions) ((InstanceProvider) fallbackHandler).get());
    }

    public HandlerRegistry(String key) {
        registry = key;
    }

    public String getKey() {
        return (String) registry;
    }

    public HandlerRegistry(Object registry, Object fallbackHandler) {
        this.registry = registry;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    public Scope attach(Expression dataContainer) {
        ((Scope) registry).put((String) fallbackHandler, dataContainer);
        return (Scope) registry;
    }

    public Map getParams() {
        return (Map) fallbackHandler;
    }
}
