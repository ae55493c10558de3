package com.velmerio.keeprunning.jetpack.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velmerio.keeprunning.jetpack.database.convert.MutableListConverter;
import com.velmerio.keeprunning.jetpack.database.convert.MutableListHotActionBeanConverter;
import com.velmerio.keeprunning.jetpack.database.convert.PhoneAndWearDetailBeanConverter;
import com.velmerio.keeprunning.jetpack.database.convert.UpdateDetailConverter;

import org.junit.Test;

/** A NULL column reaches the converters as null from the DAO _Impls; they must not throw. */
public class ConverterNullTest {

    @Test
    public void nullColumnsReadAsEmptyOrNull() {
        assertTrue(new MutableListConverter().stringToObject(null).isEmpty());
        assertTrue(new MutableListHotActionBeanConverter().stringToObject(null).isEmpty());
        assertEquals(0L, new UpdateDetailConverter().stringToObject(null).getLastUpdateTimeMiles());
        // WearUpdateStatisticBean() has no heartbeat detail: written as NULL and read back as null.
        PhoneAndWearDetailBeanConverter detail = new PhoneAndWearDetailBeanConverter();
        assertNull(detail.objectToString(null));
        assertNull(detail.stringToObject(null));
    }
}
