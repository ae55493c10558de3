/*
 * Checks that a Run survives the JSON path it is cached through: toDict, fastjson text, a Gson
 * map, then fromDict. Each test builds a Run or writes raw JSON, sends it through that path and
 * compares ids, task fields or whole maps.
 */
package com.velmerio.keeprunning.runModel;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerio.keeprunning.bean.RunWeather;
import com.velmerio.keeprunning.runModel.taskModels.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunDictTest {

    /**
     * Gson reads untyped JSON numbers as Double. Because both sides of a comparison are parsed
     * this way, number types and key order cannot differ between them.
     */
    private static Map<String, Object> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    /** The cache path of RunDataBean and RunRecordStore: toDict, fastjson text, Gson map, fromDict. */
    @Test
    public void runSurvivesTheStoredJsonRoundTrip() {
        Run run = new Run();
        run.setUserId("42");
        run.setId("r1");
        run.setStartTime(1700000000);
        run.getStatistics().setDistance(5012.5);
        run.getStatistics().setTime(1800);
        Segment segment = new Segment();
        Position position = new Position();
        position.setLatitude(31.2);
        position.setLongitude(121.5);
        segment.getPositions().add(position);
        run.getSegments().add(segment);
        run.setRunWeather(new RunWeather("21", "20", "60", "1012", "12"));

        // The first fastjson text is the reference. The rebuilt run is serialised again and both
        // texts are parsed to maps, so fields that fromDict drops or changes show up as an
        // inequality.
        String sent = JSON.toJSONString(run.toDict());
        Run back = Run.fromDict(parse(sent));
        assertEquals(parse(sent), parse(JSON.toJSONString(back.toDict())));
    }

    /** The run's task keeps its linked runs and creation date through the stored JSON. */
    @Test
    public void runTaskKeepsItsRunIdsAndCreationDate() {
        Run run = new Run();
        run.getRunTask().setCreationDate(1700000000);
        run.getRunTask().getRunIds().add("r1");
        Task back = Run.fromDict(parse(JSON.toJSONString(run.toDict()))).getRunTask();
        // A delta of 0 demands the exact creation date back.
        assertEquals(1700000000, back.getCreationDate(), 0);
        // The ids are copied into an ArrayList so the check is list equality, whatever collection
        // getRunIds returns.
        assertEquals(Collections.singletonList("r1"), new ArrayList<>(back.getRunIds()));
    }

    /** Run details may carry the id as "runId"; it is read when "id" is absent. */
    @Test
    public void runIdKeyFillsTheIdWhenIdIsAbsent() {
        assertEquals("r9", Run.fromDict(parse("{\"runId\":\"r9\"}")).getId());
        // When both keys are present, "id" wins over "runId".
        assertEquals("r1", Run.fromDict(parse("{\"id\":\"r1\",\"runId\":\"r9\"}")).getId());
    }
}
