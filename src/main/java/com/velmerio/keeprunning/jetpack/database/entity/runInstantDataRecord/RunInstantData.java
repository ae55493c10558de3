/*
 * Holds one sample of a run (location, timestamp, step count, operation code, heart rate and
 * pressure-based altitude) behind plain getters and setters, with short Gson keys for compact
 * JSON.
 */
package com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord;

import cn.velmerio.sport.data.HpLocation;
import com.google.gson.annotations.SerializedName;

public class RunInstantData {

	/**
	 * Left at the int default 0; Gson skips static fields by default, so neither constant appears
	 * in the JSON.
	 */
	public static int SENSOR_STEP_ACCELERATOR;
	public static int SENOR_STEP_COUNTER = 1;
	@SerializedName("loc")
	private HpLocation location;
	/**
	 * Primitive, so a missing key reads back as 0, not null.
	 */
	@SerializedName("secs")
	private long milliSecondsFrom1970;
	/**
	 * The boxed fields stay null when their key is absent, so unbox them only after a null check.
	 */
	@SerializedName("stp")
	private Integer currentSteps;
	@SerializedName("op")
	private Integer operation;
	@SerializedName("he")
	private Integer heartRate;
	@SerializedName("altP")
	private Double altitudeFromPressure;

	public HpLocation getLocation() {
		return location;
	}

	public void setLocation(HpLocation location) {
		this.location = location;
	}

	public long getMilliSecondsFrom1970() {
		return milliSecondsFrom1970;
	}

	public void setMilliSecondsFrom1970(long milliSecondsFrom1970) {
		this.milliSecondsFrom1970 = milliSecondsFrom1970;
	}

	public Integer getCurrentSteps() {
		return currentSteps;
	}

	public void setCurrentSteps(Integer currentSteps) {
		this.currentSteps = currentSteps;
	}

	public Integer getOperation() {
		return operation;
	}

	public void setOperation(Integer operation) {
		this.operation = operation;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public Double getAltitudeFromPressure() {
		return altitudeFromPressure;
	}

	public void setAltitudeFromPressure(Double altitudeFromPressure) {
		this.altitudeFromPressure = altitudeFromPressure;
	}
}
