/*
 * Checks that the start-up cleanup of instant-data records removes the row from eight days ago and
 * keeps the one from one day ago. It seeds both rows through the DAO on the app's database, calls
 * the private cleanup step by reflection on the running application, and then reads back what is
 * left.
 */
package com.velmerio.keeprunning.jetpack.database;

import static org.junit.Assert.assertEquals;

import com.velmerio.keeprunning.app.application.VelmerioApplication;
import com.velmerio.keeprunning.jetpack.database.dao.RunInstantDataRecordDao;
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord;
import com.velmerio.keeprunning.start.AppRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The start's cleanup of instant-data records: rows that began seven days ago or earlier go, newer ones stay. */
@RunWith(AppRunner.class)
public class RunInstantDataCleanupTest {

    @Test
    public void startDeletesRecordsOlderThanSevenDays() throws Exception {
        RunInstantDataRecordDao dao = VelmerioApplication.appDatabase.runInstantDataRecordDao();
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        // Eight days old, so it falls past the seven-day cutoff.
        dao.saveRunInstantDataRecord(new RunInstantDataRecord(now - 8 * day, new ArrayList<>()));
        dao.saveRunInstantDataRecord(new RunInstantDataRecord(now - day, new ArrayList<>()));
        // The step VelmerioApplication.onCreate runs at every start.
        Method cleanup = VelmerioApplication.class.getDeclaredMethod("solveRunInstantDataRecord");
        // The cleanup method is private, so it can only be invoked after access is opened.
        cleanup.setAccessible(true);
        cleanup.invoke(VelmerioApplication.getInstance());
        // The surviving rows are read back through this query, and exactly the one-day-old row is
        // expected.
        List<RunInstantDataRecord> left = dao.getRunInstantDataRecordGreaterThanTimeMiles(now);
        assertEquals(1, left.size());
        assertEquals(now - day, left.get(0).getStartTimeMiles());
    }
}
