/*
 * greenDAO property converter that stores an AnchorVideoInfo as Gson JSON text in one column and
 * parses it back. It builds a new Gson on each call.
 */
package co.weldania.core.dao;

import co.weldania.core.types.AnchorVideoInfo;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a user's video as a JSON object.
 */
public class AnchorVideoInfoConverter implements PropertyConverter<AnchorVideoInfo, String> {

    @Override
    public AnchorVideoInfo convertToEntityProperty(String databaseValue) {
        // A null column value makes Gson return null here rather than an empty object.
        return new Gson().fromJson(databaseValue, AnchorVideoInfo.class);
    }

    @Override
    public String convertToDatabaseValue(AnchorVideoInfo entityProperty) {
        return new Gson().toJson(entityProperty);
    }
}
