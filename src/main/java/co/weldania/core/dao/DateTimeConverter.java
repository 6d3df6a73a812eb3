/*
 * Converts Joda DateTime values to and from a millisecond count stored in a long column. Neither
 * method accepts null, so callers check for null first.
 */
package co.weldania.core.dao;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

/**
 * Stores a date as milliseconds since the epoch.
 */
public class DateTimeConverter implements PropertyConverter<DateTime, Long> {

    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        return new DateTime(databaseValue.longValue());
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        return entityProperty.getMillis();
    }
}
