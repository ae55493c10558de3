/*
 * Tests of the place picker on the race-result screen AddHonourActivity, whose dialog lists
 * country, state and city in three columns. The first test reaches the screen from
 * MineHonourActivity, picks a place, fills the other fields and uploads two images. It then saves
 * and checks that the raceCups row keeps the place as separate country, province and city values.
 * The second seeds a country into the default Realm and checks that a state with no cities does
 * not shift the cities of the state after it.
 */
package com.velmerio.keeprunning.aboveMine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmerio.keeprunning.R;
import com.velmerio.keeprunning.bean.CitySaveModel;
import com.velmerio.keeprunning.bean.CountrySaveModel;
import com.velmerio.keeprunning.bean.StateSaveModel;
import com.velmerio.keeprunning.server.BackendServer;
import com.velmerio.keeprunning.server.Store;
import com.velmerio.keeprunning.start.AppRunner;
import com.velmerio.keeprunning.start.AppTest;

import java.io.File;
import java.nio.file.Files;

import io.realm.Realm;
import io.realm.RealmList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class RacePlaceTest {

    // The place list comes from the https host the screen names; the place picked is saved with the new result
    @Test
    public void newRaceResultKeepsThePlacePickedFromTheList() throws Exception {
        AppTest.logIn();
        MineHonourActivity honours = Robolectric.buildActivity(MineHonourActivity.class).setup().get();
        honours.findViewById(R.id.rl_add_btn).performClick();
        // The add button's started intent is the one used to build the screen, so any extras it
        // sets reach it.
        AddHonourActivity add = Robolectric.buildActivity(AddHonourActivity.class, shadowOf(honours).getNextStartedActivity()).setup().get();
        // Settling lets the place list load before the picker is opened.
        AppTest.settle(500);

        add.findViewById(R.id.rl_add_honour_place).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.picker_options1)).performItemClick(null, 1, 1);
        ((ListView) picker.findViewById(R.id.picker_options2)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.picker_submit).performClick();
        assertEquals("日本.大阪府.大阪市", ((TextView) add.findViewById(R.id.tv_add_honour_place)).getText().toString());

        ((TextView) add.findViewById(R.id.tv_add_honour_date)).setText("2026-10-18");
        ((TextView) add.findViewById(R.id.tv_add_honour_race_editName)).setText("大阪马拉松");
        ((TextView) add.findViewById(R.id.tv_add_honour_project)).setText("全马");
        ((TextView) add.findViewById(R.id.tv_add_honour_netscore)).setText("03:30:00");
        add.getAvgPace();
        File image = File.createTempFile("race", ".jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        // One temp file serves as both certificate and photo, and both uploads settle before the
        // save.
        add.uploadCertificate(image);
        add.uploadPhoto(image);
        AppTest.settle(500);
        add.findViewById(R.id.rl_add_honour_add).performClick();
        // The longer settle leaves time for the new result to reach the store.
        AppTest.settle(1500);

        JsonObject cup = BackendServer.shared().store.find("raceCups", "raceName", "大阪马拉松");
        // The store keeps the three parts in separate fields, not the dotted text, so the check
        // joins them with slashes.
        assertEquals("日本/大阪府/大阪市", Store.str(cup, "country") + "/" + Store.str(cup, "province") + "/" + Store.str(cup, "city"));
    }

    // A state with no cities is listed once, so the state after it shows its own cities
    @Test
    public void stateWithoutCitiesKeepsTheNextStatesCities() {
        AppTest.logIn();
        // try-with-resources closes this Realm instance once the transaction commits. The screen
        // opened afterwards reads the seeded data through its own instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                StateSaveModel central = new StateSaveModel();
                central.setStateName("中区");
                central.setPrimaryKey("新加坡中区");
                // An empty RealmList, not null, gives 中区 a city list with no entries.
                central.setCityList(new RealmList<>());
                CitySaveModel tampines = new CitySaveModel();
                tampines.setCityName("淡滨尼");
                tampines.setPrimaryKey("新加坡东区淡滨尼");
                StateSaveModel east = new StateSaveModel();
                east.setStateName("东区");
                east.setPrimaryKey("新加坡东区");
                east.setCityList(new RealmList<>(tampines));
                CountrySaveModel singapore = new CountrySaveModel();
                singapore.setCountryName("新加坡");
                // The states are stored in the order 中区 then 东区, so 东区 sits at index 1 of the
                // state column.
                singapore.setStateList(new RealmList<>(central, east));
                r.copyToRealmOrUpdate(singapore);
            });
        }
        AddHonourActivity add = Robolectric.buildActivity(AddHonourActivity.class).setup().get();
        AppTest.settle(500);
        add.findViewById(R.id.rl_add_honour_place).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView countries = picker.findViewById(R.id.picker_options1);
        int singapore = 0;
        // The country's position depends on what else the list holds, so it is found by scanning
        // the adapter items rather than fixed.
        while (!"新加坡".equals(countries.getAdapter().getItem(singapore))) {
            singapore++;
        }
        countries.performItemClick(null, singapore, singapore);
        ((ListView) picker.findViewById(R.id.picker_options2)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.picker_submit).performClick();
        assertEquals("新加坡.东区.淡滨尼", ((TextView) add.findViewById(R.id.tv_add_honour_place)).getText().toString());
    }
}
