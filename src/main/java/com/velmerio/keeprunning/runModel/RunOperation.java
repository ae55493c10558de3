/*
 * Stores one timed operation, a time and a text label, as a Realm object, with the same map
 * conversion as the other run model classes. The public getters and setters go through realmGet$
 * and realmSet$, which here read and write the plain fields. A managed Realm proxy that overrides
 * those accessors therefore changes where values live without changing callers.
 */
package com.velmerio.keeprunning.runModel;

import io.realm.RealmObject;
import io.realm.com_velmerio_keeprunning_runModel_RunOperationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.HashMap;
import java.util.Map;

public class RunOperation extends RealmObject implements com_velmerio_keeprunning_runModel_RunOperationRealmProxyInterface {
    public double getTime() {
        return realmGet$time();
    }

    public void setTime(double time) {
        realmSet$time(time);
    }

    public String getOperation() {
        return realmGet$operation();
    }

    public void setOperation(String operation) {
        realmSet$operation(operation);
    }

    private double time;
    private String operation;

    /**
     * Defaults are written through realmSet$ after the context step so that a managed proxy stores
     * them too; zero time and an empty label are what toDict treats as absent.
     */
    public RunOperation() {
        // Managed proxies need their Realm context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$time(0.0);
        this.realmSet$operation("");
    }

    public Map<String, Object> toDict() {
        Map<String, Object> dict = new HashMap<String, Object>();
        if (this.realmGet$time() != 0) {
            dict.put("time", (double) this.realmGet$time());
        }
        // Comparing through "".equals tolerates a null label, which then enters the map as a null
        // value.
        if (!"".equals(this.realmGet$operation())) {
            dict.put("operation", (String) this.realmGet$operation());
        }
        return dict;
    }

    public static RunOperation fromDict(Map<String, Object> dict) {
        RunOperation operation = new RunOperation();
        if (dict.containsKey("time")) {
            // time must arrive as a Double; an Integer value makes this cast throw
            // ClassCastException.
            operation.setTime((Double)dict.get("time"));
        }
        if (dict.containsKey("operation")) {
            operation.setOperation((String)dict.get("operation"));
        }
        return operation;
    }

    @Override
    public String realmGet$operation() {
        return operation;
    }

    @Override
    public double realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$operation(String operation) {
        this.operation = operation;
    }

    @Override
    public void realmSet$time(double time) {
        this.time = time;
    }
}
