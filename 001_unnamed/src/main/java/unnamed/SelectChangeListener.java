package unnamed;

import java.util.Date;

/**
 * Told each time the wheels of a DatePicker come to rest on another date.
 */
public interface SelectChangeListener {
    void onTimeSelectChanged(Date date);
}
