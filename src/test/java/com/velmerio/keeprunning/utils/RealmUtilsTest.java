/*
 * Exercises RealmUtils and plain Realm queries against a throwaway Realm file. setUp gives each
 * test its own default configuration. The first test saves SelfInfo and UserBasicInfo through
 * RealmUtils and checks that a second save with the same userId replaces the row. The second test
 * checks a filtered, sorted query, and checks that an exception thrown inside executeTransaction
 * leaves the stored data as it was.
 */
package com.velmerio.keeprunning.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.velmerio.keeprunning.bean.RecommendInfoModelBean;
import com.velmerio.keeprunning.runModel.userModels.SelfInfo;
import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmUtilsTest {
    /**
     * Realm.init must run before any RealmConfiguration is built. deleteRealmIfMigrationNeeded
     * drops a file whose schema does not match version 6 instead of failing to open it.
     */
    @Before
    public void setUp() {
        Realm.init(ApplicationProvider.getApplicationContext());
        // A fresh name per test, as the app's own configuration in VelmerioApplication.initRealm.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("test-" + System.nanoTime() + ".realm").schemaVersion(6).deleteRealmIfMigrationNeeded().build());
    }

    /** Login saves the user through RealmUtils; screens read it back by userId. A second save replaces it. */
    @Test
    public void savedUserIsReadBackAndReplacedByKey() {
        // The same SelfInfo object is saved twice with userId "42", first with nick name "first"
        // and then, after a change, with "second".
        SelfInfo self = new SelfInfo();
        self.setUserId("42");
        self.setNickName("first");
        RealmUtils.copyOrUpdateSelfInfo(self);
        UserBasicInfo basic = new UserBasicInfo();
        basic.setUserId("42");
        basic.setNickName("runner");
        RealmUtils.copyOrUpdateUserBasicInfo(basic);
        self.setNickName("second");
        RealmUtils.copyOrUpdateSelfInfo(self);

        try (Realm realm = Realm.getDefaultInstance()) {
            SelfInfo stored = realm.where(SelfInfo.class).equalTo("userId", "42").findFirst();
            // copyFromRealm detaches the row so the nick name is read from a plain object. The
            // count of 1 shows that the second save replaced the first instead of adding a row.
            assertEquals("second", realm.copyFromRealm(stored).getNickName());
            assertEquals(1, realm.where(SelfInfo.class).count());
            assertEquals("runner", realm.where(UserBasicInfo.class).equalTo("userId", "42").findFirst().getNickName());
            // A userId with no saved row makes findFirst return null.
            assertNull(realm.where(UserBasicInfo.class).equalTo("userId", "7").findFirst());
        }
    }

    /** Cards of one day, most liked first, as the run tab reads them; a failed transaction keeps everything. */
    @Test
    public void queriesSortAndFailedTransactionRollsBack() {
        // Three cards are written with like counts 1, 3 and 2, giving ids "card1", "card3" and
        // "card2". Only the card with 2 likes gets another beginDate, so "today" matches card1 and
        // card3.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (int likes : new int[]{1, 3, 2}) {
                    RecommendInfoModelBean card = new RecommendInfoModelBean();
                    card.setId("card" + likes);
                    card.setBeginDate(likes == 2 ? "other day" : "today");
                    card.setLikeCount(likes);
                    r.copyToRealmOrUpdate(card);
                }
            });
            // Sorted descending on likeCount, the two "today" cards come back as 3 then 1, so
            // first() has 3 likes.
            RealmResults<RecommendInfoModelBean> today = realm.where(RecommendInfoModelBean.class)
                    .equalTo("beginDate", "today").findAll().sort("likeCount", Sort.DESCENDING);
            assertEquals(2, today.size());
            assertEquals(3, today.first().getLikeCount());
            try {
                // The transaction deletes every card and then throws. executeTransaction cancels
                // the transaction and rethrows, so the catch still counts all 3 cards.
                realm.executeTransaction(r -> {
                    r.where(RecommendInfoModelBean.class).findAll().deleteAllFromRealm();
                    throw new IllegalStateException("fails");
                });
            } catch (IllegalStateException expected) {
                assertEquals(3, realm.where(RecommendInfoModelBean.class).count());
            }
        }
    }
}
