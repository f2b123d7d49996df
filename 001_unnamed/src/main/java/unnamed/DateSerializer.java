/*
 * Writes a java.util.Date as a JSON object of its legacy field getters plus epoch milliseconds, or
 * as JSON null for a null value.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;

public class DateSerializer implements ValueWriter {
    @Override
    public void writeValue(JsonSerializer jsonSerializer, Object obj, Object fieldName, Type fieldType, int features) throws IOException {
        if (obj == null) {
            jsonSerializer.out.writeNull();
            return;
        }
        Date date = (Date) obj;
        JsonMap jsonMap = new JsonMap();
        // These getters follow Date's legacy conventions: month is 0-based, year counts from 1900,
        // day is the weekday and timezoneOffset is in minutes. A date in March 2020 gives month 2
        // and year 120.
        jsonMap.put("date", Integer.valueOf(date.getDate()));
        jsonMap.put("day", Integer.valueOf(date.getDay()));
        jsonMap.put("hours", Integer.valueOf(date.getHours()));
        jsonMap.put("minutes", Integer.valueOf(date.getMinutes()));
        jsonMap.put("month", Integer.valueOf(date.getMonth()));
        jsonMap.put("seconds", Integer.valueOf(date.getSeconds()));
        jsonMap.put("time", Long.valueOf(date.getTime()));
        jsonMap.put("timezoneOffset", Integer.valueOf(date.getTimezoneOffset()));
        jsonMap.put("year", Integer.valueOf(date.getYear()));
        jsonSerializer.write(jsonMap);
    }
}
