/* Stand-in for the platform's DynamicObject: one record's property values, read and set by name. */
package kd.bos.dataentity.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.util.TypeUtils;

public class DynamicObject {
    private final JSONObject values;

    public DynamicObject(JSONObject values) {
        this.values = values;
    }

    public JSONObject getValues() {
        return values;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /** A dotted name such as "stdrsm.id" reads a property of the referenced record; a missing value reads 0. */
    public long getLong(String name) {
        Long value = TypeUtils.castToLong(JSONPath.eval(values, "$." + name));
        return value == null ? 0L : value;
    }

    public String getString(String name) {
        return TypeUtils.castToString(JSONPath.eval(values, "$." + name));
    }
}
