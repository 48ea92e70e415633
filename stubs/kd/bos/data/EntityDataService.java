/*
 * Stand-in for the platform's entity data service: each entity's records are a JSON array under
 * the entity's name in one JSON file, whose path the system property "entity.data.file" names.
 */
package kd.bos.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class EntityDataService {
    /** Returns the records with those ids, in file order, holding their id and the properties asked for. */
    public static DynamicObject[] load(String entity, String selectProperties, List<Long> ids) {
        List<DynamicObject> loaded = new ArrayList<>();
        for (Object each : read().getJSONArray(entity)) {
            JSONObject record = (JSONObject) each;
            if (!ids.contains(record.getLong("id"))) {
                continue;
            }
            JSONObject values = new JSONObject(true);
            for (String property : ("id," + selectProperties).split(",")) {
                if (record.containsKey(property)) {
                    values.put(property, record.get(property));
                }
            }
            loaded.add(new DynamicObject(values));
        }
        return loaded.toArray(new DynamicObject[0]);
    }

    /** Writes the properties each object holds onto the stored record with its id. */
    public static void save(String entity, DynamicObject[] dynamicObjects) {
        JSONObject data = read();
        JSONArray records = data.getJSONArray(entity);
        for (DynamicObject dynamicObject : dynamicObjects) {
            for (Object record : records) {
                if (((JSONObject) record).getLongValue("id") == dynamicObject.getLong("id")) {
                    ((JSONObject) record).putAll(dynamicObject.getValues());
                }
            }
        }
        try {
            Files.write(file(), JSON.toJSONString(data, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject read() {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return Paths.get(System.getProperty("entity.data.file"));
    }
}
