/*
 * Turns a JSON object string from the database into a key/value map and back, as a greenDAO
 * property converter. Reading copies each top-level key with the value the org.json parser
 * produced. Writing builds a JSONObject from the map and serialises it.
 */
package co.weldania.core.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a message's key/value map as a JSON object; strings, numbers and booleans keep their type.
 */
public class MetaConverter implements PropertyConverter<Map<String, Object>, String> {

    @Override
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(databaseValue);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A nested object or array comes back as a JSONObject or JSONArray rather than a
                // Map or List, and a JSON null comes back as JSONObject.NULL.
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // Malformed text is rethrown unchecked because the converter methods declare no
            // checked exceptions.
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    @Override
    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return new JSONObject(entityProperty).toString();
    }
}
